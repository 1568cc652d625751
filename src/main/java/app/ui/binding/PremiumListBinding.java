/*
 * Binds a premium list screen rooted in a LinearLayout. It holds a swipe-refresh layout, a
 * StatusLayout, a RecyclerView and a Toolbar. Only bind is provided, so the caller must inflate
 * the layout first and pass its root. Every required child is looked up in turn; the first missing
 * one aborts with its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Constructor order is refreshLayout, statusLayout, listView; the fields are declared with
   * listView first. bind follows the constructor order.
   */
  public PremiumListBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull StatusLayout statusLayout,
      @NonNull RecyclerView listView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar comes first in the lookup order, so a layout missing it fails here even when
      // the list views are present; it is not stored.
      id = R.id.lyt_appbar;
      AppBarLayout lytAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytAppbar == null) {
        break missingId;
      }

      id = R.id.premium_list_refresh;
      ScrollChildSwipeRefreshLayout refreshLayout = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.premium_list_status;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.premium_list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a non-LinearLayout root throws
      // ClassCastException at this point.
      return new PremiumListBinding((LinearLayout) rootView, refreshLayout, statusLayout, listView,
          toolbar);
    }
    // getResourceName turns the int id that was last set into a name such as premium_list_status
    // for the message.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
