/*
 * Binds a screen made of three included layouts plus a toolbar under a CoordinatorLayout root. For
 * each included layout, bind finds its root view by id and delegates to that layout's own bind, so
 * the result holds child bindings rather than raw views. A missing id at this level throws a
 * NullPointerException naming it. A failure inside a child bind comes from that child and is not
 * caught here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Child binding over the view with id input_mail_root; its own fields reach the views inside
   * that include.
   */
  @NonNull
  public final ResetPasswordEmailBinding inputMailRoot;

  @NonNull
  public final SetPasswordBinding setPwdRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerifyCodeLayoutBinding verifyCodeRoot;

  public ResetPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ResetPasswordEmailBinding inputMailRoot, @NonNull SetPasswordBinding setPwdRoot,
      @NonNull Toolbar toolbar, @NonNull VerifyCodeLayoutBinding verifyCodeRoot) {
    this.rootView = rootView;
    this.inputMailRoot = inputMailRoot;
    this.setPwdRoot = setPwdRoot;
    this.toolbar = toolbar;
    this.verifyCodeRoot = verifyCodeRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_mail_root;
      View inputMailRoot = ViewBindings.findChildViewById(rootView, id);
      if (inputMailRoot == null) {
        break missingId;
      }
      // The child bind runs before the later lookups, so an error inside this included layout
      // surfaces even when set_pwd_root or later ids are also missing.
      ResetPasswordEmailBinding binding2 = ResetPasswordEmailBinding.bind(inputMailRoot);

      id = R.id.set_pwd_root;
      View setPwdRoot = ViewBindings.findChildViewById(rootView, id);
      if (setPwdRoot == null) {
        break missingId;
      }
      SetPasswordBinding binding3 = SetPasswordBinding.bind(setPwdRoot);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Required, but not stored: the constructor takes no AppBarLayout.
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
      // This unnumbered local is passed last, as verifyCodeRoot.
      VerifyCodeLayoutBinding binding = VerifyCodeLayoutBinding.bind(verifyCodeRoot);

      // Arguments follow constructor order: the email binding, the set-password binding, the
      // toolbar, then the verify-code binding.
      return new ResetPasswordBinding((CoordinatorLayout) rootView, binding2, binding3, toolbar,
          binding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
