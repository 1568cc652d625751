/*
 * Gives typed access to the views of an about screen. The static bind method resolves eight child
 * ids in a fixed order. It builds the binding from five of those views plus the root; the other
 * three only have to exist. The first lookup that comes back null stops the method, which throws
 * an exception naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout privacyButton;

  @NonNull
  public final FrameLayout termsButton;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final FrameLayout copyrightButton;

  @NonNull
  public final Toolbar toolbar;

  public AboutBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout privacyButton,
      @NonNull FrameLayout termsButton, @NonNull TextView versionText,
      @NonNull FrameLayout copyrightButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.privacyButton = privacyButton;
    this.termsButton = termsButton;
    this.versionText = versionText;
    this.copyrightButton = copyrightButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block. Reaching the return inside it means
    // every required view was found.
    missingId: {
      id = R.id.about_copyright;
      TextView aboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.about_logo;
      ImageView aboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_privacy;
      FrameLayout aboutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacy == null) {
        break missingId;
      }

      id = R.id.about_terms;
      FrameLayout aboutTerms = ViewBindings.findChildViewById(rootView, id);
      if (aboutTerms == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.copyright;
      FrameLayout copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from the uCrop library's R class rather than the app's, so the layout must
      // contain a view with that library id.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout. That check only
      // runs after every lookup has passed.
      return new AboutBinding((CoordinatorLayout) rootView, aboutPrivacy, aboutTerms, aboutVersion, copyright, toolbar);
    }
    // Reached only through a break; getResourceName turns the failing id into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
