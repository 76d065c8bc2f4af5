package com.gcssloop.mcplayer.port;

/**
 * Player state callbacks. McExoPlayer calls them on the main thread.
 */
public interface IStateChangedListener {
    /**
     * The media of the last play call is ready for the first time.
     */
    void onPlayerPrepared();

    void onPlayerPlaying();

    void onPlayerPaused();

    /**
     * The player is buffering.
     */
    void onPlayerLoading();

    /**
     * stop was called and the player is released.
     */
    void onPlayerStop();

    /**
     * The media played to its end.
     */
    void onPlayerComplete();

    /**
     * The length of the prepared media in milliseconds, sent right after onPlayerPrepared.
     */
    void onPlayerTimeLineChanged(long duration);

    void onPlayerError(Throwable error);
}
