/*
 * Updates the reset-password screen from two RxJava streams, and `kind` chooses which one this
 * instance serves. Kind 0 gets the typed email text: it shows the clear button and enables the
 * send-code button only while the text is non-empty. Any other kind gets a failed `Message`: it
 * reads the view model's current `EmailState` and picks the email, verify-code or set-password
 * step from it. For that step it hides the progress indicator, makes the button clickable again
 * and passes the error text to `f_2.w`. Every binding field is read again and null-checked before
 * each use, so the fragment must have set the bindings before any item arrives.
 */
package app.framework.common.ui.settings.email.resetpwd;

import android.content.Context;
import android.view.View;

import app.framework.common.ui.settings.email.EmailState;

import app.ui.binding.ResetPasswordEmailBinding;
import app.ui.binding.SetPasswordBinding;
import app.ui.binding.VerifyCodeLayoutBinding;

import com.storyteller.app.R;

import app.startup.ErrorMessageHelper;

import app.book.model.Message;

import io.reactivex.functions.Consumer;

import app.support.NullChecks;

public final class ResetPwdConsumer implements Consumer {
    /**
     * Selects the branch in `accept`: 0 handles email text, and any other value handles an error
     * `Message`.
     */
    public final int kind;
    public final ResetPwdFragment fragment;

