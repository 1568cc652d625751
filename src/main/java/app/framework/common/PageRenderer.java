/*
 * An observer that acts on LiveData updates for one of two targets, chosen by kind. Kind 0 reads
 * the output of finished background work on a BaseActivity and may show a rewards dialog. Any
 * other kind drives a ResetPwdFragment through its three screens: email input, verification code
 * and new password. For each EmailState it animates or hides the screens, resets fields and focus,
 * and binds fresh click listeners. The constructor's kind must match the target's type, because
 * the target is cast without a check.
 */
package app.framework.common;

import android.graphics.Color;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.framework.common.ui.reader.dialog.comment.CommentViewClickListener;
import app.framework.common.ui.rewards.RewardsDialogFragment;
import app.framework.common.ui.rewards.epoxy.ViewClickListener;
import app.framework.common.ui.settings.email.EmailState;
import app.framework.common.ui.settings.email.changeemail.ChangeEmailActionClickListener;
import app.framework.common.ui.settings.email.resetpwd.MultiClickListener;
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment;
import app.framework.common.ui.settings.email.resetpwd.RoutedClickListener;

import app.ui.binding.ResetPasswordEmailBinding;
import app.ui.binding.SetPasswordBinding;
import app.ui.binding.VerifyCodeLayoutBinding;

import com.storyteller.app.R;

import java.util.List;

import kotlin.text.StringsKt;

