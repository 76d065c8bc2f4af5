/*
 * Draws a two-line lyric display. setLyrics stores the lines and assigns them alternately to a
 * top-left slot and a bottom-right slot. Each setCurrentTime call then finds the line for that
 * time, the line after it and its measured width, and invalidates. onDraw puts the current line in
 * its own slot using the sweep colours, clipped to that width, and the following line in the other
 * slot. setLyrics must run with a non-empty list before setCurrentTime does anything but clear the
 * view. All text is drawn twice, first with the outline paint and then with the fill paint.
 */
package tv.telvador.picturebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.gcssloop.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyric;

public class LyricsView extends View {

    /**
     * Kept for the density lookups in dp and sp.
     */
    private Context mContext;

    /**
     * 文本高度，用来生成默认高度。
     */
    private float mTextHeight;
    /**
     * 当前歌词
     */
    private String mThisLyric = "";
    /**
     * 下一行歌词
     */
    private String mNextLyric = "";
    /**
     * 当前歌词出现的位置 上行或者下行
     */
    @LyricPosition
    private int mThisLyricPosition;
    /**
     * 当前歌词所占的空间的长度
     */
    private float mThisLength = 0f;
    /**
     * 截取字符串的长度
     */
    private int mSubLength = 20;
    /**
     * 是否准备好
     */
    private Boolean isPrepared = false;
    /**
     * View 的宽高
     */
    private int mWidth,mHeight;

    /**
     * mDefaultPaint fills the glyphs and mStrokePaint, a copy with FILL_AND_STROKE, outlines them.
     * drawLyricText changes both colours on every draw.
     */
    private Paint mDefaultPaint, mStrokePaint;
    /**
     *  这个数值作为 歌词紧靠边界的padding
     */
    private float mFixSpace = 8;
    /**
     * 设置保存的歌词
     */
    private List<PictureBookLyric> mBookLyrics = null;

    //region 状态

    // 歌词 行
    private static final int NONE = -1;
    /**
     * Slot values stored in mPosition; preParseMrc assigns only these two, never NONE.
     */
    private static final int LEFT_TOP = 0;
    private static final int RIGHT_BOTTOM = 1;

    /**
     * Source-only IntDef, so lint checks the slot values but nothing is kept at runtime.
     */
    @IntDef(value = {NONE, LEFT_TOP, RIGHT_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    private @interface LyricPosition {
    }

    //endregion

    //region 默认值
    private final float DEFAULT_TEXT_SIZE = 18;
    /**
     * Default outline width in dp; the default text size is in sp. Both are converted in the
     * constructor.
     */
    private final float DEFAULT_STROKE_SIZE = 1;
    private final int DEFAULT_NORMAL_COLOR = 0xFFFFFFFF;
    private final int DEFAULT_SWEEP_COLOR = 0xFFFFD946;
    private final int DEFAULT_STROKE_COLOR = 0xFF94BE2C;

    //endregion

    //region 属性

    private float mTextSize = DEFAULT_TEXT_SIZE;
    private float mStrokeSize = DEFAULT_STROKE_SIZE;

    private int mNormalColor = DEFAULT_NORMAL_COLOR;
    private int mSweepColor = DEFAULT_SWEEP_COLOR;
    private int mNormalStrokeColor = DEFAULT_STROKE_COLOR;
    /**
     * Both outline colours fall back to the shared lrcStrokeColor when not set separately.
     */
    private int mSweepStrokeColor = DEFAULT_STROKE_COLOR;

    //endregion

    private List<Integer> mPosition =new ArrayList<Integer>();
    /**
     * -1 until the first computeThisLine, then the index of the current line.
     */
    private int mIndex = -1;

    public LyricsView(Context context) {
        this(context, null);
    }

    public LyricsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        Logger.maskThis(isPrepared);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LyricsView);
        // getDimensionPixelSize returns whole pixels, so any fraction of the sp default is
        // dropped.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.LyricsView_lrcTextSize,
                (int) sp(DEFAULT_TEXT_SIZE));
        mStrokeSize = typedArray.getDimensionPixelSize(R.styleable.LyricsView_lrcTextOutline,
                (int) dp(DEFAULT_STROKE_SIZE));

        mNormalColor = typedArray.getColor(R.styleable.LyricsView_lrcNormalColor,
                DEFAULT_NORMAL_COLOR);
        mSweepColor = typedArray.getColor(R.styleable.LyricsView_lrcSweepColor,
                DEFAULT_SWEEP_COLOR);

