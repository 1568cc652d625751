/*
 * Binds an inflated end-of-book screen, rooted in a CoordinatorLayout, to typed fields for its
 * list, status layout, gift overlay, read-now text and toolbar. bind checks seven ids in order and
 * throws naming the first missing one. A view with a matching id but another type fails at its
 * cast with ClassCastException instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookEndBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final EpoxyRecyclerView bookEndList;

  public final FrameLayout giftSuccessFrame;

  public final AppCompatImageView giftSuccessImage;

  public final TextView readNowText;

  public final StatusLayout statusLayout;

  public final Toolbar toolbar;

  /**
   * The parameter order differs from the field order: statusLayout comes second, right after
   * bookEndList.
   */
  public BookEndBinding(CoordinatorLayout rootView,
      EpoxyRecyclerView bookEndList, StatusLayout statusLayout,
      FrameLayout giftSuccessFrame, AppCompatImageView giftSuccessImage,
      TextView readNowText, Toolbar toolbar) {
    this.rootView = rootView;
    this.bookEndList = bookEndList;
    this.statusLayout = statusLayout;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.readNowText = readNowText;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static BookEndBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.book_end_list;
      EpoxyRecyclerView bookEndList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookEndList == null) {
        break missingId;
      }

      // The view found under book_end_list_status is stored in the statusLayout field.
      id = R.id.book_end_list_status;
      StatusLayout bookEndListStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookEndListStatus == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      AppCompatImageView giftSuccessImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessImage == null) {
        break missingId;
      }

      id = R.id.read_now;
      TextView readNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readNow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The top panel id is taken from the ucrop library's R class, not the app's R. The
      // AppBarLayout must be present for bind to succeed, but no field of this binding holds it.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is rootView cast directly to CoordinatorLayout, so binding a root of another type
      // throws ClassCastException.
      return new BookEndBinding((CoordinatorLayout) rootView, bookEndList, bookEndListStatus,
          giftSuccessFrame, giftSuccessImage, readNow, toolbar);
    }
    // Here id still holds the constant of the failed lookup, for example R.id.toolbar when the
    // toolbar is absent, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
