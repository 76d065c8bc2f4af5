/*
 * Plays a picture book as a page-curl view driven by a single audio track, with synced lyrics and
 * a controller fragment. onCreate asks the cache manager for the book; once it arrives cached with
 * pages and lyrics, the loading overlay is hidden, audio starts from page 0 and the lyrics are
 * handed to the lyrics view. While resumed, a 500 ms poll reads the player position, moves the
 * lyrics and, in auto-play mode, turns to the page whose start time the position has reached;
 * curling a page by hand instead seeks the audio to that page's start. Play, mode, lyric and page
 * state is shared with the controller through one LiveData bundle that the toggles and player
 * callbacks update.
 */
package tv.telvador.picturebook.playback.book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gcssloop.curlview.CurlPage;
import com.gcssloop.logger.Logger;
import com.gcssloop.mcplayer.McExoPlayer;
import com.gcssloop.mcplayer.port.IStateChangedListener;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.fragment.MedalFragment;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.resource.CommonResInfo;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;
import tv.telvador.picturebook.repository.db.picture_book.PictureBook;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookFull;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPage;
import tv.telvador.picturebook.repository.db.user.Medal;
import tv.telvador.picturebook.widget.CurlView;
import tv.telvador.picturebook.widget.LyricsView;

/**
 * 电子绘本播放界面
 */
