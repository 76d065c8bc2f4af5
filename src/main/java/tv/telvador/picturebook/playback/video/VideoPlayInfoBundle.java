/*
 * Mutable snapshot of player state carried by the LiveData: playing flag, duration, position and
 * title. The defaults are paused, zero length, zero position and an empty name, which is what the
 * controller shows until a new bundle is set.
 */
package tv.telvador.picturebook.playback.video;

public class VideoPlayInfoBundle {
    private boolean isPlaying = false;
    /**
     * Duration and position are read as milliseconds, since the controller formats them with
     * timeParse.
     */
    private long mDuration = 0;
    private long mPosition = 0;
    private String mVideoName = "";

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getPosition() {
        return mPosition;
    }

    public void setPosition(long position) {
        mPosition = position;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    @Override
    public String toString() {
        return "VideoPlayInfoBundle{" +
                "isPlaying=" + isPlaying +
                ", mDuration=" + mDuration +
                ", mPosition=" + mPosition +
                ", mVideoName='" + mVideoName + '\'' +
                '}';
    }
}