        // 描边颜色未单独设置时使用统一的描边颜色
        int strokeColor = typedArray.getColor(R.styleable.LyricsView_lrcStrokeColor,
                DEFAULT_STROKE_COLOR);
        mNormalStrokeColor = typedArray.getColor(R.styleable.LyricsView_lrcStrokeColorNormal,
                strokeColor);
        mSweepStrokeColor = typedArray.getColor(R.styleable.LyricsView_lrcStrokeColorSweep,
                strokeColor);
        typedArray.recycle();
        // The outline width doubles as the margin from the view edges, so the stroked text keeps
        // that distance from the padding.
        mFixSpace = mStrokeSize;
        Logger.i("初始化数据");
        // 初始化画笔并设置样式
        mDefaultPaint = new Paint();
        mDefaultPaint.setTextSize(mTextSize);
        mDefaultPaint.setStyle(Paint.Style.FILL);
        mDefaultPaint.setColor(mNormalColor);
        mDefaultPaint.setAntiAlias(true);

        // The copy keeps the text size and anti-aliasing of the fill paint, so both paints measure
        // text the same way.
        mStrokePaint = new Paint(mDefaultPaint);
        mStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mStrokePaint.setStrokeWidth(mStrokeSize);
        mStrokePaint.setColor(mNormalStrokeColor);

