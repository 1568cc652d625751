/*
 * Binds a password reset screen whose CoordinatorLayout root contains three included sections,
 * each wrapped in its own binding, plus a toolbar. bind finds each section's root view by ID and
 * hands it to that section's bind method. The returned object therefore reaches the sections'
 * views through mailRoot, pwdRoot and codeRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ResetPasswordLayout implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final BindEmailBinding mailRoot;

  public final SetPasswordBinding pwdRoot;

  public final Toolbar toolbar;

  public final VerifyCodeLayoutBinding codeRoot;

  public ResetPasswordLayout(CoordinatorLayout rootView,
      BindEmailBinding mailRoot, SetPasswordBinding pwdRoot,
      Toolbar toolbar, VerifyCodeLayoutBinding codeRoot) {
    this.rootView = rootView;
    this.mailRoot = mailRoot;
    this.pwdRoot = pwdRoot;
    this.toolbar = toolbar;
    this.codeRoot = codeRoot;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ResetPasswordLayout bind(View rootView) {
    int id;
    missingId: {
      id = R.id.input_mail_root;
      // Looked up as a plain View, since it is only passed on to BindEmailBinding.bind.
      View inputMailRoot = ViewBindings.findChildViewById(rootView, id);
      if (inputMailRoot == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its section root is found, so it is created even
      // if a later lookup such as toolbar fails and the method throws.
      BindEmailBinding mailRoot = BindEmailBinding.bind(inputMailRoot);

      id = R.id.set_pwd_root;
      View setPwdRoot = ViewBindings.findChildViewById(rootView, id);
      if (setPwdRoot == null) {
        break missingId;
      }
      SetPasswordBinding pwdRoot = SetPasswordBinding.bind(setPwdRoot);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The top panel must exist, though no field keeps it; a null here breaks out before
      // verify_code_root is looked up.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.verify_code_root;
      View verifyCodeRoot = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeRoot == null) {
        break missingId;
      }
      VerifyCodeLayoutBinding codeRoot = VerifyCodeLayoutBinding.bind(verifyCodeRoot);

      // Reached only when all five lookups succeed and all three nested bindings have been built;
      // the root must be a CoordinatorLayout.
      return new ResetPasswordLayout((CoordinatorLayout) rootView, mailRoot, pwdRoot, toolbar,
          codeRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
