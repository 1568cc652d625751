/*
 * Binds the gift list screen: a CoordinatorLayout root holding a swipe refresh container, an Epoxy
 * recycler list, a status layout, a success frame and image, a send button and a toolbar. bind
 * finds each view by ID in order and also requires a top panel AppBarLayout that gets no field. It
 * returns the binding only when all eight lookups succeed; otherwise it throws, naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class GiftListLayout implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ScrollChildSwipeRefreshLayout refreshLayout;

  public final EpoxyRecyclerView giftList;

  public final StatusLayout statusLayout;

  public final FrameLayout successFrame;

  public final AppCompatImageView successImage;

  public final AppCompatTextView sendGiftButton;

  public final Toolbar toolbar;

  public GiftListLayout(CoordinatorLayout rootView,
      ScrollChildSwipeRefreshLayout refreshLayout,
      EpoxyRecyclerView giftList,
      StatusLayout statusLayout,
      FrameLayout successFrame,
      AppCompatImageView successImage,
      AppCompatTextView sendGiftButton,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.giftList = giftList;
    this.statusLayout = statusLayout;
    this.successFrame = successFrame;
    this.successImage = successImage;
    this.sendGiftButton = sendGiftButton;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which ID is reported when several are absent. With both send_gift and
   * toolbar missing, the method breaks at send_gift, and only that name appears in the message.
   */
  public static GiftListLayout bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gift_list_refresh;
      // The generic return is cast to the project's ScrollChildSwipeRefreshLayout at this
      // assignment, so a view of another type with this ID fails with ClassCastException rather
      // than a null break.
      ScrollChildSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.gift_list_rv;
      EpoxyRecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_list_state;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout successFrame = ViewBindings.findChildViewById(rootView, id);
      if (successFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.send_gift;
      AppCompatTextView sendGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The top panel must exist for binding to succeed, though it is not passed to the
      // constructor.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so it requires the bound view to
      // be a CoordinatorLayout.
      return new GiftListLayout((CoordinatorLayout) rootView, refreshLayout, giftList,
          statusLayout, successFrame, successImage, sendGiftButton, toolbar);
    }
    // Only a break reaches here; getResourceName expands id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
