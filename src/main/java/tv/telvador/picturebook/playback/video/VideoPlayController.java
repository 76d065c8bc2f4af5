/*
 * Shows an overlay of playback controls that mirrors the activity-scoped play-info LiveData and
 * passes taps and seeks to the host through VideoPlayControllerInterface. Each observed bundle
 * refreshes the seek bar, the position/duration label and the title. The play/pause icon and the
 * auto-hide timer are reset only when the playing flag flips. Auto-hide is a five-second RxJava
 * timer that removes this fragment; each interaction restarts it, and a drag or a paused state
 * cancels it.
 */
package tv.telvador.picturebook.playback.video;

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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.fragment.ExitFragment;

@SuppressLint("ValidFragment")
public class VideoPlayController extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.video_control_index)
    TextView mPageIndex;
    @BindView(R.id.video_control_seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.video_control_name)
    TextView mVideoName;
    @BindView(R.id.video_control_play_pause)
    ImageView mPlayPause;

    /**
     * Playing flag last applied to the icon, which the observer compares against. initViewMode
     * overwrites it before the observer is registered.
     */
    boolean lastIsPlaying = true;

    VideoPlayControllerInterface mPlayControllerInterface;

    Disposable mDisposable = null;
    private VideoPlayInfoViewModel mPlayInfoViewModel;

    @SuppressLint("ValidFragment")
    public VideoPlayController(VideoPlayControllerInterface playControllerInterface) {
        mPlayControllerInterface = playControllerInterface;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched from the activity, so every fragment of that activity asking for this class gets
        // the same instance and LiveData.
        mPlayInfoViewModel = ViewModelProviders.of(getActivity()).get(VideoPlayInfoViewModel.class);
        // The LiveData starts with a default bundle, so the initial state can be applied before
        // observing.
        initViewMode(mPlayInfoViewModel.getPlayInfoLiveData().getValue());
        mPlayInfoViewModel.getPlayInfoLiveData().observe(this, videoPlayBundle -> {
            if (videoPlayBundle == null) return;
            // Running initViewMode on every position update would restart the five-second timer
            // each time, and the controls would never hide while playing.
            if (lastIsPlaying != videoPlayBundle.isPlaying()) {
                initViewMode(videoPlayBundle);
            }
            // Both values are cast to int for the seek bar, so its progress keeps the bundle's
            // unit and goes back unchanged to seekTo.
            mSeekBar.setMax((int) videoPlayBundle.getDuration());
            mSeekBar.setProgress((int) videoPlayBundle.getPosition());
            String position = timeParse(videoPlayBundle.getPosition());
            String duration = timeParse(videoPlayBundle.getDuration());
            mPageIndex.setText(position + "/" + duration);
            mVideoName.setText(videoPlayBundle.getVideoName());
        });
    }

    private void initViewMode(VideoPlayInfoBundle videoPlayBundle) {
        if (videoPlayBundle.isPlaying()) {
            mPlayPause.setImageResource(R.drawable.ics_play_btn_stop);
            delayDismiss();
        } else {
            mPlayPause.setImageResource(R.drawable.ics_play_btn_start);
            stopDelayDismiss();
        }
        lastIsPlaying = videoPlayBundle.isPlaying();
    }

    /**
     * Treats the value as milliseconds. For example, 125400 gives minute 2 and remainder 5400,
     * then second round(5.4) = 5, so the result is "02:05".
     */
    public static String timeParse(long duration) {
        String time = "";
        long minute = duration / 60000;
        long seconds = duration % 60000;
        long second = Math.round((float) seconds / 1000);
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_play_control, container, false);
        ButterKnife.bind(this, view);
        mSeekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.video_control_close).setOnClickListener((v) -> exitPlay());
        view.findViewById(R.id.video_control_play_pause).setOnClickListener((v) -> {
            // The timer restarts even when this pauses; a paused bundle arriving later makes
            // initViewMode cancel it.
            mPlayControllerInterface.togglePlayPause();
            delayDismiss();
        });
        // The framework runs onCreateView before onActivityCreated, so if the current bundle is
        // paused, this timer is cancelled again there.
        delayDismiss();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPlayPause.requestFocus();
    }

    /**
     * Drag progress is ignored; seeking happens once, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the controls visible while the thumb is held.
        stopDelayDismiss();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayControllerInterface != null) {
            mPlayControllerInterface.seekTo(seekBar.getProgress());
        }
        delayDismiss();
    }

    void delayDismiss() {
        stopDelayDismiss();
        // Any earlier timer is disposed first, so only one is pending. The removal runs on the
        // main thread and is skipped when the fragment is no longer added.
        mDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (isAdded())
                        getFragmentManager().beginTransaction()
                                .remove(this)
                                .commit();
                }, Throwable::printStackTrace);
    }

    private void stopDelayDismiss() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface VideoPlayControllerInterface {
        void togglePlayPause();

        void seekTo(long time);
    }

    public void exitPlay() {
        new ExitFragment().show(getFragmentManager(), "ExitFragment");
        // The dialog does not stop auto-hide, so the controls still disappear five seconds later.
        delayDismiss();
    }
}
