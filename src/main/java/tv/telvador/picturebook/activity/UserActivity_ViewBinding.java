/*
 * Binds UserActivity's layout by looking up eleven views into the activity's fields and attaching
 * debounced click listeners to six views, each of which calls its handler method. The page arrows
 * and the order button are both stored as fields and made clickable, so each is looked up once,
 * cast for its field and then given its listener. References to all six clickable views are kept
 * so that unbind can detach their listeners. unbind clears every field and listener and allows
 * only one call.
 */
package tv.telvador.picturebook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.TextDrawableIndicator;

import tv.telvador.picturebook.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View prePageView;

  private View nextPageView;

  private View continueOrderView;

  private View backView;

  private View lookView;

  private View logoutView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // The lookups run against the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field or method in that error.
    target.mEmptyWrap = Utils.findRequiredView(source, R.id.user_info_empty, "field 'mEmptyWrap'");
    target.mMedalWrap = Utils.findRequiredView(source, R.id.user_info_medal, "field 'mMedalWrap'");
    target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'mUserHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserVipTip = Utils.findRequiredView(source, R.id.user_vip_tip, "field 'mUserVipTip'");
    target.mUserVipDate = Utils.findRequiredViewAsType(source, R.id.user_vip_date, "field 'mUserVipDate'", TextView.class);
    target.mMedalRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_medal_recyclerview, "field 'mMedalRecyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.user_medal_indicator, "field 'mIndicator'", TextDrawableIndicator.class);
    // A single lookup serves both purposes: castView checks the type for the field, while the same
    // view receives the click listener.
    view = Utils.findRequiredView(source, R.id.user_medal_pre_page, "field 'mPrePage' and method 'onPrePageClicked'");
    target.mPrePage = Utils.castView(view, R.id.user_medal_pre_page, "field 'mPrePage'", ImageView.class);
    prePageView = view;
    // The debounced listener drops rapid repeat clicks, so a double press does not advance two
    // pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrePageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_medal_next_page, "field 'mNextPage' and method 'onNextPageClicked'");
    target.mNextPage = Utils.castView(view, R.id.user_medal_next_page, "field 'mNextPage'", ImageView.class);
    nextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_continue_order, "field 'mContinueOrder' and method 'onOrderClicked'");
    target.mContinueOrder = Utils.castView(view, R.id.user_continue_order, "field 'mContinueOrder'", ImageView.class);
    continueOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClicked();
      }
    });
    // The back, look and logout views are not fields of the activity. Only their listeners are
    // bound, and this class keeps its own references to them for unbind.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_empty_look, "method 'onLookClicked'");
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_logout, "method 'onLogoutClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's view references, so any later use of them in the
    // activity throws a NullPointerException.
    target.mEmptyWrap = null;
    target.mMedalWrap = null;
    target.mUserHeader = null;
    target.mUserName = null;
    target.mUserVipTip = null;
    target.mUserVipDate = null;
    target.mMedalRecyclerView = null;
    target.mIndicator = null;
    target.mPrePage = null;
    target.mNextPage = null;
    target.mContinueOrder = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    prePageView.setOnClickListener(null);
    prePageView = null;
    nextPageView.setOnClickListener(null);
    nextPageView = null;
    continueOrderView.setOnClickListener(null);
    continueOrderView = null;
    backView.setOnClickListener(null);
    backView = null;
    lookView.setOnClickListener(null);
    lookView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