        // 计算文字高度
        Rect rect = new Rect(0, 0, 0, 0);
        // 使用全角字符计算高度
        mDefaultPaint.getTextBounds("中A", 0, 2, rect);
        // Used only by onMeasure to size the view when its height is not exact.
        mTextHeight = rect.height();
    }

    /**
     * 高度未指定为精确值时，按两行歌词计算默认高度
     *
     * @param widthMeasureSpec  宽度约束
     * @param heightMeasureSpec 高度约束
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: mTextHeight 24 with zero padding gives a default height of (int) 67.2 = 67.
        int desiredWidth;
        int desiredHeight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 未指定宽度
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            desiredWidth = -1;
        } else {
            desiredWidth = width;
        }
        // wrap_content
        if (heightMode != MeasureSpec.EXACTLY) {
            // 当用两行歌词的时候的高度
            desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + mTextHeight * 2.8);
        } else {
            desiredHeight = height;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // drawLyricText reads these for right alignment, wrapping and the bottom baseline.
        mWidth = w;
        mHeight = h;
        Logger.i("mWidth:"+mWidth);
        Logger.i("mHeight:"+mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mThisLyric != null) {
            drawLyricText(canvas);
        }
    }

    /**
     * A current line wider than the view and longer than mSubLength characters is split at
     * mSubLength. Example with 30 characters in the top slot: characters 0–19 stay on top and
     * 20–29 move to the bottom. needSwitch then draws the other slot in sweep colours as well.
     */
    private void drawLyricText(Canvas canvas) {
        int needSwitch = 0;
        Rect rect = new Rect(0, 0, 0, 0);
        if (mThisLyricPosition==LEFT_TOP){
            // 画第一行歌词
            Paint paint = mDefaultPaint;
            String first = mThisLyric;
            // 测量歌词,并将结果返回到rect
            paint.getTextBounds(first, 0, first.length(), rect);
            // 使用baseline开始绘
            float baseX = getPaddingLeft() + mFixSpace;
            // Baseline is the top padding plus the measured text height plus the margin. Example:
            // padding 0, height 24, mFixSpace 2 gives 26.
            float baseY = getPaddingTop() + rect.height() + mFixSpace;

            canvas.save();
            canvas.translate(baseX, baseY);
            // Clip coordinates are relative to the translated baseline. Its width, mThisLength, is
            // the full measured width of the current line, so the whole line shows in sweep
            // colours.
            canvas.clipRect(rect.left, rect.top,
                    rect.left + mThisLength,
                    rect.bottom + 10);
            mStrokePaint.setColor(mSweepStrokeColor);
            mDefaultPaint.setColor(mSweepColor);
            // 为什么使用 0 作为偏移而不是 baseX 呢？
            // 是因为我们绘制第一行的时候已经使用了 canvas translate 进行平移，所以平移之后
            // 0 对应的才是我们 baseX
            // 一行超出范围时截断，剩余部分放到第二行
            if (mThisLength > mWidth&&mThisLyric.length() > mSubLength){
                    // mThisLyric itself is shortened to the first part and stays that way until
                    // computeThisLine assigns it again.
                    first = mThisLyric.substring(0, mSubLength);
                    mNextLyric = mThisLyric.substring(mSubLength);
                    needSwitch = 1;
                    mThisLyric=first;
            }

            Logger.i("mThisLyric:" + mThisLyric);

            // 先描边
            canvas.drawText(mThisLyric, 0, 0, mStrokePaint);
            // 后填充
            canvas.drawText(mThisLyric, 0, 0, mDefaultPaint);
            canvas.restore();

            // 画第二行的部分
            paint = mDefaultPaint;
            String second = mNextLyric;
            paint.getTextBounds(second, 0, second.length(), rect);
            // 第二行右对齐
            float baseX2 = mWidth - getPaddingRight() - rect.width()
                    - mFixSpace;
            // The baseline sits padding plus twice mFixSpace above the bottom. Example: height
            // 100, padding 0, spacing 2 gives 96.
            float baseY2 = mHeight - getPaddingBottom();
            baseY2 -=  mFixSpace;
            baseY2 -= mFixSpace;

            // 如果第一行切换时 第二行开始填充
            if (needSwitch != 0) {
                mStrokePaint.setColor(mSweepStrokeColor);
                mDefaultPaint.setColor(mSweepColor);
            } else {
                mStrokePaint.setColor(mNormalStrokeColor);
                mDefaultPaint.setColor(mNormalColor);
            }
            // 如果第二行超出范围，就从左边开始显示
            if (mDefaultPaint.measureText(mNextLyric) > mWidth) {
                canvas.drawText(mNextLyric, 0, baseY2, mStrokePaint);
                canvas.drawText(mNextLyric, 0, baseY2, mDefaultPaint);
            } else {
                canvas.drawText(mNextLyric, baseX2, baseY2, mStrokePaint);
                canvas.drawText(mNextLyric, baseX2, baseY2, mDefaultPaint);
            }
        }else{
            // 画第二行歌词
            Paint paint = mDefaultPaint;
            // In the bottom slot the split is reversed: characters from mSubLength on are drawn
            // here, and the first mSubLength characters go to the top slot through mNextLyric.
            String second = mThisLyric;
            // 测量歌词,并将结果返回到rect
            paint.getTextBounds(second, 0, second.length(), rect);
            // 如果第二行的时候一行超出范围 就一句一句的出现
            // mThisLyric keeps the whole line, so a redraw splits it the same way again.
            if (mThisLength > mWidth&&mThisLyric.length() > mSubLength) {
                second = mThisLyric.substring(mSubLength);
                mNextLyric = mThisLyric.substring(0, mSubLength);
                needSwitch = 1;
            }
            // 第二行右对齐
            float baseX2 = mWidth- mDefaultPaint.measureText(second) - getPaddingRight() - mFixSpace;
            float baseY2 = mHeight - getPaddingBottom();
            baseY2 -= mFixSpace;
            baseY2 -= mFixSpace;

            canvas.save();
            canvas.translate(baseX2, baseY2);
            // The clip is still as wide as the full unsplit line, so the tail shown here is not
            // cut off.
            canvas.clipRect(rect.left, rect.top,
                    rect.left + mThisLength,
                    rect.bottom + 10);

            mStrokePaint.setColor(mSweepStrokeColor);
            mDefaultPaint.setColor(mSweepColor);
            // 为什么使用 0 作为偏移而不是 baseX 呢？
            // 是因为我们绘制第二行的时候已经使用了 canvas translate 进行平移，所以平移之后
            // 0 对应的才是我们 baseX2
            canvas.drawText(second, 0, 0, mStrokePaint);
            canvas.drawText(second, 0, 0, mDefaultPaint);
            canvas.restore();
            // 画第一行的部分
            paint = mDefaultPaint;
            String first =  mNextLyric;
            paint.getTextBounds(first, 0, first.length(), rect);

            // 使用baseline开始绘
            float baseX = getPaddingLeft() + mFixSpace;
            float baseY = getPaddingTop() + rect.height() + mFixSpace;
            // 如果第一行切换时
            if (needSwitch != 0) {
                mStrokePaint.setColor(mSweepStrokeColor);
                mDefaultPaint.setColor(mSweepColor);
            } else {
                mStrokePaint.setColor(mNormalStrokeColor);
                mDefaultPaint.setColor(mNormalColor);
            }

            // mNextLyric holds either the following line or, after a split, the head of the
            // current one.
            canvas.drawText(mNextLyric, baseX, baseY, mStrokePaint);
            canvas.drawText(mNextLyric, baseX, baseY, mDefaultPaint);

        }
    }


    /**
     * 计算当前 mThisLyric 和 mNextLyric 的值
     */
    private void computeAndRefresh(long currentTimeMills) {
        // 歌词没有准备好则不绘制
        if (!isPrepared) {
            // Each call before a successful setLyrics clears the text again and returns.
            resetState();
            return;
        }

        computeThisLine(currentTimeMills);
        computeNextLine();

        invalidate();
    }

    /**
     * 计算当前歌词的位置
     */
    private void computeThisLine(long currentTimeMills) {

        mIndex = computeIndex(currentTimeMills);
        // Order matters: computeNextLine reads the mIndex set here.
        mThisLyric = mBookLyrics.get(mIndex).getLyric();
        // mPosition must have an entry at mIndex, which preParseMrc provides for every line of the
        // current list.
        mThisLyricPosition = mPosition.get(mIndex);
        mThisLength = computeCurrentLength(mIndex);
        Logger.i("mThisLength:"+mThisLength);
    }

    /**
     * Returns the line whose start is <= time and before the next start. Before the first start it
     * returns 0, and at or after the last start it returns the last line. Example: starts 0, 1000,
     * 2500 with time 1200 give 1, and 5000 gives 2. Starts are assumed ascending. setLyrics keeps
     * an empty list from reaching here.
     */
    private int computeIndex(long currentTimeMills) {
        int index = 0;
        int size = mBookLyrics.size();
        // Each line is compared with the one after it, so a one-line list skips the loop and the
        // check below gives index 0.
        for (int i = 0; i < size - 1; i++) {
            long currentLine = mBookLyrics.get(i).getStartMs();
            long nextLine = mBookLyrics.get(i+1).getStartMs();

            if (currentTimeMills >= currentLine && currentTimeMills < nextLine) {
                index = i;
                break;
            }

            // With ascending starts this break only fires when the time is before the first start,
            // leaving index 0.
            if (currentTimeMills < nextLine) {
                break;
            }

        }

        if (currentTimeMills >= mBookLyrics.get(size - 1).getStartMs()) {
            index = size - 1;
        }
        return index;
    }

    //计算当前歌词长度
    private float computeCurrentLength(int index) {
        // Measures the whole unsplit text; the fill colour set during drawing does not change the
        // width.
        String str = mBookLyrics.get(index).getLyric();
        return mDefaultPaint.measureText(str);
    }

    private void computeNextLine() {
        int nextIndex = mIndex+1;
        // The last line has no follower, so the other slot is left blank.
        if (nextIndex >= mBookLyrics.size()) {
            mNextLyric = "";
            return;
        }
        mNextLyric = mBookLyrics.get(nextIndex).getLyric();
    }

    /**
     * 恢复初始状态
     */
    private void resetState() {
        // mIndex and mPosition are left as they are; only the text and the flag are cleared.
        isPrepared = false;
        mThisLyric = "";
        mNextLyric = "";
        invalidate();
    }
    /**
     * 预解析歌词，交替分配上下行位置
     */
    private void preParseMrc() {
        Logger.i("预解析开始");
        // The first loop appends, so entries left by an earlier call stay past index size-1. The
        // second loop rewrites indices 0 to size-1 as top, bottom, top and so on.
        boolean isBottom = false;
        int size = mBookLyrics.size();
        for (int i=0;i<size;i++){
            mPosition.add(LEFT_TOP);
            Logger.e("lrc[" + mBookLyrics.get(i).getStartMs() + "] - " + mBookLyrics.get(i).getLyric());
        }
        for (int i=0;i<size;i++) {
            mPosition.set(i, isBottom ? RIGHT_BOTTOM : LEFT_TOP);
            isBottom = !isBottom;
        }
        Logger.i("预解析结束");
    }

    /**
     * The added 0.5 rounds to nearest when the caller casts to int. Example: density 2 and 1 dp
     * give 2.5, which becomes 2.
     */
    public float dp(float value) {
        return (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Example: scaledDensity 1.5 and 18 sp give 27.5, cast to 27 in the constructor.
     */
    public float sp(float value) {
        return (value * mContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Null input gives "". Only the &apos; entity is replaced.
     */
    public static String replaceApos(String str) {
        String result = "";
        if (str != null) {
            result = str.replace("&apos;", "'");
        }
        return result;
    }

    /**
     * 设置歌词.
     *
     * @param lyric 歌词列表
     */
    public void setLyrics(List<PictureBookLyric> lyric) {
        // Stores the caller's list itself, so later changes to it are seen by computeIndex and
        // computeThisLine.
        mBookLyrics=lyric;
        // A null or empty list clears the display.
        if(mBookLyrics == null || mBookLyrics.isEmpty()){
            resetState();
            return;
        }
        // From here on setCurrentTime computes and draws lines instead of resetting.
        isPrepared = true;
        Logger.i("设置歌词成功");
        preParseMrc();
        invalidate();
    }

    /**
     * 设置当前播放到的时间
     *
     * @param currentTimeMills 单位：毫秒
     */
    public void setCurrentTime(long currentTimeMills) {
        // Call it with increasing playback times; each call recomputes from scratch and
        // invalidates, so seeking backwards works as well.
        computeAndRefresh(currentTimeMills);
    }

}
