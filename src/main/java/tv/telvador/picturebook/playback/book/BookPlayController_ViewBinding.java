/*
 * Connects BookPlayController's five view fields to views in the inflated panel layout by id, and
 * clears them again on unbind. Each lookup fails if the view is missing or of another type, naming
 * the field in the message.
 */
package tv.telvador.picturebook.playback.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.telvador.picturebook.R;

public class BookPlayController_ViewBinding implements Unbinder {
  private BookPlayController target;

  @UiThread
  public BookPlayController_ViewBinding(BookPlayController target, View source) {
    this.target = target;

    target.mPageIndex = Utils.findRequiredViewAsType(source, R.id.book_control_index, "field 'mPageIndex'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.book_control_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayMode = Utils.findRequiredViewAsType(source, R.id.book_control_mode, "field 'mPlayMode'", ImageView.class);
    target.mLrc = Utils.findRequiredViewAsType(source, R.id.book_control_lrc, "field 'mLrc'", ImageView.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.book_control_play_pause, "field 'mPlayPause'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookPlayController target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks this binding as used up.
    this.target = null;

    target.mPageIndex = null;
    target.mSeekBar = null;
    target.mPlayMode = null;
    target.mLrc = null;
    target.mPlayPause = null;
  }
}
