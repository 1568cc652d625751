/*
 * Wraps an already inflated download screen whose root is a CoordinatorLayout and exposes its
 * list, unlock controls, balance labels, toolbar and state container. The static bind method
 * requires every ID in its list before it builds anything, then calls the constructor with a
 * subset of the views it found. The constructor copies each reference into a final field and gives
 * one label two field names, so code reading either name reaches the same view. getRoot returns
 * the root that bind received.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the download list screen with a CoordinatorLayout root. It exposes fourteen child
 * fields, while bind requires twenty-one IDs.
 */
public final class ChapterDownloadBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind and returned unchanged by getRoot.
   */
  public final CoordinatorLayout rootView;

  public final AppCompatCheckBox autoLoadSwitch;

  public final AppCompatTextView autoLoadSwitchDesc;

  public final MaterialButton chapterDownloadUnlockButton;

  /**
   * The list found under download_list_view; the binding only holds it, and no adapter or layout
   * manager is set here.
   */
  public final RecyclerView downloadListView;

  public final AppCompatTextView downloadUnlockCoinText;

  public final AppCompatImageView downloadUnlockCoinImage;

  public final AppCompatTextView downloadUnlockNumText;

  public final StatusLayout subPageState;

  /**
   * This is the appcompat Toolbar, so the view under the toolbar ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  public final Toolbar toolbar;

  public final AppCompatTextView coinValueText;

  public final AppCompatTextView gemsValueText;

  public final AppCompatTextView voucherValueText;

  public final AppCompatTextView upToText;

  /** The same label as upToText, under the name the download observer reads. */
  public final AppCompatTextView upTo;

  /** The list and its unlock bar, hidden while the chapter list loads. */
  public final Group downloadStateGroup;

  /**
   * Takes fourteen views after the root in a fixed positional order, which differs from the order
   * bind looks them up in; swapping two arguments of the same type compiles and silently mislabels
   * fields.
   */
  public ChapterDownloadBinding(CoordinatorLayout rootView,
      AppCompatCheckBox autoLoadSwitch,
      AppCompatTextView autoLoadSwitchDesc,
      MaterialButton chapterDownloadUnlockButton,
      RecyclerView downloadListView,
      AppCompatTextView downloadUnlockCoinText,
      AppCompatImageView downloadUnlockCoinImage,
      AppCompatTextView downloadUnlockNumText, StatusLayout subPageState,
      Toolbar toolbar, AppCompatTextView coinValueText,
      AppCompatTextView gemsValueText, AppCompatTextView voucherValueText,
      AppCompatTextView upToText, Group downloadStateGroup) {
    this.rootView = rootView;
    this.autoLoadSwitch = autoLoadSwitch;
    this.autoLoadSwitchDesc = autoLoadSwitchDesc;
    this.chapterDownloadUnlockButton = chapterDownloadUnlockButton;
    this.downloadListView = downloadListView;
    this.downloadUnlockCoinText = downloadUnlockCoinText;
    this.downloadUnlockCoinImage = downloadUnlockCoinImage;
    this.downloadUnlockNumText = downloadUnlockNumText;
    this.subPageState = subPageState;
    this.toolbar = toolbar;
    this.coinValueText = coinValueText;
    this.gemsValueText = gemsValueText;
    this.voucherValueText = voucherValueText;
    this.upToText = upToText;
    // upTo and upToText get the same reference, so a change made through either name shows on the
    // one up_to view.
    this.upTo = upToText;
    this.downloadStateGroup = downloadStateGroup;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * All twenty-one IDs are required. Checks go in the order below and stop at the first null, so the
   * reported ID is the first missing one in this order, not necessarily the only one.
   */
  public static ChapterDownloadBinding bind(View rootView) {
    // ViewBindings.findChildViewById matches only children of the root and their descendants,
    // never the root itself. Each null result breaks out of the labeled block with id naming that
    // view.
    int id;
    missingId: {
      // The app bar, balance container, wallet help, select title and three value images are
      // looked up only to confirm they are present. Losing any of them from the layout makes bind
      // throw even though no field uses them.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.auto_load_switch;
      AppCompatCheckBox autoLoadSwitch = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (autoLoadSwitch == null) {
        break missingId;
      }

      id = R.id.auto_load_switch_desc;
      AppCompatTextView autoLoadSwitchDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoLoadSwitchDesc == null) {
        break missingId;
      }

      id = R.id.chapter_download_unlock;
      MaterialButton chapterDownloadUnlockButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (chapterDownloadUnlockButton == null) {
        break missingId;
      }

      id = R.id.cl_balance;
      ConstraintLayout clBalance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.download_list_view;
      RecyclerView downloadListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (downloadListView == null) {
        break missingId;
      }

      id = R.id.download_state_group;
      // A constraint Group is a helper view with its own ID, so it is found here like any other
      // child and must be declared in the layout.
      Group downloadStateGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (downloadStateGroup == null) {
        break missingId;
      }

      id = R.id.download_unlock_coin;
      AppCompatTextView downloadUnlockCoinText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockCoinText == null) {
        break missingId;
      }

      id = R.id.download_unlock_coin_img;
      AppCompatImageView downloadUnlockCoinImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockCoinImage == null) {
        break missingId;
      }

      id = R.id.download_unlock_num;
      AppCompatTextView downloadUnlockNumText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockNumText == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      // The view under iv_wallet_help must be an AppCompatTextView or a subclass; any other type
      // makes this cast throw ClassCastException instead of the missing-view error.
      AppCompatTextView ivWalletHelp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.select_title;
      AppCompatTextView selectTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.sub_page_state;
      // StatusLayout is an app widget type, so the view under sub_page_state must be declared as
      // that class or a subclass for this cast to pass.
      StatusLayout subPageState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (subPageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView coinValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coinValueText == null) {
        break missingId;
      }

      id = R.id.tv_coin_value_img;
      AppCompatImageView tvCoinValueImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValueImg == null) {
        break missingId;
      }

      id = R.id.tv_gem_value_img;
      AppCompatImageView tvGemValueImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvGemValueImg == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView gemsValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gemsValueText == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView voucherValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (voucherValueText == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value_img;
      AppCompatImageView tvVoucherValueImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherValueImg == null) {
        break missingId;
      }

      id = R.id.up_to;
      AppCompatTextView upToText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (upToText == null) {
        break missingId;
      }

      // downloadStateGroup is looked up seventh but passed last, matching the constructor's
      // parameter order. The CoordinatorLayout cast fails at run time if the inflated root is
      // another type.
      return new ChapterDownloadBinding((CoordinatorLayout) rootView, autoLoadSwitch,
          autoLoadSwitchDesc, chapterDownloadUnlockButton, downloadListView,
          downloadUnlockCoinText, downloadUnlockCoinImage, downloadUnlockNumText, subPageState,
          toolbar, coinValueText, gemsValueText, voucherValueText, upToText, downloadStateGroup);
    }
    // getResourceName expands the integer ID into its package:type/entry name, and the failure is
    // raised as NullPointerException, not as a checked exception, so callers are not forced to
    // handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
