/*
 * Holds the mutable play state of one book: the playing flag, the page count, the zero-based page
 * index, the name, and the auto-play and lyric flags. Instances travel through PlayInfoViewModel's
 * LiveData, and the control panel draws from them. The setters do no range checks.
 */
package tv.telvador.picturebook.playback.book;

/**
 * 绘本播放的一些信息
 */
public class BookPlayInfoBundle {
    private boolean isPlaying = false;      // 音频是否正在播放
    /**
     * Zero until set; the panel's seek bar max is this value minus one.
     */
    private int mPageCount = 0; // 页总数
    /**
     * Zero-based; the panel's label shows it plus one.
     */
    private int mPageIndex = 0; // 当前页码

    private String mBookName = ""; // 绘本名称

    /**
     * Defaults to true, matching the panel's starting lastPlayMode, so the first update shows no
     * mode toast.
     */
    private boolean isAutoPlay = true;         // 自动播放模式
    private boolean isShowLrc = true;          // 显示歌词模式

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    public String getBookName() {
        return mBookName;
    }

    public void setBookName(String bookName) {
        this.mBookName = bookName;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public boolean isShowLrc() {
        return isShowLrc;
    }

    public void setShowLrc(boolean showLrc) {
        this.isShowLrc = showLrc;
    }

    @Override
    public String toString() {
        // Debug text covering all six fields.
        return "BookPlayInfoBundle{" +
                "isPlaying=" + isPlaying +
                ", mPageCount=" + mPageCount +
                ", mPageIndex=" + mPageIndex +
                ", mBookName='" + mBookName + '\'' +
                ", isAutoPlay=" + isAutoPlay +
                ", isShowLrc=" + isShowLrc +
                '}';
    }
}
