/*
 * Binds the login screen, exposing the root CoordinatorLayout, the toolbar, description and hint
 * texts, four sign-in option containers and two constraint Groups. bind checks seventeen ids in a
 * fixed sequence, each with a cast to its expected widget type, and breaks to a single throw on
 * the first null; the id variable carries which one failed. Eight of those views, the icons,
 * option labels and logo, are verified and then dropped, so only nine reach the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, not to a
   * box of its own.
   */
  @NonNull
  public final Group googleGroup;

  @NonNull
  public final Group lineGroup;

  @NonNull
  public final TextView loginDes;

  /**
   * Each of the four login_ containers has image or text children that bind looks up but does not
   * keep, so changing such a label means finding that child through the container.
   */
  @NonNull
  public final ConstraintLayout loginEmail;

  @NonNull
  public final ConstraintLayout loginFacebook;

  @NonNull
  public final ConstraintLayout loginGoogle;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final ConstraintLayout loginLine;

  @NonNull
  public final Toolbar toolbar;

  public LoginBinding(@NonNull CoordinatorLayout rootView, @NonNull Group googleGroup,
      @NonNull Group lineGroup, @NonNull TextView loginDes, @NonNull ConstraintLayout loginEmail,
      @NonNull ConstraintLayout loginFacebook, @NonNull ConstraintLayout loginGoogle,
      @NonNull TextView loginHint, @NonNull ConstraintLayout loginLine, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.googleGroup = googleGroup;
    this.lineGroup = lineGroup;
    this.loginDes = loginDes;
    this.loginEmail = loginEmail;
    this.loginFacebook = loginFacebook;
    this.loginGoogle = loginGoogle;
    this.loginHint = loginHint;
    this.loginLine = loginLine;
    this.toolbar = toolbar;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Views are required in the order below. The first one whose findChildViewById result is null is the one
   * named in the exception. rootView must be a CoordinatorLayout, or the cast on success throws
   * ClassCastException.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.group_google;
      // The Groups come first, so a layout without group_google reports it before any missing text
      // or container.
      Group googleGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (googleGroup == null) {
        break missingId;
      }

      id = R.id.group_line;
      Group lineGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (lineGroup == null) {
        break missingId;
      }

      id = R.id.login_des;
      TextView loginDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginDes == null) {
        break missingId;
      }

      id = R.id.login_email;
      ConstraintLayout loginEmail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_email_img;
      // First of the presence-only checks; this icon, like the other _img, _text and logo views
      // below, is type-checked and then discarded.
      AppCompatImageView loginEmailImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginEmailImg == null) {
        break missingId;
      }

      id = R.id.login_email_text;
      TextView loginEmailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginEmailText == null) {
        break missingId;
      }

      id = R.id.login_facebook;
      ConstraintLayout loginFacebook = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginFacebook == null) {
        break missingId;
      }

      id = R.id.login_facebook_text;
      TextView loginFacebookText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookText == null) {
        break missingId;
      }

      id = R.id.login_google;
      ConstraintLayout loginGoogle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.login_google_img;
      AppCompatImageView loginGoogleImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginGoogleImg == null) {
        break missingId;
      }

      id = R.id.login_google_text;
      TextView loginGoogleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginGoogleText == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.login_line;
      ConstraintLayout loginLine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginLine == null) {
        break missingId;
      }

      id = R.id.login_line_img;
      AppCompatImageView loginLineImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginLineImg == null) {
        break missingId;
      }

      id = R.id.login_line_text;
      TextView loginLineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginLineText == null) {
        break missingId;
      }

      id = R.id.login_logo;
      // The logo must be a ShapeableImageView; a plain ImageView with this id fails the cast with
      // ClassCastException.
      ShapeableImageView loginLogo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up last, so any earlier missing view masks a missing toolbar in the
      // message.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor: two Groups, the description, the email,
      // Facebook and Google containers, the hint, the line container, then the toolbar.
      return new LoginBinding((CoordinatorLayout) rootView, googleGroup, lineGroup, loginDes,
          loginEmail, loginFacebook, loginGoogle, loginHint, loginLine, toolbar);
    }
    // For example, if only login_logo were absent, id would still hold R.id.login_logo here and
    // the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
