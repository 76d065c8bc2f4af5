/*
 * Ties the icon indicator to a ViewPager named by the viewpager attribute, so the icon row follows
 * the pager without manual calls. When attached to a window, it finds the pager in the hosting
 * Activity, listens for adapter and page changes, and sizes the row from the current adapter's
 * page count. Selecting a page moves the selected icon. Detaching unregisters both listeners, and
 * a later attach registers them again.
 */
package com.gcssloop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gcssloop.indicatorlibrary.R;

public class ViewpagerIndicator extends DrawableIndicator implements ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Stays -1 when no viewpager attribute is set, which disables the lookup.
     */
    private int mViewPagerId = -1;
    private ViewPager mViewPager;

    public ViewpagerIndicator(Context context) {
        this(context, null);
    }

    public ViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerleIndicator);
        mViewPagerId = a.getResourceId(R.styleable.ViewPagerleIndicator_viewpager, mViewPagerId);
        a.recycle();
    }

    private void initViewPager(Context context) {
        if (mViewPagerId < 0) return;

        // Only an Activity context can find the pager; in other contexts no binding happens and
        // the row is driven only by the setters.
        if (context instanceof Activity) {
            View view = ((Activity) context).findViewById(mViewPagerId);
            if (view != null && view instanceof ViewPager) setViewPager((ViewPager) view);
        } else if (context instanceof AppCompatActivity) {
            View view = ((AppCompatActivity) context).findViewById(mViewPagerId);
            if (view != null && view instanceof ViewPager) setViewPager((ViewPager) view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViewPager(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detach before any pager was bound has nothing to remove.
        if (mViewPager == null) return;
        mViewPager.removeOnAdapterChangeListener(this);
        mViewPager.removeOnPageChangeListener(this);
    }

    // ########## OnChangeListener ##########

    private void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnAdapterChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        if (mViewPager.getAdapter() != null) {
            // If there is no adapter yet, the page count comes later through onAdapterChanged.
            setPageSize(mViewPager.getAdapter().getCount());
        }
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        if (newAdapter != null) {
            // A null new adapter keeps the existing icons.
            setPageSize(newAdapter.getCount());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page index from the pager; the parent class maps it onto the capped icon window.
        setSelectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
