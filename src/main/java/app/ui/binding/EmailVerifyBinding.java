/*
 * Binds an email verification screen whose coordinator root holds a toolbar and two included
 * sub-layouts, each wrapped by its own nested binding. bind finds each child in a fixed order and
 * hands the two included roots to the bind methods of their bindings. It returns a binding that
 * holds those nested bindings rather than raw views. The first absent child stops the process with
 * a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class EmailVerifyBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ChangeEmailInputBinding inputMailRoot;

  public final Toolbar toolbar;

  public final VerifyCodeLayoutBinding verifyCodeRoot;

  public EmailVerifyBinding(CoordinatorLayout rootView,
      ChangeEmailInputBinding inputMailRoot, Toolbar toolbar,
      VerifyCodeLayoutBinding verifyCodeRoot) {
    this.rootView = rootView;
    this.inputMailRoot = inputMailRoot;
    this.toolbar = toolbar;
    this.verifyCodeRoot = verifyCodeRoot;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static EmailVerifyBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.input_mail_root;
      View inputMailRoot = ViewBindings.findChildViewById(rootView, id);
      if (inputMailRoot == null) {
        break missingId;
      }
      // The nested bind runs here, before the toolbar lookup, so anything it throws propagates
      // ahead of this method's own checks.
      ChangeEmailInputBinding binding_inputMailRoot = ChangeEmailInputBinding.bind(inputMailRoot);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.verify_code_root;
      View verifyCodeRoot = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeRoot == null) {
        break missingId;
      }
      VerifyCodeLayoutBinding binding_verifyCodeRoot = VerifyCodeLayoutBinding.bind(verifyCodeRoot);

      return new EmailVerifyBinding((CoordinatorLayout) rootView, binding_inputMailRoot, toolbar,
          binding_verifyCodeRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
