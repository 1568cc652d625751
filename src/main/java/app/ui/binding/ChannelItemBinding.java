/*
 * Binds a selectable channel row. bind casts the root to ConstraintLayout first, then resolves
 * four child views: icon, selection mark, extra-discount text and name. It throws an exception
 * naming the first one not found. The root is stored twice, as rootView and as itemLayout, so both
 * fields point at the same object.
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

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView whenever the binding comes from bind; the constructor lets a caller
   * pass a different layout.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatImageView channelIcon;

  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final AppCompatTextView channelExtraDiscount;

  @NonNull
  public final AppCompatTextView channelName;

  public ChannelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout channelExtraDiscountRoot, @NonNull AppCompatImageView channelIcon,
      @NonNull AppCompatImageView selectedIcon, @NonNull AppCompatTextView channelExtraDiscount,
      @NonNull AppCompatTextView channelName) {
    this.rootView = rootView;
    this.itemLayout = channelExtraDiscountRoot;
    this.channelIcon = channelIcon;
    this.selectedIcon = selectedIcon;
    this.channelExtraDiscount = channelExtraDiscount;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when child views are missing.
      ConstraintLayout channelExtraDiscountRoot = (ConstraintLayout) rootView;

      id = R.id.iv_channel_icon;
      AppCompatImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_channel_extra_discount;
      AppCompatTextView tvChannelExtraDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelExtraDiscount == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AppCompatTextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The root is passed for both the first and second parameters, which is what makes
      // itemLayout and rootView identical.
      return new ChannelItemBinding(channelExtraDiscountRoot, channelExtraDiscountRoot, ivChannelIcon, ivSelected, tvChannelExtraDiscount, tvChannelName);
    }
    // Reached through a break, with id holding the last id tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
