/*
 * Outlines the text in two passes. onDraw first paints the text in the stroke colour with a thick,
 * bold fill-and-stroke paint, then restores the paint and paints the text normally on top, which
 * leaves a rim of the stroke colour around each glyph. The stroke colour, the width and whether to
 * stroke at all come from attributes, and stroking is on by default.
 */
package com.gcssloop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gcssloop.textview.R;

import java.lang.reflect.Field;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {

    private static final int DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_STROKE_COLOR = 0xff000000;

    private int mStrokeWidth;
    private int mStrokeColor;
    /** 是否使用描边渲染 */
    private boolean mShowStroke;
    /** 原始文字画笔颜色 */
    private int mTextColor;

    private TextPaint mTextPaint;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the same paint object TextView draws with, so changes made to it here affect
        // super.onDraw.
        mTextPaint = getPaint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // onDraw takes the text color again before each stroke pass and restores it afterwards.
        mTextColor = getCurrentTextColor();
        mStrokeColor = a.getColor(R.styleable.StrokeTextView_strokeColor, DEFAULT_STROKE_COLOR);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.StrokeTextView_strokeWidth, DEFAULT_STROKE_WIDTH);
        mShowStroke = a.getBoolean(R.styleable.StrokeTextView_showStroke, true);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowStroke) {
            mTextColor = getCurrentTextColor();
            // 设置描边样式
            setTextColorUseReflection(mStrokeColor);
            mTextPaint.setStrokeWidth(mStrokeWidth);//字体描边宽度
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setFakeBoldText(true);//给TextView加粗,模拟字体的bold
            // Replaces the paint's shadow with a fully transparent one for the stroke pass.
            mTextPaint.setShadowLayer(1, 0, 0, 0);

            // Stroke pass: fill-and-stroke widens each glyph by half the stroke width on every
            // side.
            super.onDraw(canvas);

            // 恢复原始样式
            setTextColorUseReflection(mTextColor);
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setFakeBoldText(false);//字体恢复之前的模样
            mTextPaint.setShadowLayer(0, 0, 0, 0);
        }
        // Normal pass, drawn on top of the stroke; when mShowStroke is false, this is the only
        // pass.
        super.onDraw(canvas);
    }

    // 通过反射改变字体颜色
    private void setTextColorUseReflection(int color) {
        Field textColor;
        try {
            // super.onDraw paints with TextView's private current-colour field, so writing that
            // field directly switches the colour for a single pass without going through
            // setTextColor.
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);//修改文字颜色
            textColor.setAccessible(false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Runs even when the reflective write fails, so the paint still carries the requested
        // colour.
        mTextPaint.setColor(color);
    }


}
