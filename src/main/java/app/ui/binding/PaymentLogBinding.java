/*
 * Binds an inflated view by finding four required children in order: list, pull-refresh layout,
 * state layout and toolbar. They are kept with the root in final fields. bind leaves a labelled
 * block on the first null lookup, so the exception names the first missing id. rootView is stored
 * as a plain View and never cast, so any root type is accepted.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.storyteller.app.R;

/**
 * Binds the recharge history screen (payment_frag): its toolbar, the order list inside a
 * pull-to-refresh layout, and the state layout over them.
 */
public final class PaymentLogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout pullRefresh;

  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final Toolbar toolBar;

  public PaymentLogBinding(@NonNull View rootView, @NonNull RecyclerView listView,
      @NonNull ScrollChildSwipeRefreshLayout pullRefresh, @NonNull StatusLayout stateLayout,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.pullRefresh = pullRefresh;
    this.stateLayout = stateLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLogBinding bind(@NonNull View rootView) {
    int id;
    // break jumps past the return to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.list_view;
      // The generic return type is inferred from the declared variable, so a found view of another
      // class throws ClassCastException here.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.pull_refresh;
      ScrollChildSwipeRefreshLayout pullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullRefresh == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StatusLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new PaymentLogBinding(rootView, listView, pullRefresh, stateLayout, toolBar);
    }
    // For example, if only the toolbar is absent, the message names the toolbar id after the other
    // three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
