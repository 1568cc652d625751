/*
 * Binds an inflated view tree whose root is a FrameLayout to typed references for a list, a
 * swipe-refresh wrapper, a status layout and a toolbar. The static bind method looks up each child
 * by ID in a fixed order and stops at the first one that is absent. Otherwise it builds the
 * instance through the constructor, and getRoot then hands back the FrameLayout. Two further views
 * must be present for binding to succeed but are not kept as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityCenterBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to FrameLayout, and getRoot returns exactly this
   * reference.
   */
  public final FrameLayout rootView;

  public final RecyclerView actcenterList;

  public final SwipeRefreshLayout actcenterRefresh;

  public final StatusLayout actcenterStatus;

  public final Toolbar toolbar;

  public ActivityCenterBinding(FrameLayout rootView,
      RecyclerView actcenterList, SwipeRefreshLayout actcenterRefresh,
      StatusLayout actcenterStatus, Toolbar toolbar) {
    this.rootView = rootView;
    this.actcenterList = actcenterList;
    this.actcenterRefresh = actcenterRefresh;
    this.actcenterStatus = actcenterStatus;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing ID, and ClassCastException if a found
   * view has another type. The root cast runs last, so a missing child is reported even when the
   * root is not a FrameLayout.
   */
  public static ActivityCenterBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actcenter_list;
      RecyclerView actcenterList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (actcenterList == null) {
        break missingId;
      }

      id = R.id.actcenter_refresh;
      SwipeRefreshLayout actcenterRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (actcenterRefresh == null) {
        break missingId;
      }

      id = R.id.actcenter_status;
      StatusLayout actcenterStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (actcenterStatus == null) {
        break missingId;
      }

      // The coordinator layout is only checked for presence. It has no field, yet its absence
      // still aborts binding.
      id = R.id.setting_root;
      CoordinatorLayout settingRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This ID comes from another package's R class rather than the app's own. The app bar it
      // names is required but, like the coordinator, not stored.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new ActivityCenterBinding((FrameLayout) rootView, actcenterList, actcenterRefresh,
          actcenterStatus, toolbar);
    }
    // Reached only through a break, so id holds the last ID tried. If actcenter_refresh were
    // missing, the message would end in a name of the form package:id/actcenter_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