public class BookPlayActivity extends AppCompatActivity implements
        BookPlayController.BookPlayControllerInterface, IStateChangedListener {
    /**
     * Preference key for the gesture tip: while the stored value is true (also when it is absent)
     * the tip is hidden by a 5 s timer once the book loads; tapping the tip stores false.
     */
    public static final String SP_FIRST = "SP_FIRST";
    @Inject
    PictureBookCacheManager mBookCacheManager;
    @BindView(R.id.book_view)
    CurlView mCurlView;
    @BindView(R.id.book_loading)
    View mLoadingWrap;
    @BindView(R.id.book_loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.book_gesture_tip)
    ImageView mGestureTip;
    @BindView(R.id.book_lrc)
    LyricsView mLyricsView;

    @Inject
    StatisticsAPI mStatisticsAPI;
    /**
     * Audio duration from onPlayerTimeLineChanged, sent with playTime in the visit statistics when
     * the activity finishes.
     */
    private long mDurations;
    /**
     * Last position in ms that getPlayerPosition accepted, written on the poll's computation
     * thread and read for the statistics and the "Stop" behaviour record.
     */
    private long playTime;
    @Inject
    @DeviceId
    String mDeviceId;
    /**
     * Wall-clock ms taken at the end of onCreate and reported as the visit start.
     */
    private long visitDate;

    /**
     * Filled by the medal observer in onCreate; while it is still null, onPlayerComplete just
     * finishes the activity.
     */
    private Medal mMedal;
    @Inject
    UserRepo mUserRepo;

    private McExoPlayer mPlayer;

    /**
     * The defaults survive only for the long extras; a missing string extra leaves the field null,
     * not empty.
     */
    private long mBookId = 0;
    private String mBookName = "";
    private String mBookCover = "";
    private String mBookZip = "";

    /**
     * Null until the cached book arrives; getPlayPageIndex returns -1 while it is null, so the
     * poll turns no pages.
     */
    private List<PictureBookPage> mPictureBookPages;
    private long mMedalId = 0;

    private String audioPath = "";
    private BookPlayController mPlayController;
    private int mPageCount = 0;
    /**
     * Page currently on screen; indexFilter compares against it so the poll reports only changes,
     * and onPageSelected, setPageIndex and onPageChanged keep it current.
     */
    private int mPageIndex = 0;
    /**
     * Copy of the latest bundle from the observer in onCreate; the toggle methods change it in
     * place and set it back into the LiveData.
     */
    private BookPlayInfoBundle mBookPlayInfoBundle;

    private PlayInfoViewModel mPlayInfoViewModel;
    private PlayInfoViewModel.PlayInfoLiveData mPlayInfoLiveData;

    /**
     * Gesture-tip hide timer, kept apart from the position poll below so the two can be cancelled
     * independently.
     */
    private Disposable mDisposable;

    public static final String KEY_BOOK_ID = "KEY_BOOK_ID";
    public static final String KEY_BOOK_NAME = "KEY_BOOK_NAME";
    public static final String KEY_BOOK_COVER = "KEY_BOOK_COVER";
    public static final String KEY_BOOK_ZIP = "KEY_BOOK_ZIP";
    public static final String KEY_MEDAL_ID = "KEY_MEDAL_ID";

    private SharedPreferences mSharedPreferences;
    /**
     * Position poll subscription, made in onResume and disposed in onPause.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("onCreate");
        setContentView(R.layout.activity_book_play);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);

        //配置SharedPreferences存储
        mSharedPreferences = getPreferences(Context.MODE_PRIVATE);

        //初始化参数
        Intent intent = getIntent();
        mBookId = intent.getLongExtra(KEY_BOOK_ID, mBookId);
        mBookName = intent.getStringExtra(KEY_BOOK_NAME);
        mBookCover = intent.getStringExtra(KEY_BOOK_COVER);
        mBookZip = intent.getStringExtra(KEY_BOOK_ZIP);
        mMedalId = intent.getLongExtra(KEY_MEDAL_ID, mMedalId);

        Glide.with(this).asGif().load(R.drawable.ic_book_loading).into(mLoadingGif);
        mPlayController = new BookPlayController(this);
        mCurlView.setPageProvider(new CurlPageProvider());
        mCurlView.setViewMode(1);
        mCurlView.setMargins(0, 0, 0, 0);
        mCurlView.setAllowLastPageCurl(false);

        // Any tap on the book or on the loading overlay brings the controller back if it has been
        // removed.
        mCurlView.setOnClickListener(v -> showController());
        mLoadingWrap.setOnClickListener(v -> showController());
        showController();

        //初始化ViewModel
        mPlayInfoViewModel = ViewModelProviders.of(this).get(PlayInfoViewModel.class);
        mPlayInfoLiveData = mPlayInfoViewModel.getPlayInfoLiveData();
        // Keeps mBookPlayInfoBundle in step so the toggle methods mutate the bundle the controller
        // is observing.
        mPlayInfoLiveData.observe(this, bundle -> mBookPlayInfoBundle = bundle);

        mPlayer = new McExoPlayer(this);
        // Player state callbacks come back to this activity, which mirrors them into the bundle
        // through setPlaying.
        mPlayer.setStateChangedListener(this);

        // 电子绘本缓存
        LiveData<PictureBookFull> liveData = mBookCacheManager.cachePictureBook(mBookId, mBookName, mBookCover,
                mBookZip);
        // 观察结果
        liveData.observe(this, (PictureBookFull full) -> {
            // Earlier emissions, or any state other than STATE_CACHED, leave the loading overlay visible and
            // playback unstarted.
            if (full != null && full.getState() == PictureBook.STATE_CACHED && full.getBookLyrics() != null &&
                    full.getBookPages() != null) {
                mLoadingWrap.setVisibility(View.GONE);
                // Only the first-time case starts the 5 s timer; once the tip has been tapped, no
                // timer is set here.
                if (isFirst()) {
                    delayDismiss();
                }

                // A cached book always restarts at page 0, in step with the audio, which plays
                // from audioPath here.
                mPictureBookPages = full.getBookPages();
                mPageCount = full.getBookPages().size();
                mPageIndex = 0;
                mCurlView.setCurrentIndex(mPageIndex);
                // 开始播放
                audioPath = full.getMp3Path();
                mPlayer.play(audioPath);
                // Publishing the page count lets the controller show the total; postValue hands
                // the update to the main thread.
                BookPlayInfoBundle value = mPlayInfoLiveData.getValue();
                value.setPageCount(mPageCount);
                mPlayInfoLiveData.postValue(value);

                mLyricsView.setLyrics(full.getBookLyrics());
            }
        });

        Logger.i("mMedalInd = "+mMedalId);
        // The medal may emit after the audio starts; whatever is held in mMedal at completion
        // decides the ending.
        mUserRepo.getMedal(mMedalId).observe(this, medal -> {
            Logger.i("onMedal changed = "+medal);
            mMedal = medal;
        });

        visitDate = System.currentTimeMillis();
    }

    /**
     * The isAdded check keeps repeated taps or key presses from adding the same fragment twice.
     */
    private void showController() {
        if (!mPlayController.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.book_controller, mPlayController)
                    .commit();
        }
    }

    /**
     * 检查是否首次打开
     */
    private boolean isFirst() {
        return mSharedPreferences.getBoolean(SP_FIRST, true);
    }

    /**
     * 操作说明延迟消失
     */
    private void delayDismiss() {
        // Cancelling first keeps a single pending timer, so a second call restarts the 5 s count.
        stopDelayDismiss();
        // The timer fires on RxJava's computation scheduler, so observeOn moves the view change to
        // the main thread.
        mDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    mGestureTip.setVisibility(View.GONE);
                }, Throwable::printStackTrace);
    }

    private void stopDelayDismiss() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void setNotFirst() {
        mSharedPreferences
                .edit()
                .putBoolean(SP_FIRST, false)
                .apply();
    }

    /**
     * 获取播放时间
     */
    private long getPlayerPosition() {
        // -1 means "no usable position"; it passes through setLyricTime and getPlayPageIndex and
        // is dropped by indexFilter.
        if (mPlayer == null) {
            return -1;
        }
        long position = mPlayer.getCurrentPosition();
        // Only positions within 0..duration are accepted and remembered in playTime.
        if (0 <= position && position <= mPlayer.getDuration()) {
            playTime = position;
            return position;
        } else {
            return -1;
        }
    }

    /**
     * 设置歌词时间
     */
    private long setLyricTime(long time) {
        // Returns its input unchanged so it can sit as a map step between reading the position and
        // finding the page.
        mLyricsView.setCurrentTime(time);
        return time;
    }

    /**
     * 获取正在播放的页面
     */
    private int getPlayPageIndex(long time) {
        if (time == -1) {
            return -1;
        }

        if (mPictureBookPages == null) {
            return -1;
        }

        // Assumes pages sorted by start time. With starts 0, 4000, 9000 and time 5000: i=0 fails
        // (5000 ≥ 4000), i=1 matches, giving 1. At 9500 the loop finds nothing, but the last-page
        // check below gives 2. A time before the first start breaks at i=0 and yields 0.
        int targetIndex = 0;
        for (int i = 0; i < mPictureBookPages.size() - 1; i++) {
            PictureBookPage bookPage = mPictureBookPages.get(i);
            PictureBookPage nextPage = mPictureBookPages.get(i + 1);
            if (time >= bookPage.getStartMs() && time < nextPage.getStartMs()) {
                targetIndex = i;
                break;
            } else if (time < bookPage.getStartMs()) {
                break;
            }
        }

        // 最后一页
        if (time >= mPictureBookPages.get(mPageCount - 1).getStartMs()) {
            targetIndex = mPageCount - 1;
        }

        return targetIndex;
    }

    /**
     * 滤除无效页码
     */
    private boolean indexFilter(int index) {
        // Drops -1 and the page already shown, so onPageChanged runs once per page boundary.
        return index != mPageIndex && index != -1;
    }

    /**
     * 页面改变
     */
    void onPageChanged(int index) {
        // In auto-play the poll turns the page: a step of one animates a curl and a jump sets the
        // page directly. In manual mode, reaching a boundary pauses the audio instead, so the
        // reader stays on the current page.
        if (mBookPlayInfoBundle.isAutoPlay()) {
            if (index == mPageIndex + 1) {
                mCurlView.nextPage();
            } else {
                mCurlView.setCurrentIndex(index);
            }
            mPageIndex = index;
            BookPlayInfoBundle value = mPlayInfoLiveData.getValue();
            value.setPageIndex(mPageIndex);
            mPlayInfoLiveData.postValue(value);
            // Moving to a new page in auto-play resumes audio that a manual-mode boundary had
            // paused.
            if (mPlayer.isPaused()) {
                mPlayer.resume();
            }
        } else {
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("onResume");
        mCurlView.onResume();
        // Resume keeps the paused position; otherwise playback is started from audioPath.
        if (mPlayer.isPaused()) {
            mPlayer.resume();
        } else {

            mPlayer.play(audioPath);
        }
        // Every 500 ms the position is read on a computation thread, then lyrics and page are
        // updated on the main thread. The filter lets through only real page changes. The
        // subscription is disposed in onPause and made again here.
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .map(tick -> getPlayerPosition())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::setLyricTime)
                .map(this::getPlayPageIndex)
                .filter(this::indexFilter)
                .subscribe(this::onPageChanged, Throwable::printStackTrace);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i("onPause");
        mCurlView.onPause();
        // Stops the poll so no page or lyric updates arrive while the activity is paused.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        mPlayer.pause();
        // Only when the activity is leaving for good are the visit statistics posted and the
        // player stopped; otherwise the player is only paused and resumes in onResume.
        if (isFinishing()) {
            mStatisticsAPI.postVideoVisitDataInfo(mBookName, CommonResInfo.OM_TYPE_BOOK, playTime, mDurations, visitDate);
            mPlayer.stop();
        }
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i("onStop");
        // Records a "Stop" behaviour with the last accepted position each time the activity stops.
        setBehaviorData(playTime, "Stop");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // If the screen is off when the activity stops, the session is ended rather than left
        // paused.
        boolean isScreenOn = powerManager.isScreenOn();
        if (!isScreenOn) {
            forceFinish();
        }
    }

    /**
     * 强制结束
     */
    private void forceFinish() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        finish();
    }

    private void play() {
        if (mPlayer.isPaused()) {
            mPlayer.resume();
        } else {
            mPlayer.play(audioPath);
        }
    }

    private void setBehaviorData(long pageShowTime, String behaviorType) {
        StatisticsDataUtils.addActionData(mDeviceId, mUserRepo.getUserId(), "", mBookName,
                behaviorType, "view", "", "BookPlay", "", pageShowTime, 0, "", "Book");
    }

    /**
     * Starting playback also switches auto-play on, so the poll goes back to turning pages.
     */
    @Override
    public void togglePlayPause() {
        Logger.i("togglePlayPause");
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            setBehaviorData(0, "Pause");
        } else {
            play();
            mBookPlayInfoBundle.setAutoPlay(true);
            mPlayInfoLiveData.setValue(mBookPlayInfoBundle);
            setBehaviorData(0, "Play");
        }
    }

    @Override
    public void togglePlayMode() {
        Logger.i("togglePlayMode");
        setBehaviorData(0, "Mode");
        // Flipping the flag changes only how onPageChanged reacts at the next page boundary.
        mBookPlayInfoBundle.setAutoPlay(!mBookPlayInfoBundle.isAutoPlay());
        mPlayInfoLiveData.setValue(mBookPlayInfoBundle);
    }

    @Override
    public void toggleLrc() {
        setBehaviorData(0, "Lrc");
        if (mLyricsView.getVisibility() == View.VISIBLE) {
            mLyricsView.setVisibility(View.GONE);
            mBookPlayInfoBundle.setShowLrc(false);
            mPlayInfoLiveData.setValue(mBookPlayInfoBundle);
        } else {
            mLyricsView.setVisibility(View.VISIBLE);
            mBookPlayInfoBundle.setShowLrc(true);
            mPlayInfoLiveData.setValue(mBookPlayInfoBundle);
        }
    }

    @Override
    public void setPageIndex(int index) {
        if (mPageIndex == index) {
            return;
        }
        mPageIndex = index;
        mCurlView.setCurrentIndex(mPageIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d("onKeyDown: " + keyCode);
        // Center or Down shows the controller only when it is hidden. Back always shows the
        // controller and lets it run exitPlay, so Back never finishes the activity directly here.
        if (!mPlayController.isAdded() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent
                .KEYCODE_DPAD_DOWN)) {
            showController();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            showController();
            mPlayController.exitPlay();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.book_loading_close)
    void onCloseClick() {
        // Close on the loading overlay ends the activity before playback has started.
        finish();
    }

    @OnClick(R.id.book_gesture_tip)
    void onGestureTipClick() {
        mGestureTip.setVisibility(View.GONE);
        // Storing false stops the 5 s auto-hide timer being set on later launches.
        setNotFirst();
    }

    @Override
    public void onPlayerTimeLineChanged(long durations) {
        // Kept for the statistics posted in onPause when the activity finishes.
        mDurations = durations;
        Logger.i("mDurations:" + mDurations);
    }

    @Override
    public void onPlayerPrepared() {
    }

    @Override
    public void onPlayerPlaying() {
        setPlaying(true);
    }

    @Override
    public void onPlayerPaused() {
        setPlaying(false);
    }

    @Override
    public void onPlayerLoading() {
        setPlaying(false);
    }

    @Override
    public void onPlayerError(Throwable throwable) {
    }

    @Override
    public void onPlayerStop() {
        setPlaying(false);
    }

    @Override
    public void onPlayerComplete() {
        Logger.i("onPlayerComplete");
        Logger.i("onPlayerComplete medal = "+mMedal);
        // When a medal has been loaded and its getHasCode() is not 1, the medal dialog is shown,
        // ownMedal is called for mMedalId and the activity stays open; in every other case it
        // finishes.
        if (mMedal != null&&mMedal.getHasCode()!=1) {
            new MedalFragment(mMedal).show(getSupportFragmentManager(), "MedalFragment");
            mUserRepo.ownMedal(mMedalId);
        } else
            finish();
    }

    private void setPlaying(boolean isPlaying) {
        // Changes the current bundle in place and posts it, so the controller sees the new playing
        // state.
        BookPlayInfoBundle value = mPlayInfoLiveData.getValue();
        value.setPlaying(isPlaying);
        mPlayInfoLiveData.postValue(value);
    }

    /**
     * 电子绘本页面加载
     */
    class CurlPageProvider implements CurlView.PageProvider {
        @Override
        public int getPageCount() {
            return mPageCount;
        }

        /**
         * 根据大小载入图片
         */
        private Bitmap loadBitmap(int width, int height, int index) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A first decode reads only the image size; the second decodes with a sample size
            // taken from that size. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPictureBookPages.get(index).getPicturePath(), opts);
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = computeScale(opts, width, height);
            return BitmapFactory.decodeFile(mPictureBookPages.get(index).getPicturePath(), opts);
        }

        private int computeScale(BitmapFactory.Options options, int targetW, int targetH) {
            // A zero target keeps a scale of 1. With a 2048×1536 image and a 1024×768 target, sw =
            // 2 and sh = 2, giving 2; the smaller ratio is chosen, so the image is shrunk less
            // rather than more.
            int scale = 1;
            if (targetW != 0 && targetH != 0) {
                int w = options.outWidth;
                int h = options.outHeight;
                if (w > targetW || h > targetW) {
                    int sw = Math.round((float) w / (float) targetW);
                    int sh = Math.round((float) h / (float) targetH);
                    scale = sw < sh ? sw : sh;
                }
            }
            return scale;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index) {
            // Index requests past the known page count are ignored, leaving the page unchanged.
            if (index >= mPageCount) {
                return;
            }
            Bitmap firstTexture = loadBitmap(width, height, index);
            // The same picture goes on both sides; the back is tinted with translucent white
            // (alpha 0x50).
            page.setTexture(firstTexture, CurlPage.SIDE_BOTH);
            page.setColor(Color.argb(0x50, 0xff, 0xff, 0xff), CurlPage.SIDE_BACK);
        }

        @Override
        public void onPageSelected(int index) {
            if (index < 0 || index >= mPageCount) {
                return;
            }
            if (mPlayer == null) {
                return;
            }
            // A page the user curls to seeks the audio to that page's start and publishes the new
            // index. Setting mPageIndex afterwards makes the next poll, which lands on this page,
            // be filtered out; for example, curling to a page starting at 9000 seeks to 9000 and
            // the poll then reports that same page.
            if (mPageIndex != index) {
                PictureBookPage bookPage = mPictureBookPages.get(index);
                if (!mPlayer.isPlaying()) {
                    play();
                }
                mPlayer.seekTo(bookPage.getStartMs());
                BookPlayInfoBundle value = mPlayInfoLiveData.getValue();
                value.setPageIndex(index);
                mPlayInfoLiveData.postValue(value);

            }
            mPageIndex = index;
        }
    }

}
