/*
 * Connects BaseOrderActivity's back button and three product covers to its handlers, fills its
 * cover list, and disconnects all of this on unbind. The back button gets a debouncing click
 * listener that calls onBackClicked. Each cover gets a focus listener that passes the view and its
 * focus flag to onFocusChange. unbind may run only once.
 */
package tv.telvador.picturebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.telvador.picturebook.R;

public class BaseOrderActivity_ViewBinding implements Unbinder {
  private BaseOrderActivity target;

  /**
   * These views are kept only so unbind can detach the listeners set here.
   */
  private View view7f0700ea;

  private View view7f07010d;

  private View view7f07010e;

  private View view7f07010f;

  @UiThread
  public BaseOrderActivity_ViewBinding(BaseOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseOrderActivity_ViewBinding(final BaseOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onBackClicked'");
    view7f0700ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_product_1, "method 'onFocusChange'");
    view7f07010d = view;
    // Passes the view itself to onFocusChange, which finds the view's slot in mOrderCovers, so one
    // handler serves all three covers.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_product_2, "method 'onFocusChange'");
    view7f07010e = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_product_3, "method 'onFocusChange'");
    view7f07010f = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // Builds the list in the order sdv_product_1, 2, 3, matching the product order in
    // setProductInfos; each lookup is required, so the list normally holds all three covers.
    target.mOrderCovers = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.sdv_product_1, "field 'mOrderCovers'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.sdv_product_2, "field 'mOrderCovers'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.sdv_product_3, "field 'mOrderCovers'", SimpleDraweeView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderActivity target = this.target;
    // Calling unbind twice fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderCovers = null;

    view7f0700ea.setOnClickListener(null);
    view7f0700ea = null;
    // Focus listeners are removed with setOnFocusChangeListener, the same way they were added; a
    // call to setOnClickListener(null) would leave them attached.
    view7f07010d.setOnFocusChangeListener(null);
    view7f07010d = null;
    view7f07010e.setOnFocusChangeListener(null);
    view7f07010e = null;
    view7f07010f.setOnFocusChangeListener(null);
    view7f07010f = null;
  }
}
