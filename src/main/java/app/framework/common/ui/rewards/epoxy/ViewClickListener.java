/*
 * Turns a click into one of twelve screen actions, chosen by kind and carried out on owner. The
 * actions are a point-wall row listener, saving search history, confirming or cancelling dialogs,
 * opening a privacy page, unbinding an account, clearing or checking email input, toggling
 * password visibility, reloading chapters, and menu back or row actions. Each branch reads the
 * owner's state at click time rather than when the listener is made, so it sees the latest values.
 * A branch that finishes without throwing reports the clicked view to the click-tracking helper as
 * its last step; a branch that throws skips that report.
 */
package app.framework.common.ui.rewards.epoxy;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.framework.common.ui.search.result.SearchResultFragment;
import app.framework.common.ui.settings.CommonTwoDialog;
import app.framework.common.ui.settings.SettingsFragment;
import app.framework.common.ui.settings.account.AccountSettingFragment;
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment;
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment;
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment;
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment;
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeViewModel;
import app.framework.common.ui.web.Action;
import app.framework.common.ui.web.ExternalWebActivity;
import app.framework.common.ui.web.MenuDialog;
import app.framework.common.view.actiondialog.ActionDialog;
import app.framework.common.view.actiondialog.BaseActionDialog;
import app.framework.common.widgets.DefaultStateHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import app.ui.binding.AccountBindingLayout;
import app.ui.binding.ChangeEmailInputBinding;
import app.ui.binding.SetPasswordBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.text.StringsKt;

import app.book.model.PointWall;

import app.support.NullChecks;

import androidx.viewbinding.ViewBinding;

