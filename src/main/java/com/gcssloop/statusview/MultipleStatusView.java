package com.gcssloop.statusview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame that shows either its content or a loading view (a centred ProgressBar, created on the
 * first showLoading). The other one is GONE but stays in the hierarchy, so findViewById still
 * reaches the content.
 */
public class MultipleStatusView extends FrameLayout {

    private View mContentView;
    private View mLoadingView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    /**
     * Inflates the layout as the content, replacing any earlier content.
     */
    public MultipleStatusView setContentView(int layoutId) {
        if (mContentView != null) removeView(mContentView);
        mContentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mContentView, 0);
        return this;
    }

    public void showContent() {
        show(mContentView);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(mLoadingView);
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }
}
