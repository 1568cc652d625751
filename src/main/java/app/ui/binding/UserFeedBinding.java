/*
 * Binds a user feed screen rooted in a CoordinatorLayout. It exposes the header text, the Toolbar,
 * the feed RecyclerView, its swipe-refresh wrapper and a StatusLayout. bind looks up six ids in
 * sequence; the app bar panel is required but not kept. The caller inflates the layout and passes
 * its root, since there is no inflate method here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserFeedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView feedHeaderText;

  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout feedRefresh;

  @NonNull
  public final StatusLayout feedStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters run header, toolbar, list, refresh, status, while the toolbar field is declared
   * last; bind relies on this positional order.
   */
  public UserFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView feedHeaderText, @NonNull Toolbar toolbar,
      @NonNull RecyclerView feedList, @NonNull ScrollChildSwipeRefreshLayout feedRefresh,
      @NonNull StatusLayout feedStatus) {
    this.rootView = rootView;
    this.feedHeaderText = feedHeaderText;
    this.feedList = feedList;
    this.feedRefresh = feedRefresh;
    this.feedStatus = feedStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feed_header_text;
      AppCompatTextView feedHeaderText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (feedHeaderText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The panel's id constant comes from another package's R class; the panel is checked for
      // presence here and then dropped.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.user_feed_list;
      RecyclerView feedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.user_feed_refresh;
      ScrollChildSwipeRefreshLayout feedRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedRefresh == null) {
        break missingId;
      }

      id = R.id.user_feed_status;
      StatusLayout feedStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedStatus == null) {
        break missingId;
      }

      // Construction happens only after all six lookups succeed; the root cast throws if it is not
      // a CoordinatorLayout.
      return new UserFeedBinding((CoordinatorLayout) rootView, feedHeaderText, toolbar, feedList,
          feedRefresh, feedStatus);
    }
    // id still holds the value set just before the failed lookup, so the message names, for
    // example, user_feed_refresh when the refresh layout is missing.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
