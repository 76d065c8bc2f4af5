/*
 * Binds an OrderActivity's views on top of the base class's bindings. It stores the payment
 * QR-code image in the activity and wires three product views so that a click on any of them calls
 * onRecClick with the clicked view. unbind works in reverse: it clears this class's field and
 * listeners first, then calls the base unbind. A second unbind throws.
 */
package tv.telvador.picturebook.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.telvador.picturebook.R;

public class OrderActivity_ViewBinding extends BaseOrderActivity_ViewBinding {
  private OrderActivity target;

  private View sdvProduct1View;

  private View sdvProduct2View;

  private View sdvProduct3View;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Lookups use the window's decor view as the root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    // The superclass binds first, so the base activity's views are in place before the subclass's
    // views are looked up.
    super(target, source);

    this.target = target;

    View view;
    target.mPayQRCode = Utils.findRequiredViewAsType(source, R.id.order_qrcode, "field 'mPayQRCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sdv_product_1, "method 'onRecClick'");
    sdvProduct1View = view;
    // A DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
    // press calls onRecClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_product_2, "method 'onRecClick'");
    sdvProduct2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_product_3, "method 'onRecClick'");
    sdvProduct3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails instead of
    // calling setOnClickListener on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayQRCode = null;

    sdvProduct1View.setOnClickListener(null);
    sdvProduct1View = null;
    sdvProduct2View.setOnClickListener(null);
    sdvProduct2View = null;
    sdvProduct3View.setOnClickListener(null);
    sdvProduct3View = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
