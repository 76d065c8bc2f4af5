/*
 * Lazily creates one LiveData per ViewModel holding a BookPlayInfoBundle, so every observer using
 * the same ViewModel scope sees the same bundle.
 */
package tv.telvador.picturebook.playback.book;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 绘本播放信息 ViewModel
 */
public class PlayInfoViewModel extends ViewModel {
    PlayInfoLiveData mPlayInfoLiveData = null;

    public PlayInfoLiveData getPlayInfoLiveData() {
        if(mPlayInfoLiveData == null) {
            mPlayInfoLiveData = new PlayInfoLiveData();
        }

        return mPlayInfoLiveData;
    }


    public static class PlayInfoLiveData extends MutableLiveData<BookPlayInfoBundle> {
        public PlayInfoLiveData() {
            // Seeded with a default bundle, so getValue is non-null and observers get a value as
            // soon as they start.
            setValue(new BookPlayInfoBundle());
        }
    }
}
