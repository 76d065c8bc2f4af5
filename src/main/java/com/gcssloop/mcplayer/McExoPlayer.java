package com.gcssloop.mcplayer;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.gcssloop.mcplayer.port.IStateChangedListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Plays one URL at a time on ExoPlayer: an http(s) URL, a file path, or
 * "file:///android_asset/..." for app assets (DefaultDataSource reads all of them). It does not
 * loop; a caller that loops calls play again from onPlayerComplete.
 * <p>
 * Build it and call every method except the getters on the main thread; the listener is called
 * there too. stop releases the player, and a later play builds a new one.
 * <p>
 * getCurrentPosition and getDuration may be called from any thread, because callers poll them
 * from background schedulers and ExoPlayer allows access only from its own thread. They read a
 * sample that is taken on the main thread after every player event, and while playing the
 * position is moved on by the time passed since that sample.
 */
public class McExoPlayer {

    private final Context mContext;
    private ExoPlayer mPlayer;
    private SurfaceView mSurfaceView;
    private IStateChangedListener mListener;

    /**
     * True from pause until the next play, resume or stop.
     */
    private boolean mPaused = false;
    /**
     * Set when the media of the last play call first became ready, so onPlayerPrepared is sent
     * once per play call.
     */
    private boolean mPrepared = false;

    // The last sample, guarded by this object.
    private long mPosition = 0;
    private long mDuration = 0;
    private long mSampleTime = 0;
    private boolean mRunning = false;

    public McExoPlayer(Context context) {
        mContext = context;
        createPlayer();
    }

    private void createPlayer() {
        mPlayer = new ExoPlayer.Builder(mContext)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(
                        new DefaultDataSource.Factory(mContext)))
                .build();
        mPlayer.addListener(mPlayerListener);
        if (mSurfaceView != null) mPlayer.setVideoSurfaceView(mSurfaceView);
    }

    public void setStateChangedListener(IStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Video is drawn on this view, also by players built after a stop.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        if (mPlayer != null) mPlayer.setVideoSurfaceView(surfaceView);
    }

    /**
     * Starts url from its beginning, replacing whatever was playing.
     */
    public void play(String url) {
        if (mPlayer == null) createPlayer();
        mPaused = false;
        mPrepared = false;
        mPlayer.setMediaItem(MediaItem.fromUri(url));
        mPlayer.prepare();
        mPlayer.play();
    }

    public void pause() {
        if (mPlayer == null) return;
        mPlayer.pause();
        mPaused = true;
        if (mListener != null) mListener.onPlayerPaused();
    }

    public void resume() {
        if (mPlayer == null) return;
        mPaused = false;
        mPlayer.play();
    }

    /**
     * Releases the player. Calling it again does nothing.
     */
    public void stop() {
        if (mPlayer == null) return;
        mPlayer.release();
        mPlayer = null;
        mPaused = false;
        synchronized (this) {
            mPosition = 0;
            mDuration = 0;
            mRunning = false;
        }
        if (mListener != null) mListener.onPlayerStop();
    }

    public void seekTo(long position) {
        if (mPlayer == null) return;
        mPlayer.seekTo(position);
    }

    /**
     * True while playback runs or waits for data to play on, false when paused, ended, stopped
     * or failed.
     */
    public boolean isPlaying() {
        if (mPlayer == null) return false;
        int state = mPlayer.getPlaybackState();
        return mPlayer.getPlayWhenReady()
                && (state == Player.STATE_READY || state == Player.STATE_BUFFERING);
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * In milliseconds; 0 before anything is ready. Any thread.
     */
    public synchronized long getCurrentPosition() {
        long position = mPosition;
        if (mRunning) position += SystemClock.elapsedRealtime() - mSampleTime;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    /**
     * In milliseconds; 0 while unknown. Any thread.
     */
    public synchronized long getDuration() {
        return mDuration;
    }

    private void sample() {
        if (mPlayer == null) return;
        long duration = mPlayer.getDuration();
        synchronized (this) {
            mPosition = mPlayer.getCurrentPosition();
            mDuration = duration == C.TIME_UNSET ? 0 : duration;
            mSampleTime = SystemClock.elapsedRealtime();
            mRunning = mPlayer.isPlaying();
        }
    }

    private final Player.Listener mPlayerListener = new Player.Listener() {
        @Override
        public void onEvents(Player player, Player.Events events) {
            // Comes after the single callbacks of the same change.
            sample();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY && !mPrepared) {
                mPrepared = true;
                sample();
                if (mListener != null) {
                    mListener.onPlayerPrepared();
                    mListener.onPlayerTimeLineChanged(getDuration());
                }
            } else if (state == Player.STATE_BUFFERING) {
                if (mListener != null) mListener.onPlayerLoading();
            } else if (state == Player.STATE_ENDED) {
                if (mListener != null) mListener.onPlayerComplete();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying && mListener != null) mListener.onPlayerPlaying();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            if (mListener != null) mListener.onPlayerError(error);
        }
    };
}
