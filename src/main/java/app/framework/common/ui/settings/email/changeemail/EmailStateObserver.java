/*
 * Moves the change-email screen between its email input page and its verification code page
 * whenever a new email state is observed. The state's ordinal is shifted by one into a switch
 * index, so the first constant restores the input page and the second brings up the code page. A
 * null state, or any constant after the second, changes nothing. Each handled state also resets
 * focus, button clickability and click listeners on the page it shows.
 */
package app.framework.common.ui.settings.email.changeemail;

import android.graphics.Color;
import android.text.Editable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.framework.common.ui.bookdetail.ClickDispatcher;
import app.framework.common.ui.rewards.epoxy.ViewClickListener;
import app.framework.common.ui.settings.email.EmailState;

import com.bumptech.glide.f_2;
import com.storyteller.app.R;

public final class EmailStateObserver implements Observer {
    public final ChangeEmailFragment fragment;

    public EmailStateObserver(ChangeEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int switchIndex;
        ChangeEmailFragment changeEmailFragment = this.fragment;
        EmailState emailState = (EmailState) obj;
        if (emailState == null) {
            // A null state maps to -1, which fails both checks below and returns without touching
            // any view.
            switchIndex = -1;
        } else {
            // Ordinal 0 gives 1 (input page branch) and ordinal 1 gives 2 (code page branch);
            // ordinal 2 or above gives 3 or more and returns.
            switchIndex = emailState.ordinal() + 1;
        }
        if (switchIndex != 1) {
            if (switchIndex != 2) {
                return;
            }
            // Switch from the email input page to the verification code page.
            ConstraintLayout verifyCodeLayout = changeEmailFragment.mVerifyCodeRoot.rootView;
            changeEmailFragment.slideInFromRight(verifyCodeLayout);
            ConstraintLayout inputEmailLayout = changeEmailFragment.mInputEmailRoot.rootView;
            changeEmailFragment.slideOutToLeft(inputEmailLayout);
            changeEmailFragment.mVerifyCodeRoot.codeField.requestFocus();
            // The continue button is made clickable again each time this page is shown, so it is
            // not left blocked by an earlier submit.
            changeEmailFragment.mVerifyCodeRoot.continueButton.setClickable(true);
            // getText can return null, hence the check; clearing keeps a previous code from
            // carrying over into the new attempt.
            Editable text = changeEmailFragment.mVerifyCodeRoot.codeField.getText();
            if (text != null) {
                text.clear();
            }
            // The highlight and text paints get the same parsed colour.
            changeEmailFragment.mVerifyCodeRoot.codeField.setHighlightPaintColor(Color.parseColor("#FFFF6666"));
            changeEmailFragment.mVerifyCodeRoot.codeField.setTextPaintColor(Color.parseColor("#FFFF6666"));
            // The description is formatted with the fragment's current email after it passes
            // through f_2.m.
            changeEmailFragment.mVerifyCodeRoot.descriptionText.setText(changeEmailFragment.getString(R.string.email_verify_code_des, f_2.m(changeEmailFragment.getCurrentEmail())));
            // A fresh listener replaces any earlier one each time this state arrives.
            changeEmailFragment.mVerifyCodeRoot.continueButton.setOnClickListener(new ClickDispatcher(changeEmailFragment, 29));
            return;
        }
        View view = changeEmailFragment.mInputEmailRoot.rootView;
        // The slide animations run only when the input page is hidden, so
        // re-emitting this state while it is shown only resets focus and buttons.
        if (view.getVisibility() == View.GONE) {
            // Bring the email input page back if it is hidden.
            ConstraintLayout inputEmailLayout = changeEmailFragment.mInputEmailRoot.rootView;
            changeEmailFragment.slideInFromLeft(inputEmailLayout);
            ConstraintLayout verifyCodeLayout = changeEmailFragment.mVerifyCodeRoot.rootView;
            changeEmailFragment.slideOutToRight(verifyCodeLayout);
        }
        changeEmailFragment.mInputEmailRoot.newEmailEdit.requestFocus();
        changeEmailFragment.mInputEmailRoot.sendCodeButton.setClickable(true);
        // The send button is enabled only when both the current-email and new-email fields have a
        // length above zero; with either one empty it stays disabled.
        changeEmailFragment.mInputEmailRoot.sendCodeButton.setEnabled(String.valueOf(changeEmailFragment.mInputEmailRoot.currentEmailEdit.getText()).length() > 0 && String.valueOf(changeEmailFragment.mInputEmailRoot.newEmailEdit.getText()).length() > 0);
        // The clear icon and send button listeners are reattached on every emission of this state.
        changeEmailFragment.mInputEmailRoot.clearEmailIcon.setOnClickListener(new ChangeEmailActionClickListener(changeEmailFragment, 0));
        changeEmailFragment.mInputEmailRoot.sendCodeButton.setOnClickListener(new ViewClickListener(changeEmailFragment, 6));
    }
}
