/*
 * Binds the set-password form under a ConstraintLayout root: the complete button with its loading
 * spinner, the password input and its container, the visibility switch icon, and the title and
 * description text. bind walks nine ids in a fixed order, two of which (pwd_des and pwd_rules) are
 * checked but not kept. It returns an instance only when all nine resolve; the first missing view
 * ends the walk with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SetPasswordBinding implements ViewBinding {
    public final ConstraintLayout btnComplete;
    public final ProgressBar completeLoadingProgress;
    public final AppCompatEditText editPwd;
    public final ConstraintLayout editPwdContainer;
    public final ImageView pwdSwitch;
    public final TextView setPwdDesc;
    public final TextView setPwdTitle;
    public final ConstraintLayout root;

    /**
     * Assigns without checks; the non-null guarantee comes only from bind.
     */
    public SetPasswordBinding(ConstraintLayout rootView, ConstraintLayout btnComplete, ProgressBar completeLoadingProgress, AppCompatEditText editPwd, ConstraintLayout editPwdContainer, ImageView pwdSwitch, TextView setPwdDesc, TextView setPwdTitle) {
        this.root = rootView;
        this.btnComplete = btnComplete;
        this.completeLoadingProgress = completeLoadingProgress;
        this.editPwd = editPwd;
        this.editPwdContainer = editPwdContainer;
        this.pwdSwitch = pwdSwitch;
        this.setPwdDesc = setPwdDesc;
        this.setPwdTitle = setPwdTitle;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static SetPasswordBinding bind(View rootView) {
        // i is updated before every lookup. If pwd_rules is missing while pwd_des exists, i is
        // R.id.pwd_rules at the throw and the message names it.
        int i = R.id.btn_complete;
        ConstraintLayout btnComplete = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_complete);
        if (btnComplete != null) {
            i = R.id.complete_loading_progress;
            ProgressBar completeLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.complete_loading_progress);
            if (completeLoadingProgress != null) {
                i = R.id.edit_pwd;
                AppCompatEditText editPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.edit_pwd);
                if (editPwd != null) {
                    i = R.id.edit_pwd_container;
                    ConstraintLayout editPwdContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.edit_pwd_container);
                    if (editPwdContainer != null) {
                        i = R.id.pwd_des;
                        // pwd_des and set_pwd_des are separate ids; both must exist, but only
                        // set_pwd_des is stored, as setPwdDesc.
                        if (((TextView) ViewBindings.findChildViewById(rootView, R.id.pwd_des)) != null) {
                            i = R.id.pwd_rules;
                            if (((TextView) ViewBindings.findChildViewById(rootView, R.id.pwd_rules)) != null) {
                                i = R.id.pwd_switch;
                                // pwdSwitch is cast to ImageView, which any ImageView subclass in
                                // the layout satisfies.
                                ImageView pwdSwitch = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pwd_switch);
                                if (pwdSwitch != null) {
                                    i = R.id.set_pwd_des;
                                    TextView setPwdDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.set_pwd_des);
                                    if (setPwdDesc != null) {
                                        i = R.id.set_pwd_title;
                                        TextView setPwdTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.set_pwd_title);
                                        if (setPwdTitle != null) {
                                            // The root must be a ConstraintLayout or this cast
                                            // throws ClassCastException.
                                            return new SetPasswordBinding((ConstraintLayout) rootView, btnComplete, completeLoadingProgress, editPwd, editPwdContainer, pwdSwitch, setPwdDesc, setPwdTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; getResourceName gives the full name of the id in i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
