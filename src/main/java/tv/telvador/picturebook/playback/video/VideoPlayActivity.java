/*
 * Plays one video from the path in the launching Intent on a SurfaceView, with a
 * VideoPlayController fragment as the on-screen controls. Player callbacks and a 500 ms position
 * poll write duration, playing state and position into a VideoPlayInfoBundle. That bundle is kept
 * in VideoPlayInfoViewModel's LiveData, where other observers of the same ViewModel can read it.
 * Control calls come back through VideoPlayControllerInterface. Behaviour events are recorded
 * through StatisticsDataUtils. When the activity is finishing, it posts the visit time, last
 * position and duration through StatisticsAPI.
 */
package tv.telvador.picturebook.playback.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.logger.Logger;
import com.gcssloop.mcplayer.McExoPlayer;
import com.gcssloop.mcplayer.port.IStateChangedListener;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;

/**
 * 视频 播放
 */
public class VideoPlayActivity extends AppCompatActivity
        implements VideoPlayController.VideoPlayControllerInterface, IStateChangedListener {

    /**
     * Intent extra keys read in onCreate; VIDEO_TYPE falls back to 0 when absent.
     */
    public static final String VIDEO_NAME = "VIDEO_NAME";
    public static final String VIDEO_PATH = "VIDEO_PATH";
    public static final String VIDEO_COVER = "VIDEO_COVER";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";

    @BindView(R.id.video_surface)
    SurfaceView mSurfaceView;

    private String mVideoName = "";
    private String mVideoPath = "";
    private String mVideoCover = "";
    private int mVideoType;
    private VideoPlayController mPlayController;

    private McExoPlayer mPlayer;

    /**
     * Latest bundle from the LiveData observer; position, duration and playing updates change it
     * in place and publish it again.
     */
    private VideoPlayInfoBundle mVideoPlayInfoBundle;
    private VideoPlayInfoViewModel mPlayInfoViewModel;
    private VideoPlayInfoViewModel.PlayInfoLiveData mPlayInfoLiveData;

    /**
     * Wall-clock millis when onCreate ran, sent with the visit statistics.
     */
    private long visitDate;

    /**
     * Last position that passed getPlayPosition's range check; reported on stop and on finish.
     */
    private long playTime;

    private Disposable disposable;
    /**
     * Duration from the latest timeline callback, sent with the visit statistics.
     */
    private long mDurations;

    @Inject
    StatisticsAPI mStatisticsAPI;

    @Inject
    UserRepo mUserRepo;

    @Inject
    @DeviceId
    String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Fills the @Inject fields, which setBehaviorData and onPause later rely on.
        AndroidInjection.inject(this);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra(VIDEO_PATH);
        mVideoName = intent.getStringExtra(VIDEO_NAME);
        mVideoCover = intent.getStringExtra(VIDEO_COVER);
        mVideoType = intent.getIntExtra(VIDEO_TYPE, 0);
        // One controller instance is kept for the activity's life; showController adds it only
        // when it is not already added.
        mPlayController = new VideoPlayController(this);


        mSurfaceView.setOnClickListener(v -> showController());
        // The controls appear as soon as the screen opens.
        showController();

        mPlayInfoViewModel = ViewModelProviders.of(this).get(VideoPlayInfoViewModel.class);
        mPlayInfoLiveData = mPlayInfoViewModel.getPlayInfoLiveData();
        // Caches each bundle so later callbacks can update it in place.
        mPlayInfoLiveData.observe(this, videoPlayInfoBundle -> {
            mVideoPlayInfoBundle = videoPlayInfoBundle;
        });

        // 设置视频名称等信息
        VideoPlayInfoBundle infoBundle = mPlayInfoLiveData.getValue();
        // Sets the name on the current bundle and republishes it so observers see it.
        infoBundle.setVideoName(mVideoName);
        mPlayInfoLiveData.setValue(infoBundle);

        // 播放器初始化
        mPlayer = new McExoPlayer(this);
        mPlayer.setSurfaceView(mSurfaceView);
        mPlayer.setStateChangedListener(this);

        visitDate = System.currentTimeMillis();
    }

    private void showController() {
        if (!mPlayController.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_controller, mPlayController)
                    .commit();
        }
    }

    private long getPlayPosition() {
        // Returns 0 before the player exists.
        if (mPlayer == null) return 0;

        long pos = mPlayer.getCurrentPosition();

        //根据实际情况，进度大小不能超过总进度的存在，所以遇到这种情况按不计算号处理
        if(pos < 0 || pos > mPlayer.getDuration()){
            // Out-of-range readings give 0 and leave playTime unchanged; e.g. a position of 12000
            // against a duration of 10000 returns 0.
            return 0;
        }
        // Only in-range positions update the reported play time.
        playTime = pos;
        return pos;
    }

    /**
     * Each poll tick writes the position into the cached bundle and posts it for delivery on the
     * main thread.
     */
    void onPositionChanged(long pos) {
        mVideoPlayInfoBundle.setPosition(pos);
        mPlayInfoLiveData.postValue(mVideoPlayInfoBundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            // Returning from onPause resumes the paused player. The first resume instead starts
            // the path, and is skipped when the path is null or empty.
            if (mPlayer.isPaused()) {
                mPlayer.resume();
            } else {
                if(mVideoPath != null && !"".equals(mVideoPath)) {
                    mPlayer.play(mVideoPath);
                }
            }
        }
        // Polls the position every 500 ms on a computation thread, which is why onPositionChanged
        // posts rather than sets. Disposed in onPause and made again here.
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .map((tick) -> getPlayPosition())
                .subscribe(this::onPositionChanged, Throwable::printStackTrace);
        UmsAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the position poll; onResume starts a new one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Pauses on every onPause, so the next onResume takes the resume branch.
        mPlayer.pause();
        // Statistics are sent only when the activity is really closing, not on a temporary pause.
        if (this.isFinishing()) {
            mStatisticsAPI.postVideoVisitDataInfo(mVideoName, mVideoType, playTime, mDurations, visitDate);

            mPlayer.stop();
        }
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records a Stop event carrying the last in-range position each time the activity stops.
        setBehaviorData(playTime, "Stop");
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 屏幕关闭时关闭播放界面
        if (!pm.isScreenOn()) {
            // If the screen went off, stopping closes playback instead of leaving it paused.
            forceFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d("onKeyDown: " + keyCode);
        // While the controls are hidden, D-pad centre or down only shows them and consumes the
        // key.
        if (!mPlayController.isAdded()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                showController();
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never closes the screen directly: it makes sure the controls are shown, then
            // asks them for the exit dialog.
            showController();
            mPlayController.exitPlay();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 设置页面消失
    private void forceFinish() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        finish();
    }

    // 播放或继续播放
    private void play() {
        // Resumes a paused player; otherwise starts the path from the beginning.
        if (mPlayer.isPaused()) {
            mPlayer.resume();
        } else {
            mPlayer.play(mVideoPath);
        }
    }

    private void setBehaviorData(long pageShowTime, String type) {
        // Records one action with the device and user ids; pageShowTime is a position in ms for
        // Stop and 0 for the control events.
        StatisticsDataUtils.addActionData(mDeviceId, mUserRepo.getUserId(), "", mVideoName, type, "view", "", "VideoPlay", "", pageShowTime, 0, "", "Video");
    }

    //-----------------------------------------------------------
    //
    //                      VideoPlayControllerInterface
    //
    //-----------------------------------------------------------

    @Override
    public void togglePlayPause() {
        // The Pause and Play events carry 0 as their time.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            setBehaviorData(0, "Pause");
        } else {
            play();
            setBehaviorData(0, "Play");
        }
    }

    @Override
    public void seekTo(long time) {
        // Logged even when the seek is then ignored.
        setBehaviorData(0, "Seek");

        if (mPlayer == null) return;
        // Accepts only 0 <= time < duration; e.g. with a 60000 ms video, 60000 is ignored and
        // 59999 seeks.
        if(time >= 0 && time < mPlayer.getDuration()){
            mPlayer.seekTo(time);
        }
    }

    //-----------------------------------------------------------
    //
    //                   IStateChangedListener 播放器回调
    //
    //-----------------------------------------------------------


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
        // Loading, pause and stop all report not playing; only onPlayerPlaying reports true.
        setPlaying(false);
    }

    @Override
    public void onPlayerStop() {
        setPlaying(false);
    }

    @Override
    public void onPlayerComplete() {
        // Completion closes the screen, and onPause then sends the statistics because the activity
        // is finishing.
        this.finish();
    }

    @Override
    public void onPlayerTimeLineChanged(long durations) {
        // Kept for the visit statistics sent in onPause.
        mDurations = durations;
        Logger.i("mDurations:" + mDurations);
        mVideoPlayInfoBundle.setDuration(durations);
        // Uses setValue, unlike the other updates, so this callback has to arrive on the main
        // thread.
        mPlayInfoLiveData.setValue(mVideoPlayInfoBundle);
    }

    @Override
    public void onPlayerError(Throwable e) {

    }

    private void setPlaying(boolean isPlaying) {
        // Changes the shared bundle and posts it, so the change reaches observers on the main
        // thread.
        mVideoPlayInfoBundle.setPlaying(isPlaying);
        mPlayInfoLiveData.postValue(mVideoPlayInfoBundle);
    }

}
