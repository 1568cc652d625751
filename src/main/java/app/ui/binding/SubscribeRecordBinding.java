/*
 * Binds a subscription-record screen rooted in a CoordinatorLayout and can also inflate that
 * layout itself. Both inflate overloads inflate R.layout.subscribe_record_frag without attaching
 * it and then call bind. bind checks each required id beneath the root in order and throws with
 * the resource name of the first absent one. getRoot returns the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

public final class SubscribeRecordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout recordRefresh;

  @NonNull
  public final StatusLayout subPageState;

  @NonNull
  public final Toolbar toolbar;

  public SubscribeRecordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recordList,
      @NonNull ScrollChildSwipeRefreshLayout recordRefresh, @NonNull StatusLayout subPageState,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recordList = recordList;
    this.recordRefresh = recordRefresh;
    this.subPageState = subPageState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards, so the returned root is
   * always the inflated layout itself rather than parent. parent must be non-null when
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static SubscribeRecordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscribe_record_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Never attaches; a non-null parent still lets the inflater build layout params for the root.
    return bind(inflater.inflate(R.layout.subscribe_record_frag, parent, false));
  }

  /**
   * Expects the inflated layout itself, not a parent. If record_list_view is absent, the appbar
   * check passes first and the error names record_list_view.
   */
  @NonNull
  public static SubscribeRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.<AppBarLayout>findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.record_list_view;
      RecyclerView recordList = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.record_refresh;
      ScrollChildSwipeRefreshLayout recordRefresh = ViewBindings.<ScrollChildSwipeRefreshLayout>findChildViewById(rootView, id);
      if (recordRefresh == null) {
        break missingId;
      }

      id = R.id.sub_page_state;
      StatusLayout subPageState = ViewBindings.<StatusLayout>findChildViewById(rootView, id);
      if (subPageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.<Toolbar>findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast to CoordinatorLayout only after all lookups succeed, so a wrong root type raises
      // ClassCastException instead of the missing-view error.
      return new SubscribeRecordBinding((CoordinatorLayout) rootView, recordList, recordRefresh,
          subPageState, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
