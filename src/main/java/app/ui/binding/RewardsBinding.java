/*
 * Binds a rewards block rooted in a FrameLayout, with a get-it button and a rewards text. bind
 * requires both children and throws, naming the missing id, if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RewardsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView getItButton;

  @NonNull
  public final AppCompatTextView rewardsText;

  public RewardsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView getItButton,
      @NonNull AppCompatTextView rewardsText) {
    this.rootView = rootView;
    this.getItButton = getItButton;
    this.rewardsText = rewardsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * get_it is checked before tv_rewards, so if both are missing the error reports get_it.
   */
  @NonNull
  public static RewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.get_it;
      AppCompatTextView getItButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (getItButton == null) {
        break missingId;
      }

      id = R.id.tv_rewards;
      AppCompatTextView rewardsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new RewardsBinding((FrameLayout) rootView, getItButton, rewardsText);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
