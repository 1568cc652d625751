/*
 * Routes every click to one of many screen actions. `kind` picks the case, and `target` is cast to
 * the type that case expects, so a mismatched pair fails with ClassCastException at click time.
 * Cases 0 through 12 cover the search filter, search result rows, settings and account screens,
 * email and password screens, the privacy agreement and several dialogs. Each of these cases
 * reports the click to the analytics auto-tracker after its action. Any other kind hands the
 * target to HighlightImpl.handleClick with no click tracking. Every throwable, checked ones
 * included, leaves through rethrow unchanged.
 */
package app.framework.common.ui.search.result;

import kotlin.jvm.internal.Intrinsics;

import app.useraction.model.UserActionPopActionDetail;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.framework.common.ui.main.MainActivity;
import app.framework.common.ui.main.MainViewModel;
import app.framework.common.ui.settings.AboutFragment;
import app.framework.common.ui.settings.account.AccountSettingFragment;
import app.framework.common.ui.settings.account.UnbindConfirmDialogFragment;
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment;
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment;
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment;
import app.framework.common.ui.splash.PrivacyAgreementFragment;
import app.framework.common.ui.web.ExternalWebActivity;
import app.framework.common.ui.web.MenuDialog;
import app.framework.common.view.actiondialog.BaseActionDialog;
import app.framework.common.view.actiondialog.DialogType4;
import app.framework.common.view.actiondialog.Type1ActionDialog;

import app.ui.binding.AccountBindingLayout;

import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.storyteller.app.R;

import app.dialog.ExitDialogFragment;
import app.dialog.LoadingDialog;

import group.deny.app.analytics.SensorsAnalytics;
import group.deny.highlight.HighlightImpl;
import group.deny.snsauth.AuthType;

import kotlin.jvm.functions.Function4;

import org.json.JSONObject;

import app.state.AppState;

