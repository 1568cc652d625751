/*
 * Binds a prize entry rooted in a ConstraintLayout that holds an icon and a count text. bind
 * requires both children beneath the root, throws naming the first one absent, and otherwise
 * returns a binding whose getRoot is that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class PrizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPrizeIcon;

  @NonNull
  public final AppCompatTextView tvPrizeNum;

  public PrizeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivPrizeIcon,
      @NonNull AppCompatTextView tvPrizeNum) {
    this.rootView = rootView;
    this.ivPrizeIcon = ivPrizeIcon;
    this.tvPrizeNum = tvPrizeNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The icon id is checked before the count id, so a layout lacking both reports iv_prize_icon.
   * The root cast runs only after both are found, so a root that is not a ConstraintLayout fails
   * with ClassCastException.
   */
  @NonNull
  public static PrizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_prize_icon;
      AppCompatImageView ivPrizeIcon = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (ivPrizeIcon == null) {
        break missingId;
      }

      id = R.id.tv_prize_num;
      AppCompatTextView tvPrizeNum = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (tvPrizeNum == null) {
        break missingId;
      }

      return new PrizeBinding((ConstraintLayout) rootView, ivPrizeIcon, tvPrizeNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
