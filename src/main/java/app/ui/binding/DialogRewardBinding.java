/*
 * Checks that the reward dialog's tree holds thirteen required children, then keeps the close
 * button, the pager and the gift info block along with the root. The root view is stored twice, as
 * root and as rewardLayout, so both fields point at one object. Any missing child ends bind with a
 * NullPointerException naming it, before later ids are tried.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/** Binds the views of the reward dialog. */
public final class DialogRewardBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final AppCompatImageView close;

  /**
   * bind sets this to the same object as root, so changes made through either field affect one
   * view.
   */
  @NonNull public final ConstraintLayout rewardLayout;

  @NonNull public final ViewPager2 pager;

  @NonNull public final ConstraintLayout sendGiftInfo;

  public DialogRewardBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView close,
      @NonNull ConstraintLayout rewardLayout,
      @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout sendGiftInfo) {
    this.root = root;
    this.close = close;
    this.rewardLayout = rewardLayout;
    this.pager = pager;
    this.sendGiftInfo = sendGiftInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.dialog_reward_close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // No lookup happens here; the root itself is cast. The cast runs before the pager and later
      // ids are checked, so a wrong root type throws ClassCastException ahead of any of those
      // missing ids.
      ConstraintLayout rewardLayout = (ConstraintLayout) rootView;

      id = R.id.main_type_pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Of the lookups from here on, all but send_gift_info only prove presence: bind throws if
      // any of those ten views is absent but keeps none of them.
      id = R.id.main_type_tab;
      TextView mainTypeTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTypeTab == null) {
        break missingId;
      }

      id = R.id.reward_view;
      ConstraintLayout rewardView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.send_gift_info;
      ConstraintLayout sendGiftInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendGiftInfo == null) {
        break missingId;
      }

      id = R.id.send_num;
      AppCompatTextView sendNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sendNum == null) {
        break missingId;
      }

      id = R.id.user_head1;
      // CircleImageView comes from the hdodenhof circleimageview library; the cast fails with
      // ClassCastException if the layout uses another type for this id.
      CircleImageView userHead1 = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHead1 == null) {
        break missingId;
      }

      id = R.id.user_head2;
      CircleImageView userHead2 = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHead2 == null) {
        break missingId;
      }

      id = R.id.user_head3;
      CircleImageView userHead3 = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHead3 == null) {
        break missingId;
      }

      id = R.id.user_head_card1;
      CardView userHeadCard1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userHeadCard1 == null) {
        break missingId;
      }

      id = R.id.user_head_card2;
      CardView userHeadCard2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userHeadCard2 == null) {
        break missingId;
      }

      id = R.id.user_head_card3;
      CardView userHeadCard3 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userHeadCard3 == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      ConstraintLayout userHeadView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (userHeadView == null) {
        break missingId;
      }

      // rewardLayout fills both the root and the rewardLayout parameters, matching the single cast
      // above.
      return new DialogRewardBinding(rewardLayout, close, rewardLayout, pager, sendGiftInfo);
    }
    // id holds whichever of the thirteen lookups failed first; for example, a layout without
    // user_head2 reports that id even if user_head3 is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
