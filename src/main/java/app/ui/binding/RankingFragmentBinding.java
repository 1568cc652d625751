/*
 * Gives typed access to a ranking screen rooted in a CoordinatorLayout. It holds a tab list with
 * its own status layout, a ranking list inside a swipe-refresh layout with a second status layout,
 * and the toolbar and app bar. bind checks seven ids in order and builds the binding only when all
 * of them resolve, otherwise throwing with the name of the first missing one. Each lookup result
 * is also cast to its expected type, so a view of the wrong class throws ClassCastException rather
 * than the missing-view error.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RankingFragmentBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final EpoxyRecyclerView rankingList;

  public final ScrollChildSwipeRefreshLayout rankingRefresh;

  /** The same layout as rankingRefresh, under the name the merged ranking consumer reads. */
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  public final StatusLayout rankingState;

  public final RecyclerView tabList;

  public final StatusLayout tabState;

  public final Toolbar toolbar;

  public final AppBarLayout topPanel;

  /**
   * The constructor takes one refresh layout and fills both rankingRefresh and refreshLayout from
   * it. The two fields therefore always hold the same object, and replacing the view means
   * changing only this argument.
   */
  public RankingFragmentBinding(CoordinatorLayout rootView,
      EpoxyRecyclerView rankingList, ScrollChildSwipeRefreshLayout rankingRefresh,
      StatusLayout rankingState, RecyclerView tabList,
      StatusLayout tabState, Toolbar toolbar, AppBarLayout topPanel) {
    this.rootView = rootView;
    this.rankingList = rankingList;
    this.rankingRefresh = rankingRefresh;
    // The aliasing happens here rather than in bind, so code that builds the binding directly also
    // gets the shared reference.
    this.refreshLayout = rankingRefresh;
    this.rankingState = rankingState;
    this.tabList = tabList;
    this.tabState = tabState;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static RankingFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ranking_fragment_list;
      EpoxyRecyclerView rankingList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rankingList == null) {
        break missingId;
      }

      id = R.id.ranking_fragment_refresh;
      ScrollChildSwipeRefreshLayout rankingRefresh =
          (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingRefresh == null) {
        break missingId;
      }

      id = R.id.ranking_fragment_state;
      StatusLayout rankingState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingState == null) {
        break missingId;
      }

      id = R.id.ranking_tab_list;
      RecyclerView tabList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.ranking_tab_state;
      StatusLayout tabState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id constant comes from the ucrop library's R class rather than from R.id.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The argument order matches the constructor: list, refresh, state, tabs, tab state,
      // toolbar, top panel.
      return new RankingFragmentBinding((CoordinatorLayout) rootView, rankingList, rankingRefresh,
          rankingState, tabList, tabState, toolbar, topPanel);
    }
    // Here id is the constant from the step that broke out, for example R.id.ranking_tab_state if
    // the tab status layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