    public ResetPwdConsumer(ResetPwdFragment resetPwdFragment, int kind) {
        this.kind = kind;
        this.fragment = resetPwdFragment;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        // Stays true, so the send-code button's enabled state depends only on whether the email
        // text is empty.
        boolean enabled = true;
        // Starts as View.GONE and becomes View.VISIBLE only for non-empty text.
        int visibility = View.GONE;
        switch (kind) {
            case 0: {
                ResetPwdFragment fragment = this.fragment;
                // A stream built with kind 0 must emit a `CharSequence`, or this cast throws
                // `ClassCastException`.
                CharSequence email = (CharSequence) object;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ResetPasswordEmailBinding inputEmailRoot = fragment.inputEmailRoot;
                if (inputEmailRoot == null) {
                    NullChecks.throwUninitialized("mInputEmailRoot");
                    // If `throwUninitialized` returns, `throw null` raises a
                    // `NullPointerException`, so the code never goes on with a null binding.
                    throw null;
                }
                View clearText = inputEmailRoot.clearText;
                NullChecks.requireNotNullNamed(clearText, "mInputEmailRoot.clearText");
                NullChecks.requireNotNullNamed(email, "email");
                // For example, "a" gives 1, which makes the clear button `VISIBLE`; "" gives 0,
                // which leaves it `GONE`.
                int hasText = email.length() > 0 ? 1 : 0;
                if (hasText != 0) {
                    visibility = View.VISIBLE;
                }
                clearText.setVisibility(visibility);
                inputEmailRoot = fragment.inputEmailRoot;
                if (inputEmailRoot == null) {
                    NullChecks.throwUninitialized("mInputEmailRoot");
                    throw null;
                }
                // An empty email disables the button, and any non-empty text enables it because
                // `enabled` is true.
                inputEmailRoot.btnSendCode.setEnabled(email.length() <= 0 ? false : enabled);
                return;
            }
            default: {
                ResetPwdFragment fragment = this.fragment;
                Message message = (Message) object;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(message, "it");
                // The state comes from the view model's `LiveData` and is null until a value has
                // been posted.
                EmailState emailState = fragment.getViewModel().getState().getValue();
                int stateIndex;
                // A null state maps to -1, which matches no branch, so the error leaves every view
                // unchanged and shows no text.
                if (emailState == null) {
                    stateIndex = -1;
                } else {
                    // Shifts the ordinal by one: ordinal 0 gives 1 (email step), 1 gives 2 (verify
                    // step) and 2 gives 3 (set-password step). A later constant matches no branch
                    // and does nothing.
                    stateIndex = emailState.ordinal() + 1;
                }
                if (stateIndex != 1) {
                    if (stateIndex != 2) {
                        if (stateIndex == 3) {
                            SetPasswordBinding setPwdRoot = fragment.setPwdRoot;
                            if (setPwdRoot == null) {
                                NullChecks.throwUninitialized("mSetPwdRoot");
                                throw null;
                            }
                            View completeLoadingProgress = setPwdRoot.completeLoadingProgress;
                            NullChecks.requireNotNullNamed(completeLoadingProgress, "mSetPwdRoot.completeLoadingProgress");
                            // Hiding the progress and restoring `btnComplete` clickability lets
                            // the user submit again after the failure.
                            completeLoadingProgress.setVisibility(View.GONE);
                            setPwdRoot = fragment.setPwdRoot;
                            if (setPwdRoot == null) {
                                NullChecks.throwUninitialized("mSetPwdRoot");
                                throw null;
                            }
                            setPwdRoot.btnComplete.setClickable(true);
                            Context context = fragment.requireContext();
                            NullChecks.requireNotNullNamed(context, "requireContext()");
                            // The text is built from both the error code and its description, then
                            // passed with the context to `f_2.w`, as in the other two branches.
                            String text = ErrorMessageHelper.getErrorMessage(context, message.getCode(), message.getDesc());
                            com.bumptech.glide.f_2.w(fragment.requireContext(), text);
                        }
                    } else {
                        VerifyCodeLayoutBinding verifyCodeRoot = fragment.verifyCodeRoot;
                        if (verifyCodeRoot == null) {
                            NullChecks.throwUninitialized("mVerifyCodeRoot");
                            throw null;
                        }
                        View loadingProgress = verifyCodeRoot.loadingProgress;
                        NullChecks.requireNotNullNamed(loadingProgress, "mVerifyCodeRoot.continueLoadingProgress");
                        loadingProgress.setVisibility(View.GONE);
                        verifyCodeRoot = fragment.verifyCodeRoot;
                        if (verifyCodeRoot == null) {
                            NullChecks.throwUninitialized("mVerifyCodeRoot");
                            throw null;
                        }
                        verifyCodeRoot.continueButton.setClickable(true);
                        // Only code 9055 also recolours the code field's highlight and text to
                        // `colorAccent`; other codes leave the colours as they are.
                        if (message.getCode() == 9055) {
                            verifyCodeRoot = fragment.verifyCodeRoot;
                            if (verifyCodeRoot == null) {
                                NullChecks.throwUninitialized("mVerifyCodeRoot");
                                throw null;
                            }
                            verifyCodeRoot.codeField.setHighlightPaintColor(fragment.getResources().getColor(R.color.colorAccent));
                            verifyCodeRoot = fragment.verifyCodeRoot;
                            if (verifyCodeRoot == null) {
                                NullChecks.throwUninitialized("mVerifyCodeRoot");
                                throw null;
                            }
                            verifyCodeRoot.codeField.setTextPaintColor(fragment.getResources().getColor(R.color.colorAccent));
                        }
                        Context context = fragment.requireContext();
                        NullChecks.requireNotNullNamed(context, "requireContext()");
                        String text = ErrorMessageHelper.getErrorMessage(context, message.getCode(), message.getDesc());
                        com.bumptech.glide.f_2.w(fragment.requireContext(), text);
                    }
                } else {
                    // Email step: hide its progress indicator, make send-code clickable again and
                    // reset its status label.
                    ResetPasswordEmailBinding inputEmailRoot = fragment.inputEmailRoot;
                    if (inputEmailRoot == null) {
                        NullChecks.throwUninitialized("mInputEmailRoot");
                        throw null;
                    }
                    View emailLoadingProgress = inputEmailRoot.emailLoadingProgress;
                    NullChecks.requireNotNullNamed(emailLoadingProgress, "mInputEmailRoot.emailLoadingProgress");
                    emailLoadingProgress.setVisibility(View.GONE);
                    inputEmailRoot = fragment.inputEmailRoot;
                    if (inputEmailRoot == null) {
                        NullChecks.throwUninitialized("mInputEmailRoot");
                        throw null;
                    }
                    inputEmailRoot.btnSendCode.setClickable(true);
                    inputEmailRoot = fragment.inputEmailRoot;
                    if (inputEmailRoot == null) {
                        NullChecks.throwUninitialized("mInputEmailRoot");
                        throw null;
                    }
                    // Puts the label back to the `email_send_code` string.
                    inputEmailRoot.sendStatus.setText(fragment.getString(R.string.email_send_code));
                    Context context = fragment.requireContext();
                    NullChecks.requireNotNullNamed(context, "requireContext()");
                    String text = ErrorMessageHelper.getErrorMessage(context, message.getCode(), message.getDesc());
                    com.bumptech.glide.f_2.w(fragment.requireContext(), text);
                }
                return;
            }
        }
    }
}
