package com.gcssloop.shimmer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shimmer state of one view. The shimmer is a band one view wide, primary colour in its
 * middle and reflection colour at its edges and everywhere outside it. At gradientX 0 the band
 * lies just left of the view; at twice the width it has crossed it. The view calls onSizeChanged
 * and onDraw from its own; onDraw paints the band over what the view drew.
 */
public class ShimmerViewHelper {

    public interface AnimationSetupCallback {
        void onSetupAnimation(View target);
    }

    private final View mView;
    private final Paint mPaint;
    private final Matrix mGradientMatrix = new Matrix();

    private LinearGradient mLinearGradient;
    private float mGradientX;
    private boolean mIsShimmering;
    private boolean mIsSetUp;
    private AnimationSetupCallback mCallback;

    private int mPrimaryColor = 0x66ffffff;
    private int mReflectionColor = 0x00ffffff;

    /**
     * No attributes are read from attrs: the colours are set through the setters.
     */
    public ShimmerViewHelper(View view, Paint paint, AttributeSet attrs) {
        mView = view;
        mPaint = paint;
    }

    public float getGradientX() {
        return mGradientX;
    }

    public void setGradientX(float gradientX) {
        mGradientX = gradientX;
        mView.invalidate();
    }

    public boolean isShimmering() {
        return mIsShimmering;
    }

    public void setShimmering(boolean isShimmering) {
        mIsShimmering = isShimmering;
        mView.invalidate();
    }

    public boolean isSetUp() {
        return mIsSetUp;
    }

    public void setAnimationSetupCallback(AnimationSetupCallback callback) {
        mCallback = callback;
    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        mPrimaryColor = primaryColor;
        if (mIsSetUp) resetLinearGradient();
    }

    public int getReflectionColor() {
        return mReflectionColor;
    }

    public void setReflectionColor(int reflectionColor) {
        mReflectionColor = reflectionColor;
        if (mIsSetUp) resetLinearGradient();
    }

    /**
     * Builds the gradient for the new width. The first time the view has a size, a waiting
     * Shimmer is told through the callback.
     */
    public void onSizeChanged() {
        resetLinearGradient();
        if (!mIsSetUp && mView.getWidth() > 0) {
            mIsSetUp = true;
            if (mCallback != null) mCallback.onSetupAnimation(mView);
        }
    }

    public void onDraw(Canvas canvas) {
        if (!mIsShimmering || mLinearGradient == null) {
            mPaint.setShader(null);
            return;
        }
        mGradientMatrix.setTranslate(mGradientX, 0);
        mLinearGradient.setLocalMatrix(mGradientMatrix);
        mPaint.setShader(mLinearGradient);
        canvas.drawRect(0, 0, mView.getWidth(), mView.getHeight(), mPaint);
    }

    private void resetLinearGradient() {
        int width = mView.getWidth();
        if (width <= 0) return;
        mLinearGradient = new LinearGradient(-width, 0, 0, 0,
                new int[]{mReflectionColor, mPrimaryColor, mReflectionColor},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
    }
}
