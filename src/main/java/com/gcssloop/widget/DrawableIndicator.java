/*
 * Shows a horizontal, scrollable row of identical drawable icons as a page indicator, and marks
 * the current page by setting the matching icon selected, so the drawable's state list decides how
 * it looks. Attributes or setters supply the page count, drawable, margin, item size and an
 * optional cap on visible icons. initIndicator rebuilds the icons whenever one of these changes,
 * while refreshIndicator only moves the selected state. Nothing appears until both a non-negative
 * page count and a drawable id are set, and when pages exceed the cap the selection is mapped into
 * a fixed window of icons.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.gcssloop.indicatorlibrary.R;

public class DrawableIndicator extends HorizontalScrollView {

    /**
     * Single child of the scroll view, holding one ImageView per visible page; initIndicator
     * rebuilds it from scratch.
     */
    private final LinearLayout mIconsLayout;
    private Context mContext;

    /**
     * -1 means no cap here; mPageSize and mSelectPage use -1 to mean not yet set.
     */
    private int mMaxSize = -1;
    private int mPageSize = -1;
    private int mSelectPage = -1;

    private int mResId = -1;
    private int mMargin = 6;

    private int mItemWidth = LayoutParams.WRAP_CONTENT;
    private int mItemHeight = LayoutParams.WRAP_CONTENT;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be stored before dp2px runs, because dp2px reads the display metrics through
        // mContext.
        mContext = context;
        // Converts the 6dp default to pixels; a margin given in XML, read below, replaces it.
        mMargin = dp2px(mMargin);

        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);

        addView(mIconsLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mIconsLayout.setFocusable(false);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DrawableIndicator);
        mMaxSize = a.getInteger(R.styleable.DrawableIndicator_max_size, mMaxSize);
        mResId = a.getResourceId(R.styleable.DrawableIndicator_drawable, mResId);
        mMargin = a.getDimensionPixelSize(R.styleable.DrawableIndicator_margin, mMargin);
        mItemWidth = a.getDimensionPixelSize(R.styleable.DrawableIndicator_item_width, mItemWidth);
        mItemHeight = a.getDimensionPixelSize(R.styleable.DrawableIndicator_item_height, mItemHeight);
        a.recycle();
        setFocusable(false);
    }

    private void initIndicator() {
        // There is nothing to build until both a page count and a drawable are known, so the
        // setters can be called in any order.
        if (mPageSize < 0 || mResId < 0) return;

        mIconsLayout.removeAllViews();

        // Number of icons: all pages when uncapped or within the cap, otherwise the cap; for
        // example, 10 pages with a max of 5 gives 5 icons.
        int count = (mMaxSize == -1 || mPageSize <= mMaxSize) ? mPageSize : mMaxSize;

        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext(), null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            lp.rightMargin = lp.leftMargin = mMargin;
            // 设置图片
            iv.setImageResource(mResId);
            mIconsLayout.addView(iv, lp);
        }
        // Defaults the selection to the first page, so a freshly built row shows its first icon
        // selected.
        mSelectPage = mSelectPage < 0 ? 0 : mSelectPage;
        refreshIndicator();
        requestLayout();
    }

    private void refreshIndicator() {
        if (mPageSize < 0 || mSelectPage < 0) return;

        int count = (mMaxSize == -1 || mPageSize <= mMaxSize) ? mPageSize : mMaxSize;

        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) mIconsLayout.getChildAt(i);
            // Stops if the row holds fewer icons than expected, as when this runs before
            // initIndicator has built them.
            if (iv == null) return;

            iv.setSelected(false);
            iv.requestLayout();
        }
        int page = mSelectPage;

        // 设置中部的 page 选中
        if (mMaxSize != -1 && mPageSize > mMaxSize) {
            int middlePosition = mMaxSize / 2;
            // Maps the page onto an icon in the capped window. With 10 pages and max 5 (middle 2),
            // pages 0 and 1 map to icons 0 and 1, pages 2 to 7 all stay on icon 2, and pages 8 and
            // 9 map to 5 - (10 - 8) = 3 and 4.
            page = (page >= middlePosition) ? ((page >= mPageSize - middlePosition) ?
                    mMaxSize - (mPageSize - page) : middlePosition) : page;

            ImageView iv = (ImageView) mIconsLayout.getChildAt(page);
            if (iv == null) return;
            iv.setSelected(true);
            iv.requestLayout();
            return;
        }

        // Uncapped case: the icon index equals the page index, and a page out of range finds no
        // child, so every icon stays unselected.
        ImageView iv = (ImageView) mIconsLayout.getChildAt(mSelectPage);
        if (iv == null) return;
        iv.setSelected(true);
    }

    private int dp2px(final int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                mContext.getResources().getDisplayMetrics());
    }

    // ########## 可配置属性 ##########

    public void setMargin(int margin) {
        // Margins are applied only when the icons are created, so the whole row is rebuilt.
        mMargin = margin;
        initIndicator();
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        initIndicator();
    }

    /**
     * Only the selected state changes; the icons are reused.
     */
    public void setSelectPage(int selectPage) {
        mSelectPage = selectPage;
        refreshIndicator();
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        initIndicator();
    }

    public void setDrawable(@DrawableRes int resId) {
        mResId = resId;
        initIndicator();
    }
}
