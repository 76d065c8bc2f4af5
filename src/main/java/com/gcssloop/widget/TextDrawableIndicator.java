/*
 * Works like the drawable indicator but with numbered text items: each page is a TextView whose
 * background is the given drawable and whose text is its 1-based page number. When the page count
 * exceeds the cap, the row shows a sliding window of page numbers that keeps the selected page in
 * the middle slot, except near either end. initIndicator builds the views and styles them with the
 * text size and colour. refreshIndicator rewrites their numbers and selected states, and runs
 * alone when only the selection changes.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.gcssloop.indicatorlibrary.R;

public class TextDrawableIndicator extends HorizontalScrollView {

    private final LinearLayout mIconsLayout;
    private Context mContext;

    /**
     * Static, so shared by every instance; this white is the fallback when no android:textColor is
     * given.
     */
    private static int DEFAULT_TEXT_COLOR = 0xffffffff;
    private static int DEFAULT_TEXT_SIZE = 6;

    private int mTextSize;
    private ColorStateList mTextColor;
    
    private int mMaxSize = -1;
    private int mPageSize = -1;
    private int mSelectPage = -1;

    private int mResId = -1;
    private int mMargin = 6;

    // 一个文字占用的宽和高
    private int mItemWidth = LayoutParams.WRAP_CONTENT;
    private int mItemHeight = LayoutParams.WRAP_CONTENT;

    public TextDrawableIndicator(Context context) {
        this(context, null);
    }

    public TextDrawableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mMargin = dp2px(mMargin);
        // Converts the 6sp default to pixels with this context's display metrics; the result lands
        // in a static field shared with other instances.
        DEFAULT_TEXT_SIZE = sp2px(6);

        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);

        addView(mIconsLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mIconsLayout.setFocusable(false);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextDrawableIndicator);
        mMaxSize = a.getInteger(R.styleable.TextDrawableIndicator_max_size, mMaxSize);
        mResId = a.getResourceId(R.styleable.TextDrawableIndicator_drawable, mResId);
        mMargin = a.getDimensionPixelSize(R.styleable.TextDrawableIndicator_margin, mMargin);
        mItemWidth = a.getDimensionPixelSize(R.styleable.TextDrawableIndicator_item_width, mItemWidth);
        mItemHeight = a.getDimensionPixelSize(R.styleable.TextDrawableIndicator_item_height, mItemHeight);
        mTextSize = a.getDimensionPixelSize(R.styleable.TextDrawableIndicator_android_textSize, DEFAULT_TEXT_SIZE);
        mTextColor = a.getColorStateList(R.styleable.TextDrawableIndicator_android_textColor);
        // getColorStateList returns null when the attribute is absent, so a single-colour list
        // built from the default is used instead.
        if (mTextColor == null) mTextColor = ColorStateList.valueOf(DEFAULT_TEXT_COLOR);
        a.recycle();
        
        setFocusable(false);
    }

    private void initIndicator() {
        if (mPageSize < 0 || mResId < 0) return;

        mIconsLayout.removeAllViews();

        int count = (mMaxSize == -1 || mPageSize <= mMaxSize) ? mPageSize : mMaxSize;

        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext(), null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            lp.rightMargin = lp.leftMargin = mMargin;
            tv.setPadding(dp2px(2),dp2px(2),dp2px(2),dp2px(2));
            tv.setGravity(Gravity.CENTER);

            // mTextSize already holds pixels, so the unit must be PX to avoid scaling it a second
            // time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tv.setTextColor(mTextColor);
            // 设置图片
            tv.setBackgroundResource(mResId);

            mIconsLayout.addView(tv, lp);
        }

        // Starts on the first page when nothing has been selected yet.
        mSelectPage = mSelectPage < 0 ? 0 : mSelectPage;
        refreshIndicator();
        requestLayout();
    }

    private void refreshIndicator() {
        if (mPageSize < 0 || mSelectPage < 0) return;

        int count = (mMaxSize == -1 || mPageSize <= mMaxSize) ? mPageSize : mMaxSize;
        // First label to show; numbering starts at 1 so the labels read as page numbers.
        int page = 1; // 当中间处理时候想要显示页数,则需要页面从1开始算起
        int selectPage = mSelectPage;

        // 设置中部的 page 选中
        if (mMaxSize != -1 && mPageSize > mMaxSize) {
            int middlePosition = mMaxSize / 2;
            // With 10 pages and max 5 (middle 2): selection 1 gives labels 1 to 5 with item 1
            // selected; selection 5 gives page 5 - 2 + 1 = 4, so labels 4 to 8 with item 2
            // selected; selection 8 gives page 10 - 5 + 1 = 6, so labels 6 to 10 with item 5 - (10
            // - 8) = 3 selected.
            if (selectPage < middlePosition) {
                // before
                page = 1;
            } else if (selectPage >= mPageSize - middlePosition) {
                // after
                page = mPageSize - mMaxSize + 1;
                selectPage = mMaxSize - (mPageSize - selectPage);
            } else {
                // center
                page = selectPage - middlePosition + 1;
                selectPage = middlePosition;
            }
        } else count = mPageSize;

        for (int i = 0; i < count; i++) {

            TextView tv = (TextView) mIconsLayout.getChildAt(i);
            // Stops early if fewer items exist than expected, as before the row has been built.
            if (tv == null) return;

            // Labels are rewritten on every refresh because the window can shift with each
            // selection.
            tv.setText(page + "");
            page++;

            if (i == selectPage) tv.setSelected(true);
            else tv.setSelected(false);

            tv.requestLayout();
        }
    }

    private int dp2px(final int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public int sp2px(final float spValue) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, mContext.getResources().getDisplayMetrics()));
    }

    // ########## 可配置属性 ##########

    public void setMargin(int margin) {
        mMargin = margin;
        // Margins are applied only when items are created, so the row is rebuilt.
        initIndicator();
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        initIndicator();
    }

    public void setSelectPage(int selectPage) {
        mSelectPage = selectPage;
        // Only relabels and reselects; the existing items are reused.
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
