/*
 * Binds the home page layout, whose ConstraintLayout root holds an EpoxyRecyclerView, a
 * ScrollChildSwipeRefreshLayout, a StatusLayout and a rewards FrameLayout with a close ImageView.
 * bind resolves the five ids in order below the root and keeps all of them. It throws an exception
 * naming the first id that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;

public final class HomePageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final EpoxyRecyclerView homePageList;

  public final ScrollChildSwipeRefreshLayout homePageRefresh;

  public final FrameLayout homePageRewards;

  public final ImageView homePageRewardsClose;

  public final StatusLayout homePageState;

  public HomePageBinding(ConstraintLayout rootView,
      EpoxyRecyclerView homePageList,
      ScrollChildSwipeRefreshLayout homePageRefresh,
      FrameLayout homePageRewards, ImageView homePageRewardsClose,
      StatusLayout homePageState) {
    this.rootView = rootView;
    this.homePageList = homePageList;
    this.homePageRefresh = homePageRefresh;
    this.homePageRewards = homePageRewards;
    this.homePageRewardsClose = homePageRewardsClose;
    this.homePageState = homePageState;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The lookups search only views below rootView, so every required view must be a descendant of
   * it. Example: if home_page_rewards is missing, the list and refresh views resolve first, then
   * id is R.id.home_page_rewards at the break, and rewards_close and state are not searched.
   */
  public static HomePageBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.home_page_list;
      EpoxyRecyclerView homePageList = ViewBindings.findChildViewById(rootView, id);
      if (homePageList == null) {
        break missingId;
      }

      id = R.id.home_page_refresh;
      ScrollChildSwipeRefreshLayout homePageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homePageRefresh == null) {
        break missingId;
      }

      id = R.id.home_page_rewards;
      FrameLayout homePageRewards = ViewBindings.findChildViewById(rootView, id);
      if (homePageRewards == null) {
        break missingId;
      }

      id = R.id.home_page_rewards_close;
      ImageView homePageRewardsClose = ViewBindings.findChildViewById(rootView, id);
      if (homePageRewardsClose == null) {
        break missingId;
      }

      id = R.id.home_page_state;
      StatusLayout homePageState = ViewBindings.findChildViewById(rootView, id);
      if (homePageState == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root. Another root type fails here with
      // ClassCastException once all five views have been found.
      return new HomePageBinding((ConstraintLayout) rootView, homePageList, homePageRefresh,
          homePageRewards, homePageRewardsClose, homePageState);
    }
    // The message is built only on the failure path, so a successful bind never calls
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
