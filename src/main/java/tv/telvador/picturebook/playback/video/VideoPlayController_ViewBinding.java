/*
 * Finds the four control views by id in the inflated layout and assigns them to the controller's
 * fields; unbind sets them back to null. findRequiredViewAsType throws, naming the field, when an
 * id is missing or has another view type, so the layout and the fields must stay in step.
 */
package tv.telvador.picturebook.playback.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.telvador.picturebook.R;

public class VideoPlayController_ViewBinding implements Unbinder {
  private VideoPlayController target;

  @UiThread
  public VideoPlayController_ViewBinding(VideoPlayController target, View source) {
    this.target = target;

    target.mPageIndex = Utils.findRequiredViewAsType(source, R.id.video_control_index, "field 'mPageIndex'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.video_control_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mVideoName = Utils.findRequiredViewAsType(source, R.id.video_control_name, "field 'mVideoName'", TextView.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.video_control_play_pause, "field 'mPlayPause'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayController target = this.target;
    // A second unbind is rejected, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndex = null;
    target.mSeekBar = null;
    target.mVideoName = null;
    target.mPlayPause = null;
  }
}
