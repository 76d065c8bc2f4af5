package com.gcssloop.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, each page the size of the RecyclerView without its
 * padding, and scrolls page by page: sideways for orientation 1, up and down for 0. Inside a page
 * items fill row by row. Every item gets exactly one cell, so the RecyclerView needs a fixed or
 * match_parent size.
 * <p>
 * The visible pages and one page on each side are laid out, so D-pad focus can move onto an item
 * of the next or previous page; that page then scrolls into view.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;

    private int mItemWidth;
    private int mItemHeight;
    /** Width (horizontal) or height (vertical) of one page: the step between pages. */
    private int mPageStride;
    /** Scrolled distance along the paging axis, from the start of page 0. */
    private int mOffset;

    private int mPageCount;
    private int mCurrentPage;

    private PageListener mPageListener;
    private RecyclerView mRecyclerView;

    private final Rect mDecorInsets = new Rect();

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOrientation = orientation;
        mOnePageSize = rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    public void prePage() {
        smoothScrollToPage(pageFromOffset() - 1);
    }

    public void nextPage() {
        smoothScrollToPage(pageFromOffset() + 1);
    }

    // ########## Layout ##########

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int pageCount = (getItemCount() + mOnePageSize - 1) / mOnePageSize;
        if (pageCount == 0 || width <= 0 || height <= 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            setPageCount(pageCount);
            return;
        }

        mItemWidth = width / mColumns;
        mItemHeight = height / mRows;
        int stride = mOrientation == HORIZONTAL ? width : height;
        if (stride != mPageStride) {
            // A new size keeps the current page in view.
            mOffset = mCurrentPage * stride;
            mPageStride = stride;
        }
        mOffset = Math.min(mOffset, (pageCount - 1) * mPageStride);

        detachAndScrapAttachedViews(recycler);
        fill(recycler, pageCount);
        setPageCount(pageCount);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mPageCount > 0) setCurrentPage(pageFromOffset());
    }

    /**
     * Recycles the items outside the laid-out pages and adds the missing ones.
     */
    private void fill(RecyclerView.Recycler recycler, int pageCount) {
        int firstPage = Math.max(0, mOffset / mPageStride - 1);
        int lastPage = Math.min(pageCount - 1, (mOffset + mPageStride - 1) / mPageStride + 1);
        int first = firstPage * mOnePageSize;
        int last = Math.min(getItemCount(), (lastPage + 1) * mOnePageSize) - 1;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position < first || position > last) removeAndRecycleView(child, recycler);
        }

        for (int position = first; position <= last; position++) {
            if (findViewByPosition(position) != null) continue;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureItem(child);
            int page = position / mOnePageSize;
            int row = position % mOnePageSize / mColumns;
            int column = position % mColumns;
            int left = getPaddingLeft() + column * mItemWidth;
            int top = getPaddingTop() + row * mItemHeight;
            if (mOrientation == HORIZONTAL) {
                left += page * mPageStride - mOffset;
            } else {
                top += page * mPageStride - mOffset;
            }
            layoutDecoratedWithMargins(child, left, top, left + mItemWidth, top + mItemHeight);
        }
    }

    /**
     * Measures the item to fill one cell, less its decorations and margins.
     */
    private void measureItem(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        calculateItemDecorationsForChild(child, mDecorInsets);
        int width = mItemWidth - mDecorInsets.left - mDecorInsets.right
                - lp.leftMargin - lp.rightMargin;
        int height = mItemHeight - mDecorInsets.top - mDecorInsets.bottom
                - lp.topMargin - lp.bottomMargin;
        child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
    }

    // ########## Scrolling ##########

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (mPageCount == 0 || mPageStride == 0) return 0;
        int offset = Math.max(0, Math.min(mOffset + delta, (mPageCount - 1) * mPageStride));
        int consumed = offset - mOffset;
        mOffset = offset;
        if (mOrientation == HORIZONTAL) {
            offsetChildrenHorizontal(-consumed);
        } else {
            offsetChildrenVertical(-consumed);
        }
        fill(recycler, mPageCount);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mPageCount > 0) {
            setCurrentPage(pageFromOffset());
        }
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        return mOffset;
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return mPageStride;
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        return mPageCount * mPageStride;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return mOffset;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return mPageStride;
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return mPageCount * mPageStride;
    }

    /**
     * Points from the current offset towards the page of the target position.
     */
    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int direction = Integer.compare(targetPosition / mOnePageSize * mPageStride, mOffset);
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    // ########## Focus ##########

    /**
     * The focused item's page scrolls into view, instead of the item alone.
     */
    @Override
    public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull RecyclerView.State state,
                                       @NonNull View child, @Nullable View focused) {
        scrollToPageOf(parent, child, false);
        return true;
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
                                                 @NonNull Rect rect, boolean immediate,
                                                 boolean focusedChildVisible) {
        return scrollToPageOf(parent, child, immediate);
    }

    /**
     * Does nothing while the RecyclerView lays out or scrolls: a focused item attached again
     * during layout must not pull the list back to its page.
     */
    private boolean scrollToPageOf(RecyclerView parent, View child, boolean immediate) {
        if (parent.isComputingLayout()) return false;
        int distance = getPosition(child) / mOnePageSize * mPageStride - mOffset;
        if (distance == 0) return false;
        int dx = mOrientation == HORIZONTAL ? distance : 0;
        int dy = mOrientation == HORIZONTAL ? 0 : distance;
        if (immediate) {
            parent.scrollBy(dx, dy);
        } else {
            parent.smoothScrollBy(dx, dy);
        }
        return true;
    }

    // ########## Pages ##########

    private void smoothScrollToPage(int page) {
        if (mRecyclerView == null || page < 0 || page >= mPageCount) return;
        int distance = page * mPageStride - mOffset;
        if (mOrientation == HORIZONTAL) {
            mRecyclerView.smoothScrollBy(distance, 0);
        } else {
            mRecyclerView.smoothScrollBy(0, distance);
        }
    }

    /** The page nearest to the current offset. */
    private int pageFromOffset() {
        return mPageStride == 0 ? 0 : (mOffset + mPageStride / 2) / mPageStride;
    }

    private void setPageCount(int pageCount) {
        if (pageCount == mPageCount) return;
        mPageCount = pageCount;
        if (mPageListener != null) mPageListener.onPageSizeChanged(pageCount);
        // The selection is sent again for the new count, which decides which page is the last.
        if (pageCount > 0) {
            mCurrentPage = Math.min(pageFromOffset(), pageCount - 1);
            if (mPageListener != null) mPageListener.onPageSelect(mCurrentPage);
        }
    }

    private void setCurrentPage(int page) {
        if (page == mCurrentPage) return;
        mCurrentPage = page;
        if (mPageListener != null) mPageListener.onPageSelect(page);
    }

    // ########## For PagerGridSnapHelper ##########

    /** The first item of the page nearest to the current offset. */
    View findSnapView() {
        if (mPageCount == 0) return null;
        return findViewByPosition(pageFromOffset() * mOnePageSize);
    }

    /** The distance from the current offset to the page of the position, as {dx, dy}. */
    int[] calculateDistanceToPage(int position) {
        int distance = position / mOnePageSize * mPageStride - mOffset;
        return mOrientation == HORIZONTAL ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /**
     * The first item of the page a fling ends on: the next page for a forward fling, the previous
     * one for a backward fling, counted from where the drag has got to.
     */
    int findTargetPosition(int velocityX, int velocityY) {
        if (mPageCount == 0 || mPageStride == 0) return RecyclerView.NO_POSITION;
        int velocity = mOrientation == HORIZONTAL ? velocityX : velocityY;
        int page = velocity > 0
                ? mOffset / mPageStride + 1
                : (mOffset + mPageStride - 1) / mPageStride - 1;
        page = Math.max(0, Math.min(page, mPageCount - 1));
        return page * mOnePageSize;
    }
}
