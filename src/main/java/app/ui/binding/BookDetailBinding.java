/*
 * Maps a book detail layout onto typed view fields. The static bind searches the root's
 * descendants by resource id and casts each match to its expected widget type. Once every id is
 * found, bind passes the views to the constructor, which only stores them. Each lookup in bind is
 * required, so one absent id stops binding with a NullPointerException that names that id. getRoot
 * hands back the FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds only final view references fixed at construction; it keeps no other state.
 */
public final class BookDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final ConstraintLayout bottomCard;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatImageView coverBg;

  @NonNull
  public final ConstraintLayout download;

  @NonNull
  public final AppCompatTextView read;

  @NonNull
  public final StatusLayout listStatus;

  @NonNull
  public final EpoxyRecyclerView list;

  @NonNull
  public final AppCompatImageView report;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final ConstraintLayout addLibrary;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final AppCompatImageView giftSuccessImage;

  @NonNull
  public final ConstraintLayout sendGift;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView upTo;

  /**
   * Arguments come in a different order from the field declarations, so callers must follow this
   * parameter order. Several neighbours share a type (four ConstraintLayout and six
   * AppCompatImageView), so a swapped pair would still compile.
   */
  public BookDetailBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView addButton,
      @NonNull ConstraintLayout download, @NonNull EpoxyRecyclerView list,
      @NonNull StatusLayout listStatus, @NonNull AppCompatTextView read,
      @NonNull AppCompatImageView report, @NonNull AppCompatImageView share,
      @NonNull ConstraintLayout bottomCard, @NonNull ConstraintLayout addLibrary,
      @NonNull FrameLayout giftSuccessFrame, @NonNull AppCompatImageView giftSuccessImage,
      @NonNull AppCompatImageView bgImage,
      @NonNull AppCompatImageView coverBg, @NonNull ConstraintLayout sendGift,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView upTo) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.download = download;
    this.list = list;
    this.listStatus = listStatus;
    this.read = read;
    this.report = report;
    this.share = share;
    this.bottomCard = bottomCard;
    this.addLibrary = addLibrary;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.bgImage = bgImage;
    this.coverBg = coverBg;
    this.sendGift = sendGift;
    this.toolbar = toolbar;
    this.upTo = upTo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each search so that, on a break, it
    // still names the view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and landing on the
    // throw below. For example, if book_detail_download is absent, id still equals
    // R.id.book_detail_download at the break, and the message ends with that entry name.
    missingId: {
      id = R.id.book_detail_add;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id. A view of another class under the id fails the cast with
      // ClassCastException rather than taking the missing-view path.
      AppCompatImageView addButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.book_detail_download;
      ConstraintLayout download = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.book_detail_list;
      EpoxyRecyclerView list = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.book_detail_list_status;
      StatusLayout listStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (listStatus == null) {
        break missingId;
      }

      id = R.id.book_detail_read;
      AppCompatTextView read = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.book_detail_report;
      AppCompatImageView report = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.book_detail_share;
      AppCompatImageView share = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      ConstraintLayout bottomCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.cl_add_library;
      ConstraintLayout addLibrary = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addLibrary == null) {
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

      // The local name differs from the field: this view is passed to the constructor as bgImage.
      id = R.id.iv_bg;
      AppCompatImageView ivBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Passed to the constructor as coverBg.
      id = R.id.iv_cover_bg;
      AppCompatImageView ivCoverBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBg == null) {
        break missingId;
      }

      // The iv_send_gift view must exist for bind to succeed. The sendGift field is filled from
      // the separate send_gift layout below.
      id = R.id.iv_send_gift;
      AppCompatImageView ivSendGift = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSendGift == null) {
        break missingId;
      }

      id = R.id.send_gift;
      ConstraintLayout sendGift = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The topPanel id comes from the ucrop library's R class. The view found under it must be
      // present for bind to return.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_up_to;
      AppCompatTextView tvUpTo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpTo == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. Casting the root to FrameLayout
      // throws ClassCastException if the layout root has another type.
      return new BookDetailBinding((FrameLayout) rootView, addButton, download, list, listStatus,
          read, report, share, bottomCard, addLibrary, giftSuccessFrame, giftSuccessImage, ivBg,
          ivCoverBg, sendGift, toolbar, tvUpTo);
    }
    // getResourceName turns the numeric id into a package:type/entry string, and throws
    // Resources.NotFoundException if these resources do not know the id. The String reuses the
    // label's name, which Java allows because labels and variables are kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
