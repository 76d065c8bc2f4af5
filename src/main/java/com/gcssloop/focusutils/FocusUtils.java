package com.gcssloop.focusutils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Scales the focused view of an activity: the view that gains focus grows to the given factor, the
 * one that loses it goes back to 1. Active between onCreate and onDestroy.
 */
public class FocusUtils {

    private static final long DURATION = 150;

    private final Activity mActivity;
    private final float mScale;

    private final ViewTreeObserver.OnGlobalFocusChangeListener mListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (oldFocus != null) scale(oldFocus, 1f);
                    if (newFocus != null) scale(newFocus, mScale);
                }
            };

    public FocusUtils(Activity activity, float scale) {
        mActivity = activity;
        mScale = scale;
    }

    public void onCreate() {
        // The observer is fetched on each call: the one a view returns before it is attached is
        // merged into the window's observer and cannot be used afterwards.
        mActivity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener(mListener);
    }

    public void onDestroy() {
        mActivity.getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalFocusChangeListener(mListener);
    }

    private static void scale(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}