public final class ResultClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick. Values 0 to 12 each expect a specific target type, and any
     * other value treats the target as a HighlightImpl.
     */
    public final int kind;
    /**
     * Object that the chosen case acts on; its runtime type must match what that case casts to.
     */
    public final Object target;

    public ResultClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            switch (this.kind) {
                case 0:
                    final SearchFilterLayout searchFilterLayout = (SearchFilterLayout) this.target;
                    Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                    // The filter panel is hidden and takes no layout space.
                    searchFilterLayout.setVisibility(View.GONE);
                    // True if any of tag, status or sort differs from its committed default. For
                    // example, default sort "hot" with selected sort "new" gives true even when
                    // tag and status match. A null selection against a non-null default also
                    // counts as a change.
                    boolean dataChanged = !Intrinsics.areEqual(searchFilterLayout.defaultTag, searchFilterLayout.selectedTag) || !Intrinsics.areEqual(searchFilterLayout.defaultStatus, searchFilterLayout.selectedStatus) || !Intrinsics.areEqual(searchFilterLayout.defaultSort, searchFilterLayout.selectedSort);
                    // Selections are committed as the new defaults before the listener runs, so it
                    // receives the committed values. An unset (null) selection replaces its
                    // default with null.
                    searchFilterLayout.defaultTag = searchFilterLayout.selectedTag;
                    searchFilterLayout.defaultStatus = searchFilterLayout.selectedStatus;
                    searchFilterLayout.defaultSort = searchFilterLayout.selectedSort;
                    // Cleared so the panel starts with no pending choices next time.
                    searchFilterLayout.selectedTag = null;
                    searchFilterLayout.selectedStatus = null;
                    searchFilterLayout.selectedSort = null;
                    Intrinsics.stringPlus("data changed is ", dataChanged);
                    // Called with the change flag and the three committed values; nothing is
                    // notified when no listener is set.
                    Function4 function4 = searchFilterLayout.submitListener;
                    if (function4 != null) {
                        function4.invoke(dataChanged, searchFilterLayout.defaultTag, searchFilterLayout.defaultStatus, searchFilterLayout.defaultSort);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 1:
                    SearchResultItem searchResultItem = (SearchResultItem) this.target;
                    Intrinsics.checkNotNullParameter(searchResultItem, "this$0");
                    // The position passed is the one SearchResultItemModel.bind copied from its
                    // realPos, so the callback sees the row index the model was given.
                    kotlin.jvm.functions.Function2 function2 = searchResultItem.listener;
                    if (function2 != null) {
                        function2.invoke(searchResultItem.getBook(), searchResultItem.position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 2:
                    AboutFragment aboutFragment = (AboutFragment) this.target;
                    Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                    ExternalWebActivity.Launcher launcher = ExternalWebActivity.Launcher;
                    Context requireContext = aboutFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    // Opens the privacy agreement page in ExternalWebActivity using a fixed
                    // address.
                    launcher.launch(requireContext, "https://app.example/v1/main/privacy_agreement");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 3:
                    AccountSettingFragment accountSettingFragment = (AccountSettingFragment) this.target;
                    Intrinsics.checkNotNullParameter(accountSettingFragment, "this$0");
                    ViewBinding viewBinding = accountSettingFragment.binding;
                    Intrinsics.checkNotNull(viewBinding);
                    // A checked switch is treated as an existing link and leads to the unbind
                    // confirmation. Otherwise a loading dialog is shown and Facebook sign-in
                    // starts.
                    if (((AccountBindingLayout) viewBinding).facebookSwitch.isChecked()) {
                        accountSettingFragment.showUnbindDialog("facebook");
                    } else {
                        LoadingDialog loadingDialog = accountSettingFragment.mLoadingDialog;
                        if (loadingDialog == null) {
                            // mLoadingDialog is late-initialised, so a click before it is assigned
                            // throws here rather than failing with a plain NullPointerException.
                            Intrinsics.throwUninitializedPropertyAccessException("mLoadingDialog");
                            throw null;
                        }
                        String string = accountSettingFragment.getString(R.string.account_linking);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.account_linking)");
                        loadingDialog.setMessage(string);
                        LoadingDialog loadingDialog2 = accountSettingFragment.mLoadingDialog;
                        if (loadingDialog2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mLoadingDialog");
                            throw null;
                        }
                        // The dialog is shown before signIn is called, so it is already visible
                        // while authentication runs.
                        loadingDialog2.show();
                        accountSettingFragment.getAuthManager().signIn(AuthType.AUTH_TYPE_FACEBOOK);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 4:
                    UnbindConfirmDialogFragment unbindConfirmDialogFragment = (UnbindConfirmDialogFragment) this.target;
                    Intrinsics.checkNotNullParameter(unbindConfirmDialogFragment, "this$0");
                    // With hideCancel set, the confirm listener is skipped and the click only
                    // closes the dialog.
                    if (!unbindConfirmDialogFragment.getHideCancel()) {
                        UnbindConfirmDialogFragment.OnConfirmListener confirmListener = unbindConfirmDialogFragment.getListener();
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    }
                    // Dismissal happens on both paths.
                    unbindConfirmDialogFragment.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 5:
                    BindEmailOrForgotPwdFragment bindEmailOrForgotPwdFragment = (BindEmailOrForgotPwdFragment) this.target;
                    BindEmailOrForgotPwdFragment.Companion companion = BindEmailOrForgotPwdFragment.Companion;
                    Intrinsics.checkNotNullParameter(bindEmailOrForgotPwdFragment, "this$0");
                    // Toggles password visibility. A masked field switches to plain text with the
                    // show icon; anything else is masked again with the hide icon.
                    if (Intrinsics.areEqual(bindEmailOrForgotPwdFragment.getSetPwdRoot().editPwd.getTransformationMethod(), PasswordTransformationMethod.getInstance())) {
                        bindEmailOrForgotPwdFragment.getSetPwdRoot().editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Changing the transformation method can move the cursor, so the cursor is
                        // put back at the end of the current text.
                        bindEmailOrForgotPwdFragment.getSetPwdRoot().editPwd.setSelection(String.valueOf(bindEmailOrForgotPwdFragment.getSetPwdRoot().editPwd.getText()).length());
                        bindEmailOrForgotPwdFragment.getSetPwdRoot().pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd);
                    } else {
                        bindEmailOrForgotPwdFragment.getSetPwdRoot().editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        bindEmailOrForgotPwdFragment.getSetPwdRoot().editPwd.setSelection(String.valueOf(bindEmailOrForgotPwdFragment.getSetPwdRoot().editPwd.getText()).length());
                        bindEmailOrForgotPwdFragment.getSetPwdRoot().pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 6:
                    ChangeEmailFragment changeEmailFragment = (ChangeEmailFragment) this.target;
                    Intrinsics.checkNotNullParameter(changeEmailFragment, "this$0");
                    ComponentActivity activity = changeEmailFragment.getActivity();
                    // getActivity returns null once the fragment is detached; in that case the
                    // click only gets tracked.
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 7:
                    ResetPwdFragment resetPwdFragment = (ResetPwdFragment) this.target;
                    Intrinsics.checkNotNullParameter(resetPwdFragment, "this$0");
                    // Unlike case 6, requireActivity throws if the fragment is detached.
                    resetPwdFragment.requireActivity().onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 8:
                    PrivacyAgreementFragment privacyAgreementFragment = (PrivacyAgreementFragment) this.target;
                    Intrinsics.checkNotNullParameter(privacyAgreementFragment, "this$0");
                    // Order: remove the agreement screen, record that the first open is done,
                    // store the app language for analytics, then open the home screen.
                    privacyAgreementFragment.getParentFragmentManager().popBackStack();
                    ((MainViewModel) privacyAgreementFragment.getViewModelLazy().getValue()).getUserRepository().markFirstOpenDone();
                    AppState appState = AppState.INSTANCE;
                    String languageTag = appState.getLanguageTag();
                    SensorsAnalytics sensorsAnalytics = SensorsAnalytics.INSTANCE;
                    // languageTag must be non-null; a null value throws here before anything is
                    // sent.
                    Intrinsics.checkNotNullExpressionValue(languageTag, "language");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("app_first_language", languageTag);
                    SensorsDataAPI sensorsDataAPI = sensorsAnalytics.getSensorsDataApi();
                    // The first-language property is set once per profile and only when the
                    // analytics instance is available. setAppLanguage still runs when it is not.
                    if (sensorsDataAPI != null) {
                        sensorsDataAPI.profileSetOnce(jsonObject);
                    }
                    sensorsAnalytics.setAppLanguage(languageTag);
                    MainActivity.Launcher homeLauncher = MainActivity.Launcher;
                    Context requireContext2 = privacyAgreementFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    homeLauncher.openHome(requireContext2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 9:
                    MenuDialog menuDialog = (MenuDialog) this.target;
                    Intrinsics.checkNotNullParameter(menuDialog, "this$0");
                    menuDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 10:
                    ExitDialogFragment exitDialogFragment = (ExitDialogFragment) this.target;
                    Intrinsics.checkNotNullParameter(exitDialogFragment, "this$0");
                    ExitDialogFragment.ExitListener exitListener = exitDialogFragment.listener;
                    if (exitListener != null) {
                        // Reports confirmation with true before the dialog closes.
                        exitListener.onExitConfirmed(true);
                    }
                    exitDialogFragment.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 11:
                    Type1ActionDialog type1ActionDialog = (Type1ActionDialog) this.target;
                    Intrinsics.checkNotNullParameter(type1ActionDialog, "this$0");
                    // The confirm action runs first. The popup click is reported afterwards, and
                    // only when the dialog carries action details.
                    type1ActionDialog.onConfirmClick(view);
                    UserActionPopActionDetail actionDetail = type1ActionDialog.getActionDetail();
                    if (actionDetail != null) {
                        // The action id is sent as a string, alongside the fixed value "2", the
                        // popup position, the event id and the group id.
                        SensorsAnalytics.INSTANCE.trackPopupClick(String.valueOf(actionDetail.getActionId()), "2", actionDetail.getPopPosition(), actionDetail.getEventId(), actionDetail.getGroupId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                case 12:
                    // The cast to DialogType4 checks the target type, then the cancel handler is
                    // invoked through the base dialog type.
                    BaseActionDialog baseActionDialog = (DialogType4) this.target;
                    Intrinsics.checkNotNullParameter(baseActionDialog, "this$0");
                    baseActionDialog.onCancelClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                default:
                    // Reached for any kind outside 0 to 12. Unlike the other cases, no click
                    // tracking is sent here.
                    HighlightImpl.handleClick((HighlightImpl) this.target);
                    return;
            }
        } catch (Throwable th) {
            // rethrow never returns. This throw only ends the catch block, and callers receive the
            // original throwable with its own type.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so this unchecked cast does nothing at run time and the throwable
        // passes through as is.
        throw (T) thrown;
    }
}
