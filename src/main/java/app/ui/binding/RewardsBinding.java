package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.storyteller.app.R;

import c1.a_2;
import kotlin.reflect.p_2;

/**
 * The root is a FrameLayout. The get_it button and the rewards text must both resolve.
 */
public final class RewardsBinding implements a_2 {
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
  public View b() {
    return rootView;
  }

  @NonNull
  public static RewardsBinding bind(@NonNull View rootView) {
    // Holds the ID being checked. After a break it names the missing view, and the button is
    // checked first.
    int id;
    missingId: {
      id = R.id.get_it;
      AppCompatTextView getItButton = (AppCompatTextView) p_2.h(rootView, id);
      if (getItButton == null) {
        break missingId;
      }

      id = R.id.tv_rewards;
      AppCompatTextView rewardsText = (AppCompatTextView) p_2.h(rootView, id);
      if (rewardsText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new RewardsBinding((FrameLayout) rootView, getItButton, rewardsText);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
