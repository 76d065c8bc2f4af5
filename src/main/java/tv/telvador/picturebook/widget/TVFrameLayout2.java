/*
 * A FrameLayout that hands its size changes and drawing to a TvCursorUtils helper built with a
 * fixed frame drawable. The helper draws in onDraw, which runs after the layout's background and
 * before its children.
 */
package tv.telvador.picturebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.utils.TvCursorUtils;

public class TVFrameLayout2 extends FrameLayout {

    private TvCursorUtils mTvUtils;

    public TVFrameLayout2(@NonNull Context context) {
        this(context, null);
    }

    public TVFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The helper keeps this view and the drawable resource used for its drawing.
        mTvUtils = new TvCursorUtils(this, context, R.drawable.rec_recommen_book_f);

        // FrameLayout skips onDraw by default; clearing the flag lets the helper draw.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each new size is passed to the helper before its next draw.
        mTvUtils.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        mTvUtils.onDraw(canvas);
    }
}
