package com.gcssloop.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Runs one shimmer on a view: animates its gradientX from 0 to twice its width, so the band
 * crosses the view once per run, then turns the shimmer off again.
 */
public class Shimmer {

    private int mRepeatCount = ValueAnimator.INFINITE;
    private long mDuration = 1000;

    private ValueAnimator mAnimator;

    /**
     * The number of extra runs after the first; 0 runs once.
     */
    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * Starts at once if the view has a size, otherwise when its helper reports the setup.
     */
    public <V extends View & ShimmerViewBase> void start(final V shimmerView) {
        if (isAnimating()) return;
        if (shimmerView.isSetUp()) {
            animate(shimmerView);
        } else {
            shimmerView.setAnimationSetupCallback(new ShimmerViewHelper.AnimationSetupCallback() {
                @Override
                public void onSetupAnimation(View target) {
                    animate(shimmerView);
                }
            });
        }
    }

    public void cancel() {
        if (mAnimator != null) mAnimator.cancel();
    }

    public boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private <V extends View & ShimmerViewBase> void animate(final V shimmerView) {
        shimmerView.setShimmering(true);
        mAnimator = ValueAnimator.ofFloat(0, shimmerView.getWidth() * 2);
        mAnimator.setRepeatCount(mRepeatCount);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shimmerView.setGradientX((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also called after cancel.
                shimmerView.setShimmering(false);
            }
        });
        mAnimator.start();
    }
}
