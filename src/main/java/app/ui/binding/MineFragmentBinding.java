/*
 * Binds the mine fragment layout under a CoordinatorLayout root. bind walks twenty-eight ids in a
 * fixed order. It stops at the first one it cannot find below the root and throws an exception
 * carrying that id's resource name. Fifteen of the found views are kept in fields, one of them as
 * a nested MineHeaderBinding built from the header container. The rest, such as the icons, the
 * value texts, the background image, the app bar and the plain View entries, must be present but
 * are dropped after the check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import elritix.io.component.widget.BannerView;

public final class MineFragmentBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final LinearLayoutCompat clickRecharge;

  public final LinearLayoutCompat clickUnlocked;

  public final LinearLayoutCompat clickVouchers;

  /**
   * Unlike the other fields this one holds a binding object, not a view, so the header's inner
   * views are reached through it.
   */
  public final MineHeaderBinding header;

  public final ConstraintLayout helpCenter;

  public final TextView helpCenterText;

  public final ImageView message;

  public final TextView messageText;

  public final BannerView mineRecommendBanner;

  public final CardView mineRecommendBannerWrap;

  public final RecyclerView motionMenuDown;

  public final RecyclerView motionMenuUp;

  public final ConstraintLayout rating;

  public final ConstraintLayout setting;

  public final ConstraintLayout share;

  public MineFragmentBinding(CoordinatorLayout rootView,
      LinearLayoutCompat clickRecharge, LinearLayoutCompat clickUnlocked,
      LinearLayoutCompat clickVouchers, MineHeaderBinding header,
      ConstraintLayout helpCenter, TextView helpCenterText,
      ImageView message, TextView messageText,
      BannerView mineRecommendBanner, CardView mineRecommendBannerWrap,
      RecyclerView motionMenuDown, RecyclerView motionMenuUp,
      ConstraintLayout rating, ConstraintLayout setting,
      ConstraintLayout share) {
    this.rootView = rootView;
    this.clickRecharge = clickRecharge;
    this.clickUnlocked = clickUnlocked;
    this.clickVouchers = clickVouchers;
    this.header = header;
    this.helpCenter = helpCenter;
    this.helpCenterText = helpCenterText;
    this.message = message;
    this.messageText = messageText;
    this.mineRecommendBanner = mineRecommendBanner;
    this.mineRecommendBannerWrap = mineRecommendBannerWrap;
    this.motionMenuDown = motionMenuDown;
    this.motionMenuUp = motionMenuUp;
    this.rating = rating;
    this.setting = setting;
    this.share = share;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a fully populated binding or throws. A partial binding is never returned, because
   * construction happens only after the last lookup. Example: if mine_bg is missing, every id
   * before it has already resolved, id equals R.id.mine_bg at the break, and the header binding
   * built earlier is discarded.
   */
  public static MineFragmentBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.clickRecharge;
      LinearLayoutCompat clickRecharge = ViewBindings.findChildViewById(rootView, id);
      if (clickRecharge == null) {
        break missingId;
      }

      id = R.id.clickUnlocked;
      LinearLayoutCompat clickUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (clickUnlocked == null) {
        break missingId;
      }

      id = R.id.clickVouchers;
      LinearLayoutCompat clickVouchers = ViewBindings.findChildViewById(rootView, id);
      if (clickVouchers == null) {
        break missingId;
      }

      // Only the header container is checked here. Its inner views are left to
      // MineHeaderBinding.bind.
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is bound as soon as its container is found, before help_center and the later
      // ids are checked. Anything MineHeaderBinding.bind raises therefore surfaces ahead of a
      // missing later id.
      MineHeaderBinding header = MineHeaderBinding.bind(headerView);

      id = R.id.help_center;
      ConstraintLayout helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.help_center_icon;
      AppCompatImageView helpCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterIcon == null) {
        break missingId;
      }

      id = R.id.help_center_text;
      TextView helpCenterText = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterText == null) {
        break missingId;
      }

      // This id constant is read from another package's R class instead of the app's.
      // findChildViewById matches on the integer value alone.
      id = com.yalantis.ucrop.R.id.message;
      ImageView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.mine_bg;
      AppCompatImageView mineBg = ViewBindings.findChildViewById(rootView, id);
      if (mineBg == null) {
        break missingId;
      }

      id = R.id.mine_recommend_banner;
      BannerView mineRecommendBanner = ViewBindings.findChildViewById(rootView, id);
      if (mineRecommendBanner == null) {
        break missingId;
      }

      id = R.id.mine_recommend_banner_wrap;
      CardView mineRecommendBannerWrap = ViewBindings.findChildViewById(rootView, id);
      if (mineRecommendBannerWrap == null) {
        break missingId;
      }

      id = R.id.motion_menu_down;
      RecyclerView motionMenuDown = ViewBindings.findChildViewById(rootView, id);
      if (motionMenuDown == null) {
        break missingId;
      }

      id = R.id.motion_menu_up;
      RecyclerView motionMenuUp = ViewBindings.findChildViewById(rootView, id);
      if (motionMenuUp == null) {
        break missingId;
      }

      // nRechargeValue, nVouchersValue and unlockedValue are required here but not stored, so no
      // field of this binding reaches them.
      id = R.id.nRechargeValue;
      TextView nRechargeValue = ViewBindings.findChildViewById(rootView, id);
      if (nRechargeValue == null) {
        break missingId;
      }

      id = R.id.nVouchersValue;
      TextView nVouchersValue = ViewBindings.findChildViewById(rootView, id);
      if (nVouchersValue == null) {
        break missingId;
      }

      id = R.id.rating;
      ConstraintLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_icon;
      AppCompatImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      // R.id.root names a LinearLayout somewhere below rootView. It is never the CoordinatorLayout
      // passed in, because the lookup only searches the root's children and their descendants.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.setting;
      ConstraintLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      AppCompatImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.share;
      ConstraintLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_icon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // Like message, this id comes from another package's R class, and it is matched by its
      // integer value. The app bar must be present but is not kept.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.unlockedValue;
      TextView unlockedValue = ViewBindings.findChildViewById(rootView, id);
      if (unlockedValue == null) {
        break missingId;
      }

      // These plain View lookups exist only to require presence. Their exact view type is never
      // checked.
      id = R.id.viewLine4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.viewLine5;
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.viewLine6;
      View viewLine6 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine6 == null) {
        break missingId;
      }

      // The argument order must match the constructor. Several parameters share a type (three
      // LinearLayoutCompat, four ConstraintLayout, two RecyclerView, two TextView), so a swap
      // would still compile but put the wrong view in a field.
      return new MineFragmentBinding((CoordinatorLayout) rootView, clickRecharge, clickUnlocked,
          clickVouchers, header, helpCenter, helpCenterText, message, messageText,
          mineRecommendBanner, mineRecommendBannerWrap, motionMenuDown, motionMenuUp, rating,
          setting, share);
    }
    // Example: with the root and all earlier ids present but viewLine6 absent, id is
    // R.id.viewLine6, and the message ends with <package>:id/viewLine6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
