/*
 * Reacts to RxJava emissions for the bind-email/forgot-password fragment, with kind picking the
 * event. Kind 0 receives each email text and updates the clear button and the send-code button
 * from it. Any other kind receives a failed-request Message and reads the view model's current
 * EmailState to tell which of the three steps is on screen. It then undoes that step's loading UI
 * so the user can try again, and shows the text ErrorMessageHelper builds from the message's code
 * and description.
 */
package app.framework.common.ui.settings.email.bindemail;

import app.support.NullChecks;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.framework.common.ui.settings.email.EmailState;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.f_2;
import com.storyteller.app.R;

import app.book.model.Message;

import app.startup.ErrorMessageHelper;

public final class BindEmailEventConsumer implements Consumer {
    // Selects which event this consumer handles.
    public final int kind;
    public final BindEmailOrForgotPwdFragment fragment;

    public BindEmailEventConsumer(
        BindEmailOrForgotPwdFragment fragment,
        int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                BindEmailOrForgotPwdFragment this$0 = this.fragment;
                CharSequence it = (CharSequence) obj;
                BindEmailOrForgotPwdFragment.Companion companion = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.requireNotNullParam(this$0, "this$0");
                View clearText = this$0.getInputMailRoot().clearButton;
                NullChecks.requireNotNullNamed(clearText, "mInputEmailRoot.clearText");
                NullChecks.requireNotNullNamed(it, "email");
                // The view appears only while the text is
                // non-empty. A null text throws at the check above instead of reaching this line.
                clearText.setVisibility(it.length() > 0 ? View.VISIBLE : View.GONE);
                // Recomputed on every emitted text, so the send button's enabled state follows the
                // current email text through f_2.p.
                this$0.getInputMailRoot().sendCodeButton.setEnabled(f_2.p(it));
                return;
            }
            default: {
                BindEmailOrForgotPwdFragment this$0 = this.fragment;
                Message it = (Message) obj;
                BindEmailOrForgotPwdFragment.Companion companion = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.requireNotNullParam(this$0, "this$0");
                NullChecks.requireNotNullNamed(it, "it");
                // The state is read when the error arrives, so the error is shown on the step the
                // user is on at that moment.
                EmailState state = this$0.getViewModel().getState().getValue();
                // State maps to ordinal + 1: the first EmailState constant gives 1, the second 2,
                // the third 3. Null gives -1, which, like any index above 3, matches no branch and
                // drops the error without any UI change.
                int stateIndex = state == null ? -1 : state.ordinal() + 1;
                if (stateIndex != 1) {
                    if (stateIndex != 2) {
                        if (stateIndex == 3) {
                            // Third step: hide the completion spinner and make the complete button
                            // clickable again before showing the message.
                            View completeLoadingProgress = this$0.getSetPwdRoot().completeLoadingProgress;
                            NullChecks.requireNotNullNamed(completeLoadingProgress, "mSetPwdRoot.completeLoadingProgress");
                            completeLoadingProgress.setVisibility(View.GONE);
                            this$0.getSetPwdRoot().btnComplete.setClickable(true);
                            Context requireContext = this$0.requireContext();
                            NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                            // getErrorMessage takes both the numeric code and the server
                            // description, so all three branches show the same text for the same
                            // Message.
                            String errorMessage = ErrorMessageHelper.getErrorMessage(requireContext, it.getCode(), it.getDesc());
                            f_2.w(this$0.requireContext(), errorMessage);
                            return;
                        }
                    } else {
                        // Second step: the continue spinner is hidden and the button made
                        // clickable again before any recolouring or message.
                        View loadingProgress = this$0.getVerifyCodeRoot().loadingProgress;
                        NullChecks.requireNotNullNamed(loadingProgress, "mVerifyCodeRoot.continueLoadingProgress");
                        loadingProgress.setVisibility(View.GONE);
                        this$0.getVerifyCodeRoot().continueButton.setClickable(true);
                        // Only these two codes recolour the code field in the error colour; other
                        // codes just show the message.
                        if (it.getCode() == 9055 || it.getCode() == 9064) {
                            Resources resources = this$0.getResources();
                            this$0.getVerifyCodeRoot().codeField.setHighlightPaintColor(resources.getColor(R.color.email_code_error));
                            this$0.getVerifyCodeRoot().codeField.setTextPaintColor(this$0.getResources().getColor(R.color.email_code_error));
                        }
                        Context requireContext = this$0.requireContext();
                        NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                        String errorMessage = ErrorMessageHelper.getErrorMessage(requireContext, it.getCode(), it.getDesc());
                        f_2.w(this$0.requireContext(), errorMessage);
                        return;
                    }
                } else {
                    // First step: besides hiding the spinner, the send button's label is reset to
                    // the send-code text and it becomes clickable again.
                    View newEmailContainer = this$0.getInputMailRoot().loadingProgress;
                    NullChecks.requireNotNullNamed(newEmailContainer, "mInputEmailRoot.emailLoadingProgress");
                    newEmailContainer.setVisibility(View.GONE);
                    this$0.getInputMailRoot().sendStatus.setText(this$0.getString(R.string.email_send_code));
                    this$0.getInputMailRoot().sendCodeButton.setClickable(true);
                    Context requireContext = this$0.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    String errorMessage = ErrorMessageHelper.getErrorMessage(requireContext, it.getCode(), it.getDesc());
                    f_2.w(this$0.requireContext(), errorMessage);
                    return;
                }
            }
        }
    }
}
