/*
 * Holds typed references to the views of the account settings screen so callers reach them without
 * repeated lookups. inflate builds the view tree from the fragment_account_settings layout and
 * hands its root to bind. bind looks up each required child by ID in a fixed order and, only when
 * every one is present, casts the root to CoordinatorLayout and passes the children to the
 * constructor. A missing child stops binding with an exception naming its resource, so a binding
 * returned by bind has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AccountBindingLayout implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind fills it by casting the view it was
   * given, so that view must be a CoordinatorLayout.
   */
  public final CoordinatorLayout rootView;

  public final TextView appleName;

  public final SwitchCompat appleSwitch;

  public final FrameLayout bindEmail;

  public final TextView emailName;

  public final TextView facebookName;

  public final SwitchCompat facebookSwitch;

  public final TextView googleName;

  public final SwitchCompat googleSwitch;

  public final TextView lineName;

  public final SwitchCompat lineSwitch;

  public final ConstraintLayout linkToApple;

  public final ConstraintLayout linkToFacebook;

  public final ConstraintLayout linkToGoogle;

  public final ConstraintLayout linkToLine;

  public final Toolbar toolbar;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that ensures each is
   * non-null, so a direct caller takes on that duty.
   */
  public AccountBindingLayout(CoordinatorLayout rootView, TextView appleName,
      SwitchCompat appleSwitch, FrameLayout bindEmail,
      TextView emailName, TextView facebookName,
      SwitchCompat facebookSwitch, TextView googleName,
      SwitchCompat googleSwitch, TextView lineName,
      SwitchCompat lineSwitch, ConstraintLayout linkToApple,
      ConstraintLayout linkToFacebook, ConstraintLayout linkToGoogle,
      ConstraintLayout linkToLine, Toolbar toolbar) {
    this.rootView = rootView;
    this.appleName = appleName;
    this.appleSwitch = appleSwitch;
    this.bindEmail = bindEmail;
    this.emailName = emailName;
    this.facebookName = facebookName;
    this.facebookSwitch = facebookSwitch;
    this.googleName = googleName;
    this.googleSwitch = googleSwitch;
    this.lineName = lineName;
    this.lineSwitch = lineSwitch;
    this.linkToApple = linkToApple;
    this.linkToFacebook = linkToFacebook;
    this.linkToGoogle = linkToGoogle;
    this.linkToLine = linkToLine;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and then adds the root to parent only when attachToParent is true,
   * so the same root reaches bind in both cases; parent must be non-null when attachToParent is
   * true, since addView is called on it.
   */
  public static AccountBindingLayout inflate(LayoutInflater inflater,
    ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout parameters from
    // parent, while the add itself is left to the step below.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required child is missing from the inflated layout, bind throws here, possibly after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Runs twenty lookups in a fixed order; fifteen results become fields, while the four title
   * views and the top panel only have to exist. The first null ends the search, so IDs after it
   * are never checked.
   */
  public static AccountBindingLayout bind(View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this labeled block it still holds the
    // ID that came back null. For example, if apple_name is found but apple_switch is not, id is
    // R.id.apple_switch when the exception below is built.
    missingId: {
      id = R.id.apple_name;
      TextView appleName = ViewBindings.findChildViewById(rootView, id);
      if (appleName == null) {
        break missingId;
      }

      id = R.id.apple_switch;
      SwitchCompat appleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appleSwitch == null) {
        break missingId;
      }

      id = R.id.apple_title;
      TextView appleTitle = ViewBindings.findChildViewById(rootView, id);
      if (appleTitle == null) {
        break missingId;
      }

      id = R.id.bind_email;
      FrameLayout bindEmail = ViewBindings.findChildViewById(rootView, id);
      if (bindEmail == null) {
        break missingId;
      }

      id = R.id.email_name;
      TextView emailName = ViewBindings.findChildViewById(rootView, id);
      if (emailName == null) {
        break missingId;
      }

      id = R.id.facebook_name;
      TextView facebookName = ViewBindings.findChildViewById(rootView, id);
      if (facebookName == null) {
        break missingId;
      }

      id = R.id.facebook_switch;
      SwitchCompat facebookSwitch = ViewBindings.findChildViewById(rootView, id);
      if (facebookSwitch == null) {
        break missingId;
      }

      id = R.id.facebook_title;
      TextView facebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (facebookTitle == null) {
        break missingId;
      }

      id = R.id.google_name;
      TextView googleName = ViewBindings.findChildViewById(rootView, id);
      if (googleName == null) {
        break missingId;
      }

      id = R.id.google_switch;
      SwitchCompat googleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (googleSwitch == null) {
        break missingId;
      }

      id = R.id.google_title;
      TextView googleTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleTitle == null) {
        break missingId;
      }

      id = R.id.line_name;
      TextView lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_switch;
      SwitchCompat lineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lineSwitch == null) {
        break missingId;
      }

      id = R.id.line_title;
      TextView lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.link_to_apple;
      ConstraintLayout linkToApple = ViewBindings.findChildViewById(rootView, id);
      if (linkToApple == null) {
        break missingId;
      }

      id = R.id.link_to_facebook;
      ConstraintLayout linkToFacebook = ViewBindings.findChildViewById(rootView, id);
      if (linkToFacebook == null) {
        break missingId;
      }

      id = R.id.link_to_google;
      ConstraintLayout linkToGoogle = ViewBindings.findChildViewById(rootView, id);
      if (linkToGoogle == null) {
        break missingId;
      }

      id = R.id.link_to_line;
      ConstraintLayout linkToLine = ViewBindings.findChildViewById(rootView, id);
      if (linkToLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The top panel must be present for binding to succeed, but it is not passed to the
      // constructor.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast runs last, so a root of another
      // type fails with ClassCastException rather than with the missing-view error.
      return new AccountBindingLayout((CoordinatorLayout) rootView, appleName, appleSwitch,
          bindEmail, emailName, facebookName, facebookSwitch, googleName, googleSwitch, lineName,
          lineSwitch, linkToApple, linkToFacebook, linkToGoogle, linkToLine, toolbar);
    }
    // Code after the block runs only through a break; getResourceName turns the numeric ID into
    // its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