/**
 * One click listener shared by several screens. kind picks the branch, and owner is the
 * object that branch acts on. Each id must be paired with its expected owner type, because every
 * branch casts owner; a mismatch fails with ClassCastException on the first click.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 choose a named branch. Any other value, negatives included, falls to the
     * default branch, which treats owner as a BaseActionDialog.
     */
    public final int kind;
    public final Object owner;

    /**
     * Nothing is checked here. A null or wrongly typed owner only surfaces when onClick runs.
     */
    public ViewClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // owner is the row view itself. The listener is fetched on every click, so once
                // the model's unbind has passed null to setPointWallListener, a click only tracks.
                MissionPointWallItem missionPointWallItem = (MissionPointWallItem) this.owner;
                NullChecks.checkNotNullParameter(missionPointWallItem, "this$0");
                Function1<? super PointWall, Unit> callback = missionPointWallItem.getPointWallListener();
                if (callback != null) {
                    // Passes the view's current pointWall, which the model's bind assigned.
                    callback.invoke(missionPointWallItem.getPointWall());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                SearchResultFragment searchResultFragment = (SearchResultFragment) this.owner;
                SearchResultFragment.Companion companion = SearchResultFragment.Companion;
                NullChecks.checkNotNullParameter(searchResultFragment, "this$0");
                // Saves the fragment's keyword, as it stands at click time, through the view
                // model's repository.
                searchResultFragment.getViewModel().repository.saveSearchHistory(searchResultFragment.keyword);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                CommonTwoDialog commonTwoDialog = (CommonTwoDialog) this.owner;
                CommonTwoDialog.Companion factory = CommonTwoDialog.Companion;
                NullChecks.checkNotNullParameter(commonTwoDialog, "this$0");
                // The confirm callback runs first; the dialog is dismissed whether or not a
                // callback was set.
                Function0<Unit> function0 = commonTwoDialog.getOnConfirmCallback();
                if (function0 != null) {
                    function0.invoke();
                }
                commonTwoDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                NullChecks.checkNotNullParameter(settingsFragment, "this$0");
                ExternalWebActivity.Launcher launcher = ExternalWebActivity.Launcher;
                Context requireContext = settingsFragment.requireContext();
                NullChecks.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Opens a fixed privacy-agreement page in ExternalWebActivity.
                launcher.launch(requireContext, "https://web.example/v1/main/privacy_agreement");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                AccountSettingFragment accountSettingFragment = (AccountSettingFragment) this.owner;
                NullChecks.checkNotNullParameter(accountSettingFragment, "this$0");
                ViewBinding viewBinding = accountSettingFragment.binding;
                NullChecks.checkNotNull(viewBinding);
                // The binding is cast to AccountBindingLayout after the null check. The unbind
                // dialog appears only while the switch is on; with the switch off the click is
                // only tracked.
                if (((AccountBindingLayout) viewBinding).appleSwitch.isChecked()) {
                    accountSettingFragment.showUnbindDialog("apple");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                BindEmailOrForgotPwdFragment bindEmailOrForgotPwdFragment = (BindEmailOrForgotPwdFragment) this.owner;
                BindEmailOrForgotPwdFragment.Companion companion2 = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.checkNotNullParameter(bindEmailOrForgotPwdFragment, "this$0");
                // getText can return null, hence the guard; clear empties the email field in
                // place.
                Editable text = bindEmailOrForgotPwdFragment.getInputMailRoot().emailEdit.getText();
                if (text != null) {
                    text.clear();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 6:
                ChangeEmailFragment changeEmailFragment = (ChangeEmailFragment) this.owner;
                NullChecks.checkNotNullParameter(changeEmailFragment, "this$0");
                // Checks run in order. First, the current-email field must match newEmail as
                // passed through f_2.j. Next, the new-email field must pass f_2.p and must differ
                // from newEmail. Only then is a code requested. Each failure stops with a message;
                // the first two failures also set an error background.
                ChangeEmailInputBinding bindEmailBinding3 = changeEmailFragment.mInputEmailRoot;
                // mInputEmailRoot is read again before every use, and a null at any point goes to
                // throwUninitializedPropertyAccessException with no tracking.
                if (bindEmailBinding3 == null) {
                    NullChecks.throwUninitializedPropertyAccessException("mInputEmailRoot");
                    throw null;
                } else if (!NullChecks.areEqual(StringsKt.trim((CharSequence) String.valueOf(bindEmailBinding3.currentEmailEdit.getText())).toString(), com.bumptech.glide.f_2.j(changeEmailFragment.newEmail))) {
                    // On a mismatch, the incorrect-email string goes to f_2.w and the
                    // current-email box gets the error background; no request is sent.
                    com.bumptech.glide.f_2.w(changeEmailFragment.requireContext(), changeEmailFragment.getString(R.string.email_enter_email_incorrect));
                    ChangeEmailInputBinding bindEmailBinding32 = changeEmailFragment.mInputEmailRoot;
                    if (bindEmailBinding32 != null) {
                        bindEmailBinding32.currentEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    NullChecks.throwUninitializedPropertyAccessException("mInputEmailRoot");
                    throw null;
                } else {
                    ChangeEmailInputBinding bindEmailBinding33 = changeEmailFragment.mInputEmailRoot;
                    if (bindEmailBinding33 != null) {
                        // obj2 is already trimmed, so the later trims of it leave it unchanged.
                        String obj2 = StringsKt.trim((CharSequence) String.valueOf(bindEmailBinding33.newEmailEdit.getText())).toString();
                        // If f_2.p rejects the text, the new-email box gets the error background
                        // and the invalid-email string goes to f_2.w.
                        if (!com.bumptech.glide.f_2.p(StringsKt.trim((CharSequence) obj2).toString())) {
                            ChangeEmailInputBinding bindEmailBinding34 = changeEmailFragment.mInputEmailRoot;
                            if (bindEmailBinding34 != null) {
                                bindEmailBinding34.newEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error);
                                com.bumptech.glide.f_2.w(changeEmailFragment.requireContext(), changeEmailFragment.getString(R.string.email_bind_email_invalid));
                            } else {
                                NullChecks.throwUninitializedPropertyAccessException("mInputEmailRoot");
                                throw null;
                            }
                        } else if (NullChecks.areEqual(obj2, changeEmailFragment.newEmail)) {
                            com.bumptech.glide.f_2.w(changeEmailFragment.requireContext(), changeEmailFragment.getString(R.string.email_enter_same_new));
                        } else {
                            // The trimmed value is stored as the current email first, because
                            // requestCode below reads it back through getCurrentEmail.
                            changeEmailFragment.setCurrentEmail(StringsKt.trim((CharSequence) obj2).toString());
                            ChangeEmailInputBinding bindEmailBinding35 = changeEmailFragment.mInputEmailRoot;
                            if (bindEmailBinding35 != null) {
                                View view2 = bindEmailBinding35.loadingProgress;
                                NullChecks.checkNotNullExpressionValue(view2, "mInputEmailRoot.emailLoadingProgress");
                                // The progress view shows and the send button stops taking clicks
                                // while the code request is under way.
                                view2.setVisibility(View.VISIBLE);
                                ChangeEmailInputBinding bindEmailBinding36 = changeEmailFragment.mInputEmailRoot;
                                if (bindEmailBinding36 != null) {
                                    bindEmailBinding36.sendCodeButton.setClickable(false);
                                    ChangeEmailInputBinding bindEmailBinding37 = changeEmailFragment.mInputEmailRoot;
                                    if (bindEmailBinding37 != null) {
                                        bindEmailBinding37.sendStatusText.setText(changeEmailFragment.getString(R.string.email_sending_code));
                                        // codeType comes from the fragment and is sent to the view
                                        // model together with the stored email.
                                        changeEmailFragment.getViewModel().requestCode(changeEmailFragment.getCurrentEmail(), changeEmailFragment.codeType);
                                    } else {
                                        NullChecks.throwUninitializedPropertyAccessException("mInputEmailRoot");
                                        throw null;
                                    }
                                } else {
                                    NullChecks.throwUninitializedPropertyAccessException("mInputEmailRoot");
                                    throw null;
                                }
                            } else {
                                NullChecks.throwUninitializedPropertyAccessException("mInputEmailRoot");
                                throw null;
                            }
                        }
                        // Reached by the invalid, same-email and request paths alike.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    NullChecks.throwUninitializedPropertyAccessException("mInputEmailRoot");
                    throw null;
                }
            case 7:
                ResetPwdFragment resetPwdFragment = (ResetPwdFragment) this.owner;
                NullChecks.checkNotNullParameter(resetPwdFragment, "this$0");
                SetPasswordBinding setPasswordBinding = resetPwdFragment.setPwdRoot;
                if (setPasswordBinding == null) {
                    NullChecks.throwUninitializedPropertyAccessException("mSetPwdRoot");
                    throw null;
                } else if (NullChecks.areEqual(setPasswordBinding.editPwd.getTransformationMethod(), PasswordTransformationMethod.getInstance())) {
                    SetPasswordBinding setPasswordBinding2 = resetPwdFragment.setPwdRoot;
                    if (setPasswordBinding2 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("mSetPwdRoot");
                        throw null;
                    }
                    // Masked to visible: HideReturnsTransformationMethod shows the characters.
                    setPasswordBinding2.editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    SetPasswordBinding setPasswordBinding3 = resetPwdFragment.setPwdRoot;
                    if (setPasswordBinding3 != null) {
                        AppCompatEditText appCompatEditText = setPasswordBinding3.editPwd;
                        // Puts the cursor back at the end of the text after the swap; for 8
                        // characters this calls setSelection(8).
                        appCompatEditText.setSelection(String.valueOf(appCompatEditText.getText()).length());
                        SetPasswordBinding setPasswordBinding4 = resetPwdFragment.setPwdRoot;
                        if (setPasswordBinding4 != null) {
                            // The icon is switched to match the new state.
                            setPasswordBinding4.pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        NullChecks.throwUninitializedPropertyAccessException("mSetPwdRoot");
                        throw null;
                    }
                    NullChecks.throwUninitializedPropertyAccessException("mSetPwdRoot");
                    throw null;
                } else {
                    SetPasswordBinding setPasswordBinding5 = resetPwdFragment.setPwdRoot;
                    if (setPasswordBinding5 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("mSetPwdRoot");
                        throw null;
                    }
                    // Visible to masked: the same steps as the branch above, ending with the hide
                    // icon.
                    setPasswordBinding5.editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    SetPasswordBinding setPasswordBinding6 = resetPwdFragment.setPwdRoot;
                    if (setPasswordBinding6 != null) {
                        AppCompatEditText appCompatEditText2 = setPasswordBinding6.editPwd;
                        appCompatEditText2.setSelection(String.valueOf(appCompatEditText2.getText()).length());
                        SetPasswordBinding setPasswordBinding7 = resetPwdFragment.setPwdRoot;
                        if (setPasswordBinding7 != null) {
                            setPasswordBinding7.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        NullChecks.throwUninitializedPropertyAccessException("mSetPwdRoot");
                        throw null;
                    }
                    NullChecks.throwUninitializedPropertyAccessException("mSetPwdRoot");
                    throw null;
                }
            case 8:
                ChapterSubscribeFragment chapterSubscribeFragment = (ChapterSubscribeFragment) this.owner;
                NullChecks.checkNotNullParameter(chapterSubscribeFragment, "this$0");
                // stateHelper must be set before any click, otherwise
                // throwUninitializedPropertyAccessException is called.
                DefaultStateHelper defaultStateHelper = chapterSubscribeFragment.stateHelper;
                if (defaultStateHelper != null) {
                    // Order: the state helper is reset, the view model's disposables are cleared,
                    // then chapters reload with argument 0.
                    defaultStateHelper.reset();
                    ChapterSubscribeViewModel viewModel2 = chapterSubscribeFragment.getViewModel();
                    viewModel2.disposables.clear();
                    viewModel2.loadChapters(0);
                } else {
                    NullChecks.throwUninitializedPropertyAccessException("mStateHelper");
                    throw null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 9:
                MenuDialog menuDialog = (MenuDialog) this.owner;
                NullChecks.checkNotNullParameter(menuDialog, "this$0");
                Function1<? super Action, Unit> callback2 = menuDialog.getOnActionSelected();
                if (callback2 != null) {
                    // Reports Action.BACK before dismissing; with no callback set, the dialog
                    // still closes.
                    callback2.invoke(Action.BACK);
                }
                menuDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 10:
                MenuDialog.ItemViewHolder itemViewHolder = (MenuDialog.ItemViewHolder) this.owner;
                NullChecks.checkNotNullParameter(itemViewHolder, "this$0");
                // item is the row's bundle, and a holder with no item ignores the click.
                // getOnClick() is called without a null check.
                Bundle bundle = itemViewHolder.item;
                if (bundle != null) {
                    itemViewHolder.getOnClick().invoke(bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                BaseActionDialog baseActionDialog = (BaseActionDialog) this.owner;
                NullChecks.checkNotNullParameter(baseActionDialog, "this$0");
                // Handles every kind outside 0 to 10 by passing the clicked view to onCancelClick.
                baseActionDialog.onCancelClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
