/*
 * Handles clicks for several unrelated screens through one listener class, where the type given at
 * construction picks the action and the cast applied to the target. Type 0 checks the typed email
 * on the reset-password screen and starts sending a code. Types 1 to 4 dismiss a share dialog,
 * reload a web page, pass a report action to a menu callback, or cancel an action dialog. Any
 * other type hands the click to a highlight object. The target must be of the class its type
 * expects, or the cast throws ClassCastException.
 */
package app.framework.common.ui.settings.email.resetpwd;

import android.text.Editable;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.framework.common.BaseFragment;
import app.framework.common.ui.share.ShareDialogFragment;
import app.framework.common.ui.web.Action;
import app.framework.common.ui.web.ExternalWebFragment;
import app.framework.common.ui.web.MenuDialog;
import app.framework.common.view.actiondialog.BaseActionDialog;
import app.framework.common.view.actiondialog.Type1ActionDialog;

import com.bumptech.glide.f_2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import group.deny.highlight.HighlightImpl;

import java.util.Objects;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

import app.ui.binding.WebViewBinding;

import androidx.viewbinding.ViewBinding;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Cast in onClick to the class that type selects; it is never checked beforehand.
     */
    public final Object target;
    // Selects which click action this instance performs.
    public final int type;

    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ResetPwdFragment resetPwdFragment = (ResetPwdFragment) obj;
                Editable text = resetPwdFragment.inputEmailRoot.editEmail.getText();
                String input;
                // A null Editable falls back to an empty string, so the trim and comparison below
                // still run.
                if (text == null || (input = text.toString()) == null) {
                    input = "";
                }
                // The trimmed input is compared with codeType, which ResetPwdStateConsumer type 0
                // sets from f_2.j of the user's email; only an exact match sends a code, and input
                // such as "  abc " is trimmed to "abc" first.
                if (Objects.equals(StringsKt.trim(input).toString(), resetPwdFragment.codeType)) {
                    View progress = resetPwdFragment.inputEmailRoot.emailLoadingProgress;
                    // The progress view is shown, and the button is made
                    // unclickable before the request so repeated taps send no duplicate requests.
                    progress.setVisibility(View.VISIBLE);
                    resetPwdFragment.inputEmailRoot.btnSendCode.setClickable(false);
                    resetPwdFragment.inputEmailRoot.sendStatus.setText(resetPwdFragment.getString(R.string.email_sending_code));
                    // The request uses the stored email and reset type, not the text just typed.
                    resetPwdFragment.getViewModel().sendVerifyCode(resetPwdFragment.email, resetPwdFragment.resetType);
                } else {
                    // On mismatch no request is made; f_2.w gets the context and the
                    // incorrect-email string.
                    f_2.w(resetPwdFragment.requireContext(), resetPwdFragment.getString(R.string.email_enter_email_incorrect));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                DialogFragment shareDialogFragment = (ShareDialogFragment) obj;
                ShareDialogFragment.Factory factory = ShareDialogFragment.Factory;
                shareDialogFragment.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                BaseFragment externalWebFragment = (ExternalWebFragment) obj;
                ExternalWebFragment.Factory webFactory = ExternalWebFragment.factory;
                ViewBinding viewBindingHolder = externalWebFragment.binding;
                // Throws NullPointerException if the fragment holds no binding; otherwise the
                // binding is cast to WebViewBinding to reach the web view.
                Objects.requireNonNull(viewBindingHolder);
                ((WebViewBinding) viewBindingHolder).webView.reload();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                MenuDialog menuDialog = (MenuDialog) obj;
                int menuDefault = 0;
                // The callback is optional; when it is null the click is only tracked.
                Function1 callback = menuDialog.getOnActionSelected();
                if (callback != null) {
                    callback.invoke(Action.REPORT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                BaseActionDialog actionDialog = (Type1ActionDialog) obj;
                // Cancellation is left to the dialog's own handler.
                actionDialog.onCancelClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // The default covers every type other than 0 to 4, and unlike the other cases it
                // makes no tracking call.
                HighlightImpl.handleClick((HighlightImpl) obj);
                return;
        }
    }
}
