/*
 * A RecyclerView for D-pad navigation: while a child holds focus, each arrow key either moves
 * focus the normal way or, when no focusable view lies in that direction, scrolls the list by
 * mScrollDistance. Back-key downs, and each down-arrow scroll, are first offered to an
 * OnBackListener, which can consume them. When child drawing order is enabled, the focused child
 * is drawn last so it sits on top of its neighbours. A global focus listener then redraws the list
 * whenever focus lands inside it, so the order follows focus.
 */
package tv.telvador.picturebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SearchRecyclerView extends RecyclerView implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Limits the direction argument of dispatchOrScroll to the four View focus constants.
     */
    @IntDef({View.FOCUS_DOWN, View.FOCUS_UP, View.FOCUS_LEFT, View.FOCUS_RIGHT})
    @interface FocusDirection {
    }

    /**
     * Hooks the host sets through setOnBackListener; each returns true to consume the key.
     */
    public interface OnBackListener {
        /**
         * Receives only back-key downs, and only while a child of this list is focused; its return
         * value is returned from dispatchKeyEvent.
         */
        boolean onBack();
        /**
         * Asked before every down-arrow scroll; true consumes the key without scrolling.
         */
        boolean onPageScroll();
    }

    /**
     * Pixels moved per scrolling key press; starts at 300 and is replaced by the view width on
     * every size change, so a 1280 px wide list scrolls 1280 px.
     */
    private int mScrollDistance = 300;
    private FocusFinder mFinder = FocusFinder.getInstance();
    private OnBackListener mOnBackListener;

    public SearchRecyclerView(Context context) {
        this(context, null);
    }

    public SearchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is used for both axes, so vertical scrolls also move by the width, not the
        // height.
        this.mScrollDistance = w;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no focused child, every key, back included, goes straight to default dispatch.
        if (getFocusedChild() != null){
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return dispatchOrScroll(event, View.FOCUS_LEFT);
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return dispatchOrScroll(event, View.FOCUS_RIGHT);
                case KeyEvent.KEYCODE_DPAD_UP:
                    return dispatchOrScroll(event, View.FOCUS_UP);
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return dispatchOrScroll(event, View.FOCUS_DOWN);
                case KeyEvent.KEYCODE_BACK:
                    // One press sends a down and an up; only the down goes to the listener.
                    if (mOnBackListener != null && event.getAction() == KeyEvent.ACTION_DOWN){
                        return mOnBackListener.onBack();
                    }
                    // Back ups, and back downs with no listener set, fall through to default
                    // dispatch.
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    // 如果有焦点的子控件 则优先让其处理事件
    // 否则 滑动当前容器
    private boolean dispatchOrScroll(KeyEvent event, @FocusDirection int direction) {

        // Null focus falls back to default dispatch rather than scrolling.
        View currentFocused = getFocusedChild();
        if (currentFocused == null) {
            return super.dispatchKeyEvent(event);
        }

        // 限制在 DOWN 的时候处理
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // The up of a press is reported as handled, so a press moves focus or scrolls once, on
            // its down.
            return true;
        }

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return super.dispatchKeyEvent(event);
        }

        // 如果下一个可用的焦点控件不为 null 则让其子控件正常处理
        View nextFocus = mFinder.findNextFocus(this, currentFocused, direction);
        if (nextFocus != null) {
            return super.dispatchKeyEvent(event);
        }

        // 否则直接让 RecyclerView 滑动
        switch (direction) {
            case View.FOCUS_LEFT:
                // 判断是否可以水平滚动
                if (!layoutManager.canScrollHorizontally()) {
                    return super.dispatchKeyEvent(event);
                }
                // Scrolling does not move focus itself; focus stays on the current child.
                scrollBy(-mScrollDistance, 0);
                break;
            case View.FOCUS_RIGHT:
                // 判断是否可以水平滚动
                if (!layoutManager.canScrollHorizontally()) {
                    return super.dispatchKeyEvent(event);
                }
                scrollBy(mScrollDistance, 0);
                break;
            case View.FOCUS_UP:
                // 判断是否可以垂直滚动
                if (!layoutManager.canScrollVertically()) {
                    return super.dispatchKeyEvent(event);
                }
                scrollBy(0, -mScrollDistance);
                break;
            case View.FOCUS_DOWN:
                // 判断是否可以垂直滚动
                if (!layoutManager.canScrollVertically()) {
                    return super.dispatchKeyEvent(event);
                }

                // Only the down direction consults onPageScroll; true ends the press here with no
                // scroll.
                if (mOnBackListener != null && mOnBackListener.onPageScroll()){
                    return true;
                }

                scrollBy(0, mScrollDistance);
                break;
        }
        // After a scroll the key still goes through default dispatch and its result is returned.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Swaps the focused child with the last drawing slot so it paints last, on top: with 5
        // children and focus at index 1, slot 4 returns 1, slot 1 returns 4, the rest keep the
        // default order.
        View focusView = getLayoutManager().getFocusedChild();
        if (focusView == null) {
            return super.getChildDrawingOrder(childCount, drawingPosition);
        }

        int focusIndex = indexOfChild(focusView);
        // A negative index means the focused view is not a direct child, so the default order is
        // kept.
        if (focusIndex < 0) {
            return super.getChildDrawingOrder(childCount, drawingPosition);
        }

        if (drawingPosition == childCount - 1) {
            return focusIndex;
        }
        if (drawingPosition == focusIndex) {
            return childCount - 1;
        }

        return super.getChildDrawingOrder(childCount, drawingPosition);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // findFocus looks only in this subtree, so a redraw is requested only when the new focus
        // is inside this list, which makes the drawing-order swap follow it.
        View view = findFocus();
        if (view != null) {
            if (view == newFocus) {
                invalidate();
            }
        }
    }

    @Override
    public void setChildrenDrawingOrderEnabled(boolean enable) {
        super.setChildrenDrawingOrderEnabled(enable);
        if (enable) {
            // The listener is registered only while custom drawing order is on and removed when it
            // is turned off.
            getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        } else {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    public void setOnBackListener(OnBackListener onBackListener){
        // Passing null turns off both back handling and the page-scroll check.
        this.mOnBackListener = onBackListener;
    }
}
