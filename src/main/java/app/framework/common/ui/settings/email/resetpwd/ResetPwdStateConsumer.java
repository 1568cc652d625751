/*
 * Consumes values for the reset-password screen in one of two modes chosen at construction. Type 0
 * takes a User, stores its email and the codeType derived from it on the fragment, and shows the
 * text f_2.k derives as the email suffix. Any other type takes a CharSequence and enables the
 * complete button only while it is non-empty.
 */
package app.framework.common.ui.settings.email.resetpwd;

import com.bumptech.glide.f_2;

import app.book.model.User;

import io.reactivex.functions.Consumer;

public final class ResetPwdStateConsumer implements Consumer {
    public final ResetPwdFragment fragment;
    // Selects which value this instance consumes.
    public final int type;

    public ResetPwdStateConsumer(ResetPwdFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        ResetPwdFragment resetPwdFragment = this.fragment;
        switch (i) {
            case 0:
                User user = (User) obj;
                resetPwdFragment.email = user.getEmail();
                // codeType is the value MultiClickListener type 0 compares the typed email against
                // before sending a code.
                resetPwdFragment.codeType = f_2.j(user.getEmail());
                resetPwdFragment.inputEmailRoot.emailSuffix.setText(f_2.k(user.getEmail()));
                return;
            default:
                CharSequence charSequence = (CharSequence) obj;
                // An empty sequence, length 0, disables the button; any text enables it.
                resetPwdFragment.setPwdRoot.btnComplete.setEnabled(charSequence.length() > 0);
                return;
        }
    }
}
