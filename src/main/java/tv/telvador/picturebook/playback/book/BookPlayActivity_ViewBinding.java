/*
 * Finds the views of BookPlayActivity by ID, stores them in its fields and wires two clicks, the
 * gesture tip and the loading close button, to the activity's handlers. The constructor does the
 * lookups against a root view; unbind clears the fields and both listeners. Every lookup is
 * required, so a layout lacking one of these IDs fails at bind time.
 */
package tv.telvador.picturebook.playback.book;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.widget.CurlView;
import tv.telvador.picturebook.widget.LyricsView;

public class BookPlayActivity_ViewBinding implements Unbinder {
  private BookPlayActivity target;

  private View mGestureTipView;

  private View mLoadingCloseView;

  @UiThread
  public BookPlayActivity_ViewBinding(BookPlayActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookPlayActivity_ViewBinding(final BookPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // description text is used in that error message.
    target.mCurlView = Utils.findRequiredViewAsType(source, R.id.book_view, "field 'mCurlView'", CurlView.class);
    target.mLoadingWrap = Utils.findRequiredView(source, R.id.book_loading, "field 'mLoadingWrap'");
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.book_loading_gif, "field 'mLoadingGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.book_gesture_tip, "field 'mGestureTip' and method 'onGestureTipClick'");
    target.mGestureTip = Utils.castView(view, R.id.book_gesture_tip, "field 'mGestureTip'", ImageView.class);
    mGestureTipView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGestureTipClick();
      }
    });
    target.mLyricsView = Utils.findRequiredViewAsType(source, R.id.book_lrc, "field 'mLyricsView'", LyricsView.class);
    view = Utils.findRequiredView(source, R.id.book_loading_close, "method 'onCloseClick'");
    mLoadingCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookPlayActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurlView = null;
    target.mLoadingWrap = null;
    target.mLoadingGif = null;
    target.mGestureTip = null;
    target.mLyricsView = null;

    // Removing the listeners drops the views' references to the activity held by the click
    // handlers.
    mGestureTipView.setOnClickListener(null);
    mGestureTipView = null;
    mLoadingCloseView.setOnClickListener(null);
    mLoadingCloseView = null;
  }
}
