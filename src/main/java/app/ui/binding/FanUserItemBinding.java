/*
 * Binds a fan-list row rooted in a ConstraintLayout and exposes its image and text children as
 * typed final fields. bind searches beneath the inflated row for six ids in order; it breaks out
 * on the first absent one and throws with that id's resource name. On success it builds the
 * binding, whose getRoot returns the row itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

/**
 * Holds references only; it never inflates or alters the views it points at.
 */
public final class FanUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fanUserAvatar;

  @NonNull
  public final ShapeableImageView fanUserHead;

  @NonNull
  public final AppCompatImageView fanUserLevel;

  @NonNull
  public final AppCompatTextView fanUserName;

  @NonNull
  public final AppCompatImageView fanUserRank;

  @NonNull
  public final AppCompatTextView fanUserRankNum;

  /**
   * Takes the views as given, with no lookup or validation; bind is the path that guarantees they
   * come from beneath rootView.
   */
  public FanUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fanUserAvatar, @NonNull ShapeableImageView fanUserHead,
      @NonNull AppCompatImageView fanUserLevel, @NonNull AppCompatTextView fanUserName,
      @NonNull AppCompatImageView fanUserRank, @NonNull AppCompatTextView fanUserRankNum) {
    this.rootView = rootView;
    this.fanUserAvatar = fanUserAvatar;
    this.fanUserHead = fanUserHead;
    this.fanUserLevel = fanUserLevel;
    this.fanUserName = fanUserName;
    this.fanUserRank = fanUserRank;
    this.fanUserRankNum = fanUserRankNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Ids are tried from fan_user_avatar to fan_user_rank_num. If fan_user_name is absent, the three
   * image checks before it pass, id is left at R.id.fan_user_name, and the thrown message names
   * that entry.
   */
  @NonNull
  public static FanUserItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fan_user_avatar;
      AppCompatImageView fanUserAvatar = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (fanUserAvatar == null) {
        break missingId;
      }

      id = R.id.fan_user_head;
      ShapeableImageView fanUserHead = ViewBindings.<ShapeableImageView>findChildViewById(rootView, id);
      if (fanUserHead == null) {
        break missingId;
      }

      id = R.id.fan_user_level;
      AppCompatImageView fanUserLevel = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (fanUserLevel == null) {
        break missingId;
      }

      id = R.id.fan_user_name;
      AppCompatTextView fanUserName = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (fanUserName == null) {
        break missingId;
      }

      id = R.id.fan_user_rank;
      AppCompatImageView fanUserRank = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (fanUserRank == null) {
        break missingId;
      }

      id = R.id.fan_user_rank_num;
      AppCompatTextView fanUserRankNum = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (fanUserRankNum == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root is cast to ConstraintLayout
      // here, so a root of another type fails with ClassCastException.
      return new FanUserItemBinding((ConstraintLayout) rootView, fanUserAvatar, fanUserHead,
          fanUserLevel, fanUserName, fanUserRank, fanUserRankNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
