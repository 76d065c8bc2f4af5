/*
 * RecyclerView tuned for D-pad navigation: while a child holds focus, dispatchKeyEvent sends back
 * presses to the OnBackListener and arrow keys to dispatchOrScroll. That method lets the default
 * handling move focus when FocusFinder finds a target in the pressed direction. When there is
 * none, it asks the same listener to page through onPageScroll, but only if the layout manager
 * scrolls on that axis. Separately, once setChildrenDrawingOrderEnabled(true) is called, the view
 * listens for global focus changes and redraws so the focused child is drawn after its siblings.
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

public class ListRecyclerView extends RecyclerView implements
        ViewTreeObserver.OnGlobalFocusChangeListener{
    /**
     * Replaced by the view height on every size change; 300 only applies before the first layout.
     */
    private int mScrollDistance = 300;
    /**
     * Shared FocusFinder, used only to test whether focus can move further inside this list.
     */
    private FocusFinder mFinder = FocusFinder.getInstance();
    /**
     * Receives back presses and page requests; while it is null those keys fall through to default
     * dispatch.
     */
    private ListRecyclerView.OnBackListener mOnBackListener;

    /**
     * Limits direction arguments to View's four FOCUS_* constants.
     */
    @IntDef({FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT, FOCUS_DOWN})
    @interface FocusDirection{}

    public ListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public ListRecyclerView(Context context) {
        this(context, null);
    }

    public ListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mScrollDistance = h;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // getFocusedChild is the direct child holding or containing focus; with none, every key
        // gets default handling.
        View currentFocus = getFocusedChild();

        if (currentFocus == null) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // One press sends a down and an up; only the down goes to the listener.
                if (mOnBackListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return mOnBackListener.onBack();
                }
                // A back up event, or a back press with no listener, reaches default dispatch
                // below.
                break;
            // Both the down and the up event of an arrow key go to dispatchOrScroll, which
            // consumes the up.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return dispatchOrScroll(event, View.FOCUS_LEFT);
            case KeyEvent.KEYCODE_DPAD_UP:
                return dispatchOrScroll(event, View.FOCUS_UP);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return dispatchOrScroll(event, View.FOCUS_RIGHT);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return dispatchOrScroll(event, View.FOCUS_DOWN);
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }



    /**
     * Returns true when the press is consumed. Example: focus is on an item in the last row of a
     * vertical list and DOWN is pressed. FocusFinder finds nothing, so onPageScroll(FOCUS_DOWN)
     * runs, and a false return or missing listener ends in default dispatch.
     */
    private boolean dispatchOrScroll(KeyEvent event, @FocusDirection int direction) {
        // 获取当前聚焦的item
        View currentFocus = getFocusedChild();
        // 如果没有聚焦的子view,则交给默认处理
        if (currentFocus == null) {
            return super.dispatchKeyEvent(event);
        }

        // 按键抬起事件直接消耗
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }

        LayoutManager layoutManager = getLayoutManager();
        // Without a layout manager there is no scroll axis to test, so default handling applies.
        if (layoutManager == null) {
            return super.dispatchKeyEvent(event);
        }

        // 寻找下一个聚焦的view,不为空则交给默认处理移动焦点
        if (mFinder.findNextFocus(this, currentFocus, direction) != null) {
            return super.dispatchKeyEvent(event);
        }

        // 没有找到，则通知监听器翻页
        switch (direction) {
            // 对应方向可以滚动时交给监听器翻页,监听器处理了就消耗事件
            case View.FOCUS_UP:
                // On a layout that only scrolls horizontally, such as ListGiftLayoutManager, UP
                // and DOWN skip the listener and go to default dispatch.
                if (layoutManager.canScrollVertically()) {
                    if(mOnBackListener != null)
                    {
                        if (mOnBackListener.onPageScroll(direction))
                            return true;
                    }
                    break;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            case View.FOCUS_DOWN:
                if (layoutManager.canScrollVertically()) {
                    if(mOnBackListener != null)
                    {
                        if (mOnBackListener.onPageScroll(direction))
                            return true;
                    }
                    break;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            case View.FOCUS_LEFT:
                if (layoutManager.canScrollHorizontally()) {
                    if(mOnBackListener != null)
                    {
                        if (mOnBackListener.onPageScroll(direction))
                            return true;
                    }
                    break;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            case View.FOCUS_RIGHT:
                if (layoutManager.canScrollHorizontally()) {
                    if(mOnBackListener != null)
                    {
                        if (mOnBackListener.onPageScroll(direction))
                            return true;
                    }
                    break;
                } else {
                    return super.dispatchKeyEvent(event);
                }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Swaps the focused child with the last drawing slot so it is drawn on top of its neighbours.
     * Example: 5 children with focus on index 1: slot 4 returns 1, slot 1 returns 4, and slots 0,
     * 2 and 3 keep their order.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        View focusedChild = getLayoutManager().getFocusedChild();
        if (focusedChild == null) {
            return super.getChildDrawingOrder(childCount, drawingPosition);
        }
        int position = indexOfChild(focusedChild);
        if (position < 0) {
            return super.getChildDrawingOrder(childCount, drawingPosition);
        }
        if (drawingPosition == childCount - 1) {
            // Draw the focused view last.
            return position;
        }
        if (drawingPosition == position) {
            // Draw the last view in the focused view's slot.
            return childCount - 1;
        }
        // Any other view? Draw it in order.
        return super.getChildDrawingOrder(childCount, drawingPosition);

    }

    /**
     * Redraws only when the newly focused view lies inside this list, so the drawing order is
     * recomputed around the new focused child.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View focus = findFocus();
        if(focus != null && focus == newFocus) {
            invalidate();
        }
    }

    /**
     * Ties the focus listener to the drawing-order flag; the swap in getChildDrawingOrder is used
     * only while the flag is on.
     */
    @Override
    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);

        if (enabled) {
            getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        } else {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }


    /**
     * onBack's result becomes dispatchKeyEvent's result; onPageScroll returning true consumes the
     * arrow press, false lets default handling run.
     */
    public interface OnBackListener{
        boolean onBack();
        boolean onPageScroll(@ListRecyclerView.FocusDirection int direction);
    }

    public void setOnBackListener(ListRecyclerView.OnBackListener onBackListener) {
        this.mOnBackListener = onBackListener;
    }


}