public final class PageRenderer implements Observer {
  public final int kind;
  public final Object target;
  @Override
  public final void onChanged(Object obj) {
    switch(kind) {
      case 0: {
        BaseActivity baseActivity = (BaseActivity) target;
        WorkInfo workInfo = (WorkInfo) obj;
        // A null update or any work state other than SUCCEEDED is ignored, so only finished work
        // can show the dialog.
        if (workInfo == null || workInfo.getState() != WorkInfo.State.SUCCEEDED) {
          break;
        }
        String s = workInfo.getOutputData().getString("OUTPUT_STR");
        if (s == null) {
          break;
        }

        // the work output is a comma-separated list
        List<String> subList = StringsKt.split(s, new String[]{","}, false, 0);

        // At least three fields are needed, and a first field of "0" is skipped. For example,
        // "5,3,x" shows the dialog, "5,3" has only two fields and does nothing, and "0,3,x" does
        // nothing.
        if (!(subList.size() > 2) || "0".equals(subList.get(0))) {
          break;
        }

        // Only the first two fields reach the dialog; any further fields are not used.
        RewardsDialogFragment dialogFragment = new RewardsDialogFragment(subList.get(0), subList.get(1));
        dialogFragment.show(baseActivity.getSupportFragmentManager(), "VipRewardsDialog");
      } break;

      default: {
        ResetPwdFragment resetPwdFragment = (ResetPwdFragment) target;
        // A null state maps to -1, and -1 matches no case, so a null update changes nothing.
        switch (obj == null ? -1 : ResetPwdFragment.WhenMappings.$SwitchMap$app$framework$common$ui$settings$email$EmailState[((EmailState) obj).ordinal()]) {
          case 1: {
            //input email view
            ResetPasswordEmailBinding binding = resetPwdFragment.mInputEmailRoot;

            // The slide animations run only when the email screen is hidden. If it is already
            // showing, only focus, button state and listeners are reset.
            if (binding.root.getVisibility() == View.GONE) {
              ResetPasswordEmailBinding binding2 = resetPwdFragment.mInputEmailRoot;

              ConstraintLayout constraintLayout = binding2.root;
              resetPwdFragment.slideInFromLeft(constraintLayout);
              VerifyCodeLayoutBinding binding3 = resetPwdFragment.mVerifyCodeRoot;

              View view = binding3.rootView;
              ConstraintLayout constraintLayout2;
              // Whichever screen is visible slides out. If the verify-code screen is not VISIBLE,
              // the set-password screen slides out instead.
              if (view.getVisibility() == View.VISIBLE) {
                VerifyCodeLayoutBinding binding4 = resetPwdFragment.mVerifyCodeRoot;

                constraintLayout2 = binding4.rootView;
              } else {
                SetPasswordBinding binding5 = resetPwdFragment.mSetPwdRoot;

                constraintLayout2 = binding5.root;
              }
              resetPwdFragment.slideOutToRight(constraintLayout2);
            }

            ResetPasswordEmailBinding binding6 = resetPwdFragment.mInputEmailRoot;

            binding6.editEmail.requestFocus();
            ResetPasswordEmailBinding binding7 = resetPwdFragment.mInputEmailRoot;

            binding7.btnSendCode.setClickable(true);
            ResetPasswordEmailBinding binding8 = resetPwdFragment.mInputEmailRoot;

            View view2 = binding8.btnSendCode;

            CharSequence charSequence = binding8.editEmail.getText();
            // The send button is enabled only when the email field already has text. For example,
            // an empty field leaves it disabled until the user types.
            view2.setEnabled(charSequence != null && charSequence.length() > 0);
            ResetPasswordEmailBinding binding10 = resetPwdFragment.mInputEmailRoot;

            // Listeners are set again on every emission, so each one replaces the previous
            // listener on that view.
            binding10.clearText.setOnClickListener(new CommentViewClickListener(resetPwdFragment, 8));
            ResetPasswordEmailBinding binding11 = resetPwdFragment.mInputEmailRoot;

            binding11.btnSendCode.setOnClickListener(new MultiClickListener(resetPwdFragment, 0));
          } break;

          case 2: {
            //verify code view
            VerifyCodeLayoutBinding binding12 = resetPwdFragment.mVerifyCodeRoot;

            ConstraintLayout constraintLayout3 = binding12.rootView;
            // The code screen slides in from the right while the email screen slides out to the
            // left. The password screen is simply set to GONE, without animation.
            resetPwdFragment.slideInFromRight(constraintLayout3);
            ResetPasswordEmailBinding binding13 = resetPwdFragment.mInputEmailRoot;

            ConstraintLayout constraintLayout4 = binding13.root;
            resetPwdFragment.slideOutToLeft(constraintLayout4);
            SetPasswordBinding binding14 = resetPwdFragment.mSetPwdRoot;

            View view3 = binding14.root;
            view3.setVisibility(View.GONE);
            VerifyCodeLayoutBinding binding15 = resetPwdFragment.mVerifyCodeRoot;

            binding15.continueButton.setClickable(true);
            VerifyCodeLayoutBinding binding16 = resetPwdFragment.mVerifyCodeRoot;

            binding16.codeField.requestFocus();
            VerifyCodeLayoutBinding binding17 = resetPwdFragment.mVerifyCodeRoot;

            Editable text = binding17.codeField.getText();
            // Any earlier code is cleared, so each visit starts with an empty field.
            if (text != null) {
              text.clear();
            }
            VerifyCodeLayoutBinding binding18 = resetPwdFragment.mVerifyCodeRoot;

            binding18.codeField.setHighlightPaintColor(Color.parseColor("#FFFF6666"));
            VerifyCodeLayoutBinding binding19 = resetPwdFragment.mVerifyCodeRoot;

            binding19.codeField.setTextPaintColor(Color.parseColor("#FFFF6666"));
            VerifyCodeLayoutBinding binding20 = resetPwdFragment.mVerifyCodeRoot;

            // The description is formatted with the fragment's email after it passes through
            // f_2.m.
            binding20.descriptionText.setText(resetPwdFragment.getString(R.string.email_verify_code_des, com.bumptech.glide.f_2.m(resetPwdFragment.email)));
            VerifyCodeLayoutBinding binding21 = resetPwdFragment.mVerifyCodeRoot;

            binding21.continueButton.setOnClickListener(new ChangeEmailActionClickListener(resetPwdFragment, 1));
          } break;

          case 3: {
            //set password view
            SetPasswordBinding binding22 = resetPwdFragment.mSetPwdRoot;

            ConstraintLayout constraintLayout5 = binding22.root;
            // The password screen slides in while the code screen slides out. The email screen is
            // set to GONE.
            resetPwdFragment.slideInFromRight(constraintLayout5);
            VerifyCodeLayoutBinding binding23 = resetPwdFragment.mVerifyCodeRoot;

            ConstraintLayout constraintLayout6 = binding23.rootView;
            resetPwdFragment.slideOutToLeft(constraintLayout6);
            ResetPasswordEmailBinding binding24 = resetPwdFragment.mInputEmailRoot;

            View view4 = binding24.root;
            view4.setVisibility(View.GONE);
            SetPasswordBinding binding25 = resetPwdFragment.mSetPwdRoot;

            binding25.btnComplete.setClickable(true);
            SetPasswordBinding binding26 = resetPwdFragment.mSetPwdRoot;

            binding26.editPwd.requestFocus();
            SetPasswordBinding binding27 = resetPwdFragment.mSetPwdRoot;

            Editable editable = binding27.editPwd.getText();
            if (editable != null) {
              editable.clear();
            }
            SetPasswordBinding binding28 = resetPwdFragment.mSetPwdRoot;

            // The field is masked again and the icon is set to its hide state, so the visibility
            // toggle always starts from hidden.
            binding28.editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            SetPasswordBinding binding29 = resetPwdFragment.mSetPwdRoot;

            binding29.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd);
            SetPasswordBinding binding30 = resetPwdFragment.mSetPwdRoot;

            binding30.pwdSwitch.setOnClickListener(new ViewClickListener(resetPwdFragment, 7));
            SetPasswordBinding binding31 = resetPwdFragment.mSetPwdRoot;

            binding31.btnComplete.setOnClickListener(new RoutedClickListener(resetPwdFragment, 0));
          } break;
        }
      } break;
    }
  }

  /**
   * Kind 0 needs a BaseActivity target; any other kind needs a ResetPwdFragment.
   */
  public PageRenderer(Object target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
}
