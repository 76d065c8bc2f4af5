/*
 * Draws a coloured glow around the text by giving the text paint a shadow with no offset.
 * Attributes set whether the glow is on, its colour and its radius, and the padding is widened by
 * the radius so the glow is not clipped at the edges. The shadow is applied or cleared when the
 * view becomes visible or setGlowing is called, and onDraw paints the text several times while
 * glowing.
 */
package com.gcssloop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gcssloop.textview.R;

@SuppressLint("AppCompatCustomView")
public class GlowTextView extends TextView {

    /**
     * 默认荧光效果半径
     */
    private static final int DEFAULT_GLOW_RADIUS = 5;

    /**
     * 默认荧光效果颜色
     */
    private static final int DEFAULT_GLOW_COLOR = 0xff2e86f7;

    /**
     * 默认是否开启荧光效果
     */
    private static final boolean DEFAULT_GLOWING = false;

    /**
     * 是否开启发光效果
     */
    private boolean mGlowing = DEFAULT_GLOWING;

    /**
     * 发光效果颜色
     */
    private int mGlowColor = DEFAULT_GLOW_COLOR;

    /**
     * 发光效果半径
     */
    private int mGlowRadius = DEFAULT_GLOW_RADIUS;

    public GlowTextView(Context context) {
        this(context, null);
    }

    public GlowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public GlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        // Adds the glow radius to every side, so the shadow fits inside the view's bounds.
        setPadding(getPaddingLeft() + mGlowRadius, getPaddingTop() + mGlowRadius,
                getPaddingRight() + mGlowRadius, getPaddingBottom() + mGlowRadius);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reapplies the shadow each time the view becomes visible, picking up the current mGlowing
        // value.
        if (visibility == View.VISIBLE) {
            refreshGlowingState();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGlowing) {
            // Each pass paints the text and its shadow over the previous pass, so the glow builds
            // up and looks stronger than a single shadow would.
            for (int i = 0; i < 5; i++) {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.GlowTextView);
        mGlowing = arr.getBoolean(R.styleable.GlowTextView_glowing, DEFAULT_GLOWING);
        mGlowColor = arr.getColor(R.styleable.GlowTextView_glowColor, DEFAULT_GLOW_COLOR);
        mGlowRadius = arr.getDimensionPixelSize(R.styleable.GlowTextView_glowRadius, DEFAULT_GLOW_RADIUS);
        arr.recycle();
    }

    /**
     * 检查并更新荧光状态
     */
    private void refreshGlowingState() {
        if (mGlowing) setShadowLayer(mGlowRadius, 0, 0, mGlowColor);
        else setShadowLayer(0, 0, 0, 0);
    }

    public void setGlowing(boolean glowing) {
        mGlowing = glowing;
        refreshGlowingState();
    }
}
