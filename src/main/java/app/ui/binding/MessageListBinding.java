/*
 * Binds a message-list screen rooted in a CoordinatorLayout, including a nested binding for its
 * header. bind first finds the header view and wraps it with MessageCenterBinding.bind. It then
 * looks up the list, the refresh layout, two status layouts and the toolbar, breaking out at the
 * first absent id to throw with its resource name. On success the constructor stores everything,
 * and getRoot returns the same root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a raw view; it is built by passing the view found under
   * header_root to MessageCenterBinding.bind, so the header's children are reached through it.
   */
  @NonNull
  public final MessageCenterBinding headerRoot;

  @NonNull
  public final EpoxyRecyclerView messageList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout messageListRefresh;

  @NonNull
  public final StatusLayout messageListState;

  @NonNull
  public final StatusLayout messagePageState;

  @NonNull
  public final Toolbar toolbar;

  public MessageListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MessageCenterBinding headerRoot, @NonNull EpoxyRecyclerView messageList,
      @NonNull ScrollChildSwipeRefreshLayout messageListRefresh,
      @NonNull StatusLayout messageListState, @NonNull StatusLayout messagePageState,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.messageList = messageList;
    this.messageListRefresh = messageListRefresh;
    this.messageListState = messageListState;
    this.messagePageState = messagePageState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Order matters for error reporting: the header is checked and bound before any other lookup, so
   * anything MessageCenterBinding.bind throws surfaces before the list views here are searched.
   */
  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_root;
      // Looked up as a plain View because the field stores the nested binding rather than this
      // view.
      View headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      MessageCenterBinding binding_headerRoot = MessageCenterBinding.bind(headerRoot);

      id = R.id.message_list;
      EpoxyRecyclerView messageList = ViewBindings.<EpoxyRecyclerView>findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_list_refresh;
      ScrollChildSwipeRefreshLayout messageListRefresh = ViewBindings.<ScrollChildSwipeRefreshLayout>findChildViewById(rootView, id);
      if (messageListRefresh == null) {
        break missingId;
      }

      id = R.id.message_list_state;
      StatusLayout messageListState = ViewBindings.<StatusLayout>findChildViewById(rootView, id);
      if (messageListState == null) {
        break missingId;
      }

      id = R.id.message_page_state;
      StatusLayout messagePageState = ViewBindings.<StatusLayout>findChildViewById(rootView, id);
      if (messagePageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.<Toolbar>findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.<AppBarLayout>findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes last, after every lookup has succeeded, so a wrong root
      // type fails with ClassCastException instead of the missing-view error.
      return new MessageListBinding((CoordinatorLayout) rootView, binding_headerRoot, messageList,
          messageListRefresh, messageListState, messagePageState, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
