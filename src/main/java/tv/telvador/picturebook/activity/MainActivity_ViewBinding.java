/*
 * Binds views of the main screen to fields of a MainActivity and sends clicks on six views to its
 * handler methods. The constructor looks up each view under the source view, stores results on the
 * activity, and keeps every clicked view in a field of its own so unbind can detach its listener
 * later. unbind is meant to run once after construction. A second call throws because target has
 * already been set to null.
 */
package tv.telvador.picturebook.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.widget.RecommendItem;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as the sign that bindings are
   * gone.
   */
  private MainActivity target;

  /**
   * Each view field below holds a view that was given a click listener, kept only so unbind can
   * remove that listener.
   */
  private View view2131165343;

  private View view2131165337;

  private View view2131165338;

  private View view2131165340;

  private View view2131165339;

  private View view2131165341;

  /**
   * Uses the window's decor view as the root, so each id is searched for across the whole activity
   * window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field or method in the quoted text when the
    // id is absent, instead of leaving a field null.
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.main_header_content, "field 'mUserHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_header_login_tip, "field 'mLoginTip' and method 'onLoginClick'");
    target.mLoginTip = Utils.castView(view, R.id.main_header_login_tip, "field 'mLoginTip'", ImageView.class);
    view2131165343 = view;
    // The debouncing listener ignores a click that follows another before the debounce resets, so
    // a quick double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.mVipTip = Utils.findRequiredView(source, R.id.main_header_vip_state, "field 'mVipTip'");
    view = Utils.findRequiredView(source, R.id.main_btn_book, "field 'mPicture' and method 'onBookMenuClicked'");
    target.mPicture = Utils.castView(view, R.id.main_btn_book, "field 'mPicture'", ImageView.class);
    view2131165337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_shop, "method 'onShopClicked'");
    view2131165338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_story, "method 'onStoryMenuClicked'");
    view2131165340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_song, "method 'onSongMenuClicked'");
    view2131165339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSongMenuClicked();
      }
    });
    // Both the header box and the login tip call onLoginClick, so tapping either starts the same
    // action.
    view = Utils.findRequiredView(source, R.id.main_header_box, "method 'onLoginClick'");
    view2131165341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    // Collects the eight items in order 1_1 through 3_2. Each lookup is required and throws if
    // missing, so the filter drops nothing and the array has eight entries.
    target.mRecommendItems = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.recommen_item_1_1, "field 'mRecommendItems'", RecommendItem.class), 
        Utils.findRequiredViewAsType(source, R.id.recommen_item_1_2, "field 'mRecommendItems'", RecommendItem.class), 
        Utils.findRequiredViewAsType(source, R.id.recommen_item_1_3, "field 'mRecommendItems'", RecommendItem.class), 
        Utils.findRequiredViewAsType(source, R.id.recommen_item_2_1, "field 'mRecommendItems'", RecommendItem.class), 
        Utils.findRequiredViewAsType(source, R.id.recommen_item_2_2, "field 'mRecommendItems'", RecommendItem.class), 
        Utils.findRequiredViewAsType(source, R.id.recommen_item_2_3, "field 'mRecommendItems'", RecommendItem.class), 
        Utils.findRequiredViewAsType(source, R.id.recommen_item_3_1, "field 'mRecommendItems'", RecommendItem.class), 
        Utils.findRequiredViewAsType(source, R.id.recommen_item_3_2, "field 'mRecommendItems'", RecommendItem.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it stops holding these views.
    target.mUserHeader = null;
    target.mLoginTip = null;
    target.mVipTip = null;
    target.mPicture = null;
    target.mRecommendItems = null;

    // Removes each listener before dropping the reference, since every anonymous listener captures
    // the activity through target.
    view2131165343.setOnClickListener(null);
    view2131165343 = null;
    view2131165337.setOnClickListener(null);
    view2131165337 = null;
    view2131165338.setOnClickListener(null);
    view2131165338 = null;
    view2131165340.setOnClickListener(null);
    view2131165340 = null;
    view2131165339.setOnClickListener(null);
    view2131165339 = null;
    view2131165341.setOnClickListener(null);
    view2131165341 = null;
  }
}
