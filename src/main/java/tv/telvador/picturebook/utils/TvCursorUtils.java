/*
 * Draws a focus frame drawable around a view while it has focus. The owning view must forward its
 * size changes and draw calls here.
 */
package tv.telvador.picturebook.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TvCursorUtils {

    private View mView;
    private Drawable mCursor;
    private Rect mPadding;

    public TvCursorUtils(View view, Context context, int boundsRes) {
        mView = view;
        // Without this, views that skip drawing by default would never call onDraw, so the frame
        // would not appear.
        mView.setWillNotDraw(false);

        mCursor = context.getResources().getDrawable(boundsRes);
        mPadding = new Rect();
        // The drawable's padding is how far the frame extends beyond the view on each side.
        mCursor.getPadding(mPadding);
    }

    /**
     * For example, a 200×100 view with a padding of 10 on each side gets bounds (-10, -10, 210,
     * 110).
     */
    public void onSizeChanged(int w, int h) {
        //left/top 是负数，扩大显示范围
        //right/bottom 加上内边距，向右/下扩大显示范围
        mCursor.setBounds(-mPadding.left, -mPadding.top, w + mPadding.right, h + mPadding.bottom);
    }

    public void onDraw(Canvas canvas) {
        // hasFocus is true when the view or one of its descendants has focus.
        if (mView.hasFocus()) {
            mCursor.draw(canvas);
        }
    }
}
