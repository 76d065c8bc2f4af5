/*
 * Shows the book playback control panel as a fragment that removes itself five seconds after the
 * last interaction. Button clicks and user seek-bar moves go out through
 * BookPlayControllerInterface, which is either the one passed to the constructor or, when that is
 * null, the host activity. The panel redraws from the PlayInfoViewModel it shares with the
 * activity: each BookPlayInfoBundle update sets the play icon, page label, seek bar range and
 * position, mode icon and lyric icon. A paused state in the play info cancels the dismiss timer.
 * The timer is one Disposable that each delayDismiss call replaces.
 */
package tv.telvador.picturebook.playback.book;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gcssloop.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.fragment.ExitFragment;

/**
 * 绘本阅读控制面板
 */
@SuppressLint("ValidFragment")
public class BookPlayController extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.book_control_index)
    TextView mPageIndex;

    @BindView(R.id.book_control_seekbar)
    SeekBar mSeekBar;

    @BindView(R.id.book_control_mode)
    ImageView mPlayMode;

    @BindView(R.id.book_control_lrc)
    ImageView mLrc;

    @BindView(R.id.book_control_play_pause)
    ImageView mPlayPause;

    /**
     * Scoped to the host activity, so the panel reads the same play info the activity writes.
     */
    private PlayInfoViewModel mPlayInfoViewModel;
    /**
     * Receives every panel action; may be null until onActivityCreated fills it from the host
     * activity.
     */
    BookPlayControllerInterface mPlayControllerInterface;

    /**
     * Auto-play flag from the previous update. It starts true, like the bundle default, so the
     * first update shows no mode toast when auto play is on.
     */
    private boolean lastPlayMode = true;  // 模式

    /**
     * Used when the framework recreates the fragment; the callback is then taken from the activity
     * in onActivityCreated.
     */
    public BookPlayController() {
        super();
    }

    @SuppressLint("ValidFragment")
    public BookPlayController(BookPlayControllerInterface playControllerInterface) {
        this.mPlayControllerInterface = playControllerInterface;
    }

    /**
     * Pending auto-dismiss timer; null before the first delayDismiss, and kept (disposed) after a
     * cancel.
     */
    Disposable mDisposable = null;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_book_play_control, container, false);
        // Fills the @BindView fields from the inflated layout; onStart and the play-info observer
        // both use them.
        ButterKnife.bind(this, view);

        view.findViewById(R.id.book_control_close).setOnClickListener((v) -> {
            exitPlay();
        });
        view.findViewById(R.id.book_control_play_pause).setOnClickListener((v) -> {
            mPlayControllerInterface.togglePlayPause();
            delayDismiss();
        });
        view.findViewById(R.id.book_control_mode).setOnClickListener((v) -> {
            mPlayControllerInterface.togglePlayMode();
            delayDismiss();
        });
        view.findViewById(R.id.book_control_lrc).setOnClickListener((v) -> {
            mPlayControllerInterface.toggleLrc();
            delayDismiss();
        });

        delayDismiss(); // 5秒后自动关闭
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPlayPause.requestFocus();  // 控制面板弹出时焦点落在播放按钮
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A panel the framework restored through the no-argument constructor drives its host.
        if (mPlayControllerInterface == null) {
            mPlayControllerInterface = (BookPlayControllerInterface) getActivity();
        }
        mPlayInfoViewModel = ViewModelProviders.of(getActivity())
                .get(PlayInfoViewModel.class);

        // Bound to this fragment's lifecycle, so updates stop reaching the panel once it is
        // destroyed.
        mPlayInfoViewModel.getPlayInfoLiveData().observe(this, info -> {

            if(info == null) return;

            // 状况更新
            if (info.isPlaying()) {
                mPlayPause.setImageResource(R.drawable.ics_play_btn_stop);
                // While playing, every update restarts the five-second timer, so the panel stays
                // up until five seconds after the last update.
                delayDismiss();
            } else {
                mPlayPause.setImageResource(R.drawable.ics_play_btn_start);
                // While paused the timer is cancelled, so the panel stays until a button or the
                // seek bar restarts it.
                stopDelayDismiss();
            }

            // 页码与进度更新
            mPageIndex.setText(info.getPageIndex() + 1 + "/" + info.getPageCount());
            // Max is count minus one so progress equals the zero-based page index; e.g. 12 pages
            // gives progress 0..11, while the label shows 1/12 to 12/12.
            mSeekBar.setMax(info.getPageCount() - 1);
            mSeekBar.setProgress(info.getPageIndex());
            // Set again on every update; registering this fragment again just replaces the same
            // listener.
            mSeekBar.setOnSeekBarChangeListener(this);

            // 播放模式更新
            if (info.isAutoPlay()) {
                // Toast only when the mode differs from the previous update, so page or play
                // changes stay silent.
                if(lastPlayMode != info.isAutoPlay()) ToastUtils.showShort(getContext(), "自动模式");
                mPlayMode.setImageResource(R.drawable.ic_play_btn_mode_auto);
            } else {
                if(lastPlayMode != info.isAutoPlay()) ToastUtils.showShort(getContext(), "手动模式");
                mPlayMode.setImageResource(R.drawable.ic_play_btn_mode_finger);
            }

            // 歌词更新
            if (info.isShowLrc()) {
                mLrc.setImageResource(R.drawable.ics_play_btn_lrc_show);
            } else {
                mLrc.setImageResource(R.drawable.ics_play_btn_lrc_hide);
            }

            // 保存上次的模式
            lastPlayMode = info.isAutoPlay();
        });
    }

    // 进度改变时触发
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves turn the page; setMax and setProgress from the play info do not.
        if(fromUser && mPlayControllerInterface != null) mPlayControllerInterface.setPageIndex(progress);
    }

    // 按下进度条
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the panel up while the thumb is held.
        stopDelayDismiss();
    }

    // 松开进度条
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Restarts the full five seconds from the moment of release.
        delayDismiss();
    }

    // 延迟消失
    void delayDismiss() {
        // Cancels any pending timer first, so only one removal is ever scheduled.
        stopDelayDismiss();

        // The timer fires on a computation thread; observeOn moves the removal onto the main
        // thread, where fragment transactions run.
        mDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick) -> {
                    // Skips the removal if the panel is no longer attached to its manager.
                    if (isAdded()) {
                        getFragmentManager().beginTransaction()
                                .remove(BookPlayController.this)
                                .commit();
                    }
                }, Throwable::printStackTrace);
    }

    // 停止延迟消失信号
    private void stopDelayDismiss() {
        // Covers the null before the first timer has been made.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void exitPlay() {
        // Shows the exit dialog over the panel and restarts the timer, so the panel itself still
        // closes after five seconds.
        new ExitFragment().show(getFragmentManager(), "ExitFragment");
        delayDismiss();
    }

    /**
     * 控制面板操作回调
     */
    public interface BookPlayControllerInterface {
        void togglePlayPause();

        void togglePlayMode();

        void toggleLrc();

        /**
         * Gets a zero-based page index from the seek bar, within 0..pageCount-1.
         */
        void setPageIndex(int index);
    }
}
