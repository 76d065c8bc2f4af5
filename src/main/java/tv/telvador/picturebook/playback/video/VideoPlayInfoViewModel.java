/*
 * Lazily creates one PlayInfoLiveData per ViewModel and seeds it with a default bundle, so its
 * first value is not null.
 */
package tv.telvador.picturebook.playback.video;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class VideoPlayInfoViewModel extends ViewModel {

    PlayInfoLiveData mPlayInfoLiveData = null;

    public PlayInfoLiveData getPlayInfoLiveData() {
        if (mPlayInfoLiveData == null) mPlayInfoLiveData = new PlayInfoLiveData();

        return mPlayInfoLiveData;
    }


    public static class PlayInfoLiveData extends MutableLiveData<VideoPlayInfoBundle> {
        public PlayInfoLiveData() {
            super();
            // setValue must run on the main thread, so the first getPlayInfoLiveData call has to
            // happen there.
            setValue(new VideoPlayInfoBundle());
        }
    }
}
