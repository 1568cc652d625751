/*
 * Checks that a top fans block has twelve required children: three rank icons, three names, three
 * head images and three reward containers. It keeps eight of them, namely every name and head plus
 * only the second and third reward containers. The NullPointerException names the first absent id
 * in lookup order, and the rank icons are checked before any name or head.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/** Binds the views of the top fans block. */
public final class TopFansBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView fanName1;

  @NonNull public final TextView fanName2;

  @NonNull public final TextView fanName3;

  @NonNull public final ShapeableImageView topFansHead1;

  @NonNull public final ShapeableImageView topFansHead2;

  @NonNull public final ShapeableImageView topFansHead3;

  /**
   * No field exists for top_fans_reward1, even though bind requires it, so callers reach only the
   * second and third reward containers.
   */
  @NonNull public final RelativeLayout topFansReward2;

  @NonNull public final RelativeLayout topFansReward3;

  public TopFansBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView fanName1,
      @NonNull TextView fanName2,
      @NonNull TextView fanName3,
      @NonNull ShapeableImageView topFansHead1,
      @NonNull ShapeableImageView topFansHead2,
      @NonNull ShapeableImageView topFansHead3,
      @NonNull RelativeLayout topFansReward2,
      @NonNull RelativeLayout topFansReward3) {
    this.root = root;
    this.fanName1 = fanName1;
    this.fanName2 = fanName2;
    this.fanName3 = fanName3;
    this.topFansHead1 = topFansHead1;
    this.topFansHead2 = topFansHead2;
    this.topFansHead3 = topFansHead3;
    this.topFansReward2 = topFansReward2;
    this.topFansReward3 = topFansReward3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static TopFansBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // The three rank icons are required but not kept. They are checked in the order one, three,
      // two, so if both two and three are missing, the message names three.
      id = R.id.icon_fan_rank_one;
      ImageView iconFanRankOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFanRankOne == null) {
        break missingId;
      }

      id = R.id.icon_fan_rank_three;
      ImageView iconFanRankThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFanRankThree == null) {
        break missingId;
      }

      id = R.id.icon_fan_rank_two;
      ImageView iconFanRankTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFanRankTwo == null) {
        break missingId;
      }

      // Names, heads and reward containers are each checked in the order 1, 2, 3.
      id = R.id.textView_fansName1;
      TextView fanName1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fanName1 == null) {
        break missingId;
      }

      id = R.id.textView_fansName2;
      TextView fanName2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fanName2 == null) {
        break missingId;
      }

      id = R.id.textView_fansName3;
      TextView fanName3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fanName3 == null) {
        break missingId;
      }

      id = R.id.top_fans_head1;
      ShapeableImageView topFansHead1 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (topFansHead1 == null) {
        break missingId;
      }

      id = R.id.top_fans_head2;
      ShapeableImageView topFansHead2 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (topFansHead2 == null) {
        break missingId;
      }

      id = R.id.top_fans_head3;
      ShapeableImageView topFansHead3 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (topFansHead3 == null) {
        break missingId;
      }

      // top_fans_reward1 must exist for bind to return, though its view is dropped after this
      // check.
      id = R.id.top_fans_reward1;
      RelativeLayout topFansReward1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFansReward1 == null) {
        break missingId;
      }

      id = R.id.top_fans_reward2;
      RelativeLayout topFansReward2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFansReward2 == null) {
        break missingId;
      }

      id = R.id.top_fans_reward3;
      RelativeLayout topFansReward3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFansReward3 == null) {
        break missingId;
      }

      // The eight views go into the constructor in field order. The three names share a type, as
      // do the heads and the two reward containers, so a swap within a group would compile.
      return new TopFansBinding(
          (ConstraintLayout) rootView,
          fanName1,
          fanName2,
          fanName3,
          topFansHead1,
          topFansHead2,
          topFansHead3,
          topFansReward2,
          topFansReward3);
    }
    // id still holds the failed lookup, for example top_fans_head2 when head one exists and head
    // two does not, and getResourceName renders it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
