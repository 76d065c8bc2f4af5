/*
 * Wires BaseMainActivity's views to its fields and click handlers, and undoes that wiring on
 * unbind. The constructor looks up each view by id under a root view, stores typed references in
 * the activity's fields and attaches debouncing click listeners that call the activity's handlers.
 * It also keeps its own reference to each view that got a listener, so unbind can detach it later.
 * unbind clears the activity fields and listeners and may run only once per binding.
 */
package tv.telvador.picturebook.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.widget.RecommendItem;

public class BaseMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private BaseMainActivity target;

  /**
   * Each view that got a click listener is held here so unbind can remove the listener; for the
   * shop, story, song and header-box views these are the only references kept.
   */
  private View view7f0700d0;

  private View view7f0700ca;

  private View view7f0700cb;

  private View view7f0700cd;

  private View view7f0700cc;

  private View view7f0700ce;

  @UiThread
  public BaseMainActivity_ViewBinding(BaseMainActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content; a required lookup that finds nothing throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
    this.target = target;

    View view;
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.main_header_content, "field 'mUserHeader'", ImageView.class);
    // One lookup serves both the mLoginTip field and the onLoginClick listener; castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.main_header_login_tip, "field 'mLoginTip' and method 'onLoginClick'");
    target.mLoginTip = Utils.castView(view, R.id.main_header_login_tip, "field 'mLoginTip'", ImageView.class);
    view7f0700d0 = view;
    // DebouncingOnClickListener collapses rapid repeat presses, so a quick double press does not
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    // mVipTip is kept as a plain View, with no cast and no listener.
    target.mVipTip = Utils.findRequiredView(source, R.id.main_header_vip_state, "field 'mVipTip'");
    view = Utils.findRequiredView(source, R.id.main_btn_book, "field 'mPicture' and method 'onBookMenuClicked'");
    target.mPicture = Utils.castView(view, R.id.main_btn_book, "field 'mPicture'", ImageView.class);
    view7f0700ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookMenuClicked();
      }
    });
    // The shop, story and song buttons only get listeners; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.main_btn_shop, "method 'onShopClicked'");
    view7f0700cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_story, "method 'onStoryMenuClicked'");
    view7f0700cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_song, "method 'onSongMenuClicked'");
    view7f0700cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSongMenuClicked();
      }
    });
    // The header box and the login tip both call onLoginClick, so a press on either runs the same
    // handler.
    view = Utils.findRequiredView(source, R.id.main_header_box, "method 'onLoginClick'");
    view7f0700ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    // Collects eight RecommendItem views into one array in this fixed order, so index 0 is
    // recommen_item_1_1 and index 7 is recommen_item_3_2. Rows 1 and 2 give three items each and
    // row 3 gives two. Each lookup is required and throws on a missing view, so the array normally
    // holds all eight.
    target.mRecommendItems = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.recommen_item_1_1, "field 'mRecommendItems'", RecommendItem.class), Utils.findRequiredViewAsType(source, R.id.recommen_item_1_2, "field 'mRecommendItems'", RecommendItem.class), Utils.findRequiredViewAsType(source, R.id.recommen_item_1_3, "field 'mRecommendItems'", RecommendItem.class), Utils.findRequiredViewAsType(source, R.id.recommen_item_2_1, "field 'mRecommendItems'", RecommendItem.class), Utils.findRequiredViewAsType(source, R.id.recommen_item_2_2, "field 'mRecommendItems'", RecommendItem.class), Utils.findRequiredViewAsType(source, R.id.recommen_item_2_3, "field 'mRecommendItems'", RecommendItem.class), Utils.findRequiredViewAsType(source, R.id.recommen_item_3_1, "field 'mRecommendItems'", RecommendItem.class), Utils.findRequiredViewAsType(source, R.id.recommen_item_3_2, "field 'mRecommendItems'", RecommendItem.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMainActivity target = this.target;
    // A second unbind fails here instead of reaching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields read as null, so code that still uses them after unbind finds null
    // instead of a view.
    target.mUserHeader = null;
    target.mLoginTip = null;
    target.mVipTip = null;
    target.mPicture = null;
    target.mRecommendItems = null;

    // Each listener captured the target from the constructor, so it must be removed for the view
    // to stop calling into the activity.
    view7f0700d0.setOnClickListener(null);
    view7f0700d0 = null;
    view7f0700ca.setOnClickListener(null);
    view7f0700ca = null;
    view7f0700cb.setOnClickListener(null);
    view7f0700cb = null;
    view7f0700cd.setOnClickListener(null);
    view7f0700cd = null;
    view7f0700cc.setOnClickListener(null);
    view7f0700cc = null;
    view7f0700ce.setOnClickListener(null);
    view7f0700ce = null;
  }
}
