/*
 * Handles RxJava emissions for the bind-email/forgot-password fragment, with kind choosing the
 * action: kind 0 puts focus on the email field and opens the soft keyboard, and any other kind
 * finishes the host activity.
 */
package app.framework.common.ui.settings.email.bindemail;

import app.support.NullChecks;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Consumer;

import group.deny.app.util.AppUtils;

public final class BindEmailActionConsumer implements Consumer {
    // Selects which action this consumer performs.
    public final int kind;
    public final BindEmailOrForgotPwdFragment fragment;

    public BindEmailActionConsumer(
        BindEmailOrForgotPwdFragment fragment,
        int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BindEmailOrForgotPwdFragment this$0 = this.fragment;
                // Kind 0 expects a Long and any other kind a String; a value of another type
                // throws ClassCastException at the cast.
                Long it = (Long) obj;
                BindEmailOrForgotPwdFragment.Companion companion = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.requireNotNullParam(this$0, "this$0");
                this$0.getInputMailRoot().emailEdit.requestFocus();
                // Focus is requested first so the keyboard opens for the email field.
                AppUtils.showSoftInput(this$0.getInputMailRoot().emailEdit, true);
                return;
            default:
                Fragment hostFragment = this.fragment;
                String result = (String) obj;
                BindEmailOrForgotPwdFragment.Companion companionInstance = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.requireNotNullParam(hostFragment, "this$0");
                hostFragment.requireActivity().finish();
                return;
        }
    }
}
