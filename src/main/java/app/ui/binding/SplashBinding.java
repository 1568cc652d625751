/*
 * Wraps an inflated splash layout and exposes the promotional image, its logo image and text, the
 * countdown container and number, and the plain logo image and text. The static bind method
 * requires nine IDs in a fixed order and stops at the first one missing. When all are found, it
 * passes eight of them with the root to the constructor. getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SplashBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind; getRoot returns it unchanged.
   */
  public final ConstraintLayout rootView;

  public final AppCompatImageView splashActiveImage;

  public final ShapeableImageView splashActiveLogoImage;

  public final AppCompatTextView splashActiveLogoText;

  public final ConstraintLayout splashActiveView;

  /**
   * The countdown container; the number shown inside it lives in a separate view,
   * countdownNumText, looked up under its own ID.
   */
  public final LinearLayoutCompat countdownLayout;

  public final AppCompatTextView countdownNumText;

  public final ShapeableImageView logoImage;

  public final TextView logoText;

  /**
   * Stores the given references only; it does no lookups or null checks, so a direct caller must
   * supply views from rootView's own hierarchy.
   */
  public SplashBinding(ConstraintLayout rootView,
      AppCompatImageView splashActiveImage,
      ShapeableImageView splashActiveLogoImage,
      AppCompatTextView splashActiveLogoText,
      ConstraintLayout splashActiveView,
      LinearLayoutCompat countdownLayout, AppCompatTextView countdownNumText,
      ShapeableImageView logoImage, TextView logoText) {
    this.rootView = rootView;
    this.splashActiveImage = splashActiveImage;
    this.splashActiveLogoImage = splashActiveLogoImage;
    this.splashActiveLogoText = splashActiveLogoText;
    this.splashActiveView = splashActiveView;
    this.countdownLayout = countdownLayout;
    this.countdownNumText = countdownNumText;
    this.logoImage = logoImage;
    this.logoText = logoText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each null lookup breaks out of the labeled block with id still naming that view, and a full
   * pass returns before the throw. ViewBindings.findChildViewById searches the root's children and
   * their descendants, never the root itself.
   */
  public static SplashBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.splash_active;
      AppCompatImageView splashActiveImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveImage == null) {
        break missingId;
      }

      id = R.id.splash_active_logo;
      // splash_active_logo must exist and be a LinearLayoutCompat for bind to succeed, though no
      // field keeps it; its absence still makes bind throw.
      LinearLayoutCompat splashActiveLogo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogo == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_iv;
      ShapeableImageView splashActiveLogoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogoImage == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_tv;
      AppCompatTextView splashActiveLogoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogoText == null) {
        break missingId;
      }

      id = R.id.splash_active_view;
      ConstraintLayout splashActiveView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveView == null) {
        break missingId;
      }

      id = R.id.splash_countdown;
      LinearLayoutCompat countdownLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.splash_countdown_num;
      AppCompatTextView countdownNumText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownNumText == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      // splash_logo and splash_active_logo_iv are both ShapeableImageView but separate IDs, so
      // each must be present on its own.
      ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.splash_logo_tv;
      TextView logoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only at run time, after all nine lookups have passed.
      return new SplashBinding((ConstraintLayout) rootView, splashActiveImage,
          splashActiveLogoImage, splashActiveLogoText, splashActiveView, countdownLayout,
          countdownNumText, logoImage, logoText);
    }
    // Reached only through a break, so id names the first ID missing in lookup order. For example,
    // a layout lacking both splash_countdown and splash_logo reports splash_countdown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
