/*
 * Binds ExitRecommendFragment's views from a source view, wires their clicks and undoes both in
 * unbind. The constructor looks up four recommendation image views plus a confirm and a cancel
 * button. It gives each one a debouncing click listener that forwards to the fragment. It also
 * fills two four-element lists, one of SimpleDraweeView covers and one of the same four image
 * views. Each view that got a listener is kept in a field so unbind can clear that listener later.
 * unbind works once per binding; a second call throws.
 */
package tv.telvador.picturebook.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.telvador.picturebook.R;

public class ExitRecommendFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private ExitRecommendFragment target;

  private View view7f0700b9;

  private View view7f0700ba;

  private View view7f0700bb;

  private View view7f0700bc;

  private View view7f0700b4;

  private View view7f0700b3;

  @UiThread
  public ExitRecommendFragment_ViewBinding(final ExitRecommendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the string names the field
    // and method for that error. The first recommendation view is stored in mRecItem and also gets
    // a click listener.
    view = Utils.findRequiredView(source, R.id.iv_rec1, "field 'mRecItem' and method 'onRecClick'");
    target.mRecItem = Utils.castView(view, R.id.iv_rec1, "field 'mRecItem'", ImageView.class);
    view7f0700b9 = view;
    // The debouncing listener keeps a burst of rapid taps from calling onRecClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four recommendation listeners call the same onRecClick and pass the clicked view as
        // the argument.
        target.onRecClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rec2, "method 'onRecClick'");
    view7f0700ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rec3, "method 'onRecClick'");
    view7f0700bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rec4, "method 'onRecClick'");
    view7f0700bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imb_confirm, "method 'onConfirmClick'");
    view7f0700b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imb_cancel, "method 'onCancelClick'");
    view7f0700b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // listFilteringNull keeps the order sdv_rec1 to sdv_rec4 and drops nulls. Each lookup here is
    // required and throws rather than returning null, so the list always holds four covers.
    target.mRecCovers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sdv_rec1, "field 'mRecCovers'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.sdv_rec2, "field 'mRecCovers'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.sdv_rec3, "field 'mRecCovers'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.sdv_rec4, "field 'mRecCovers'", SimpleDraweeView.class));
    // These are the same ids as the click targets, so index 0 of mImageViews is the same view as
    // mRecItem.
    target.mImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_rec1, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_rec2, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_rec3, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_rec4, "field 'mImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitRecommendFragment target = this.target;
    // A second unbind fails here, before it touches the view fields that the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecItem = null;
    target.mRecCovers = null;
    target.mImageViews = null;

    // The anonymous listeners capture the fragment, so each view's listener is removed before its
    // field is cleared; otherwise the views would keep the fragment reachable.
    view7f0700b9.setOnClickListener(null);
    view7f0700b9 = null;
    view7f0700ba.setOnClickListener(null);
    view7f0700ba = null;
    view7f0700bb.setOnClickListener(null);
    view7f0700bb = null;
    view7f0700bc.setOnClickListener(null);
    view7f0700bc = null;
    view7f0700b4.setOnClickListener(null);
    view7f0700b4 = null;
    view7f0700b3.setOnClickListener(null);
    view7f0700b3 = null;
  }
}
