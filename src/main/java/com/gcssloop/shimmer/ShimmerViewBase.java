package com.gcssloop.shimmer;

/**
 * A view that can show a shimmer: it keeps its state in a ShimmerViewHelper and hands these
 * calls to it. Shimmer animates gradientX through this interface.
 */
public interface ShimmerViewBase {

    float getGradientX();

    void setGradientX(float gradientX);

    boolean isShimmering();

    void setShimmering(boolean isShimmering);

    /**
     * True once the view has a size, so the gradient exists and can be animated.
     */
    boolean isSetUp();

    void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback);

    int getPrimaryColor();

    void setPrimaryColor(int primaryColor);

    int getReflectionColor();

    void setReflectionColor(int reflectionColor);
}
