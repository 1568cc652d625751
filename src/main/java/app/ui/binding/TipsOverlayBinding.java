/*
 * Binds an overlay rooted in a ConstraintLayout with a center circle view, a finger image, a text
 * tip and its container. bind looks up five IDs under the root in order, including
 * center_circle_holder, which must be present but is not exposed. It throws naming the first
 * missing ID, and once all five are found it returns a binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class TipsOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View centerCircle;

  @NonNull
  public final AppCompatImageView finger;

  @NonNull
  public final AppCompatTextView textTips;

  @NonNull
  public final LinearLayoutCompat tipsContainer;

  public TipsOverlayBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View centerCircle, @NonNull final AppCompatImageView finger,
      @NonNull final AppCompatTextView textTips,
      @NonNull final LinearLayoutCompat tipsContainer) {
    this.rootView = rootView;
    this.centerCircle = centerCircle;
    this.finger = finger;
    this.textTips = textTips;
    this.tipsContainer = tipsContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsOverlayBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // A break leaves id equal to the ID just tried. For example, with finger absent, center_circle
    // and center_circle_holder pass and the message names finger.
    missingId: {
      id = R.id.center_circle;
      View centerCircle = ViewBindings.findChildViewById(rootView, id);
      if (centerCircle == null) {
        break missingId;
      }

      id = R.id.center_circle_holder;
      View centerCircleHolder = ViewBindings.findChildViewById(rootView, id);
      if (centerCircleHolder == null) {
        break missingId;
      }

      id = R.id.finger;
      AppCompatImageView finger = ViewBindings.findChildViewById(rootView, id);
      if (finger == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      // The view found under text_tips_container becomes the binding's tipsContainer field.
      id = R.id.text_tips_container;
      LinearLayoutCompat textTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (textTipsContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new TipsOverlayBinding((ConstraintLayout) rootView, centerCircle, finger, textTips,
          textTipsContainer);
    }
    // This is reached only through a break; the message carries the package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
