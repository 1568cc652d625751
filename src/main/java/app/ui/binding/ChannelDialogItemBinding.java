/*
 * Gives typed access to one channel row: its root ConstraintLayout, two image views and two text
 * views. bind finds the four children by ID and passes them, along with the root itself, to the
 * constructor. All fields are final, so the binding cannot be repointed after construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ChannelDialogItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root and passes it for both
   * parameters.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatImageView ivChannelIcon;

  public final AppCompatImageView ivSelected;

  public final AppCompatTextView tvChannelExtraDiscount;

  public final AppCompatTextView tvChannelName;

  public ChannelDialogItemBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, AppCompatImageView ivChannelIcon,
      AppCompatImageView ivSelected, AppCompatTextView tvChannelExtraDiscount,
      AppCompatTextView tvChannelName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivChannelIcon = ivChannelIcon;
    this.ivSelected = ivSelected;
    this.tvChannelExtraDiscount = tvChannelExtraDiscount;
    this.tvChannelName = tvChannelName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Checks the children in the order icon, selected mark, extra-discount text, name, and reports
   * the first absent one.
   */
  public static ChannelDialogItemBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException before a missing child could be reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_channel_icon;
      AppCompatImageView ivChannelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_channel_extra_discount;
      AppCompatTextView tvChannelExtraDiscount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelExtraDiscount == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AppCompatTextView tvChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new ChannelDialogItemBinding((ConstraintLayout) rootView, contentLayout, ivChannelIcon,
          ivSelected, tvChannelExtraDiscount, tvChannelName);
    }
    // For example, with the icon and selected mark present but tv_channel_extra_discount absent,
    // id still holds that ID here, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
