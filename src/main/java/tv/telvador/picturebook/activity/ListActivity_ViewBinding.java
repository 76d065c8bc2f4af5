/*
 * Connects ListActivity to its layout. It looks up four views by id into the activity's fields and
 * attaches click listeners that call onBackClicked and onShopClicked. unbind reverses this by
 * clearing the fields and listeners. It may run once; a second call throws IllegalStateException.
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
import tv.telvador.picturebook.widget.ListRecyclerView;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  private View commonBackView;

  private View listShopView;

  @UiThread
  public ListActivity_ViewBinding(ListActivity target) {
    // Searches from the window's decor view, so the content view must already be set. ListActivity
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    // A required lookup fails with the quoted description in its message if the id is missing from
    // the layout.
    target.mRoot = Utils.findRequiredView(source, R.id.list_root, "field 'mRoot'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'mRecyclerView'", ListRecyclerView.class);
    target.mPrePage = Utils.findRequiredViewAsType(source, R.id.list_pre_page, "field 'mPrePage'", ImageView.class);
    target.mNextPage = Utils.findRequiredViewAsType(source, R.id.list_next_page, "field 'mNextPage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onBackClicked'");
    commonBackView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a double press does
    // not finish or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_shop, "method 'onShopClicked'");
    listShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the check above catch a repeated unbind.
    this.target = null;

    target.mRoot = null;
    target.mRecyclerView = null;
    target.mPrePage = null;
    target.mNextPage = null;

    // The clicked views are kept in fields only so their listeners can be removed here.
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    listShopView.setOnClickListener(null);
    listShopView = null;
  }
}
