package tv.telvador.picturebook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.gcssloop.curlview.CurlPage;

/**
 * Shows one page of a book, without a curl animation. The PageProvider fills a CurlPage for the
 * current index and the size of the view minus its margins; the front texture is drawn stretched
 * over that area, or the front colour when there is no texture.
 * <p>
 * The user turns pages with D-pad left/right (the view is focusable) or a horizontal swipe, and
 * only these turns are reported through onPageSelected. setCurrentIndex and nextPage are the
 * caller's own changes and are not reported back.
 */
public class CurlView extends View {

    public interface PageProvider {
        int getPageCount();

        /**
         * Fills page for index, for a page area of width x height pixels.
         */
        void updatePage(CurlPage page, int width, int height, int index);

        /**
         * The user turned to index.
         */
        void onPageSelected(int index);
    }

    private PageProvider mPageProvider;
    private int mMarginLeft = 0;
    private int mMarginTop = 0;
    private int mMarginRight = 0;
    private int mMarginBottom = 0;
    /**
     * When true, the last page can be turned too, leaving an empty view at index page count.
     */
    private boolean mAllowLastPageCurl = true;
    private int mIndex = 0;
    /**
     * The page shown at mIndex; null when there is none or the view is paused.
     */
    private CurlPage mPage;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mPageRect = new Rect();
    private final int mTouchSlop;
    private float mDownX;

    public CurlView(Context context) {
        this(context, null);
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Takes focus when nothing else on screen has it, so the D-pad keys reach it.
        setFocusable(true);
    }

    public void setPageProvider(PageProvider pageProvider) {
        mPageProvider = pageProvider;
        updatePage();
    }

    /**
     * Pages are always shown one at a time, the mode (1) the caller sets, so the mode is not used.
     */
    public void setViewMode(int viewMode) {
    }

    /**
     * In pixels.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
        updatePage();
    }

    public void setAllowLastPageCurl(boolean allowLastPageCurl) {
        mAllowLastPageCurl = allowLastPageCurl;
    }

    /**
     * Shows index, kept within the pages, and asks the provider for it again even when it is the
     * current one (the page count may have changed).
     */
    public void setCurrentIndex(int index) {
        mIndex = Math.max(0, Math.min(index, getMaxIndex()));
        updatePage();
    }

    /**
     * Shows the following page; nothing at the last one.
     */
    public void nextPage() {
        if (mIndex < getMaxIndex()) setCurrentIndex(mIndex + 1);
    }

    /**
     * Drops the shown page's bitmap while the screen is away.
     */
    public void onPause() {
        mPage = null;
    }

    public void onResume() {
        updatePage();
    }

    private int getMaxIndex() {
        int count = mPageProvider == null ? 0 : mPageProvider.getPageCount();
        return mAllowLastPageCurl ? count : count - 1;
    }

    private void updatePage() {
        mPage = null;
        int width = getWidth() - mMarginLeft - mMarginRight;
        int height = getHeight() - mMarginTop - mMarginBottom;
        if (mPageProvider != null && width > 0 && height > 0
                && mIndex < mPageProvider.getPageCount()) {
            CurlPage page = new CurlPage();
            mPageProvider.updatePage(page, width, height, mIndex);
            mPage = page;
        }
        invalidate();
    }

    /**
     * A user turn by step pages. Returns false when that page does not exist.
     */
    private boolean turnPage(int step) {
        int index = mIndex + step;
        if (index < 0 || index > getMaxIndex()) return false;
        mIndex = index;
        updatePage();
        mPageProvider.onPageSelected(index);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPage == null) return;
        mPageRect.set(mMarginLeft, mMarginTop, getWidth() - mMarginRight,
                getHeight() - mMarginBottom);
        Bitmap texture = mPage.getTexture(CurlPage.SIDE_FRONT);
        if (texture != null && !texture.isRecycled()) {
            canvas.drawBitmap(texture, null, mPageRect, mPaint);
        } else {
            mPaint.setColor(mPage.getColor(CurlPage.SIDE_FRONT));
            canvas.drawRect(mPageRect, mPaint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && turnPage(-1)) return true;
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && turnPage(1)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            // A swipe to the left turns forward, to the right back. It is never also a click.
            if (Math.abs(dx) > mTouchSlop) {
                turnPage(dx < 0 ? 1 : -1);
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
