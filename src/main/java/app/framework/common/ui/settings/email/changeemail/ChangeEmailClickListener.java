/*
 * Click listener that picks an action by kind and casts its target to the matching screen or
 * dialog type, so kind and target type must agree or the cast throws. Kinds 0 and 1 resend a
 * verification code and restart the resend timer, and kinds 2 and 4 close the hosting activity.
 * Kind 3 retries the batch-subscribe log, kinds 5 to 7 handle dialog buttons and any other kind
 * hands off to HighlightImpl. All branches except the last report the click to
 * SensorsDataAutoTrackHelper after their work.
 */
package app.framework.common.ui.settings.email.changeemail;

import app.support.NullChecks;

import android.app.Activity;
import android.view.View;

import app.dialog.ExitDialogFragment;
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment;
import app.framework.common.ui.splash.PrivacyAgreementFragment;
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment;
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeViewModel;
import app.framework.common.ui.web.ExternalWebFragment;
import app.framework.common.view.actiondialog.ActionDialog;
import app.framework.common.view.actiondialog.BaseActionDialog;
import app.framework.common.view.actiondialog.Type1ActionDialog;
import app.framework.common.widgets.DefaultStateHelper;
import app.useraction.model.UserActionPopActionDetail;
import resource.Resource;
import resource.ResourceState;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import group.deny.app.analytics.SensorsAnalytics;
import group.deny.highlight.HighlightImpl;

public final class ChangeEmailClickListener implements View.OnClickListener {
    // Selects which click action this listener performs on the target.
    public final int kind;
    public final Object target;

    public ChangeEmailClickListener(Object target,
        int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
        case 0:
            ChangeEmailFragment changeEmailFragment = (ChangeEmailFragment) this.target;
            NullChecks.requireNotNullParam(changeEmailFragment, "this$0");
            // The code is requested for the fragment's current email with its codeType, and the
            // timer starts right after, within the same click.
            changeEmailFragment.getMViewModel().requestCode(changeEmailFragment.getCurrentEmail(), changeEmailFragment.codeType);
            changeEmailFragment.resendTimer.start();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 1:
            ResetPwdFragment resetPwdFragment = (ResetPwdFragment) this.target;
            NullChecks.requireNotNullParam(resetPwdFragment, "this$0");
            // Same resend steps for the reset flow, using its email and resetType.
            resetPwdFragment.getViewModel().sendVerifyCode(resetPwdFragment.email, resetPwdFragment.resetType);
            resetPwdFragment.resendTimer.start();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 2:
            PrivacyAgreementFragment privacyFragment = (PrivacyAgreementFragment) this.target;
            NullChecks.requireNotNullParam(privacyFragment, "this$0");
            // Finishing the activity closes the agreement screen with it.
            privacyFragment.requireActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 3:
            BatchSubscribeLogFragment batchFragment = (BatchSubscribeLogFragment) this.target;
            BatchSubscribeLogFragment.Companion companion = BatchSubscribeLogFragment.Companion;
            NullChecks.requireNotNullParam(batchFragment, "this$0");
            DefaultStateHelper defaultStateHelper = batchFragment.stateHelper;
            // Retry resets the state helper, emits a Loading Resource on the result subject and
            // then reloads page 0, so observers see loading before the first page is requested.
            if (defaultStateHelper != null) {
                defaultStateHelper.reset();
                BatchSubscribeViewModel viewModel = batchFragment.getViewModel();
                viewModel.getResultSubject().onNext(new Resource<>(ResourceState.Loading.INSTANCE));
                viewModel.loadPage(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // When stateHelper is null the branch ends at NullChecks.throwUninitialized and, past
            // it, throw null, so it never returns normally.
            NullChecks.throwUninitialized("mStateHelper");
            throw null;
        case 4:
            ExternalWebFragment webFragment = (ExternalWebFragment) this.target;
            ExternalWebFragment.Factory factory = ExternalWebFragment.factory;
            NullChecks.requireNotNullParam(webFragment, "this$0");
            Activity activity = webFragment.getActivity();
            // getActivity() is null when the fragment is not attached, so finish is skipped then
            // instead of failing.
            if (activity != null) {
                activity.finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 5:
            ExitDialogFragment exitDialog = (ExitDialogFragment) this.target;
            NullChecks.requireNotNullParam(exitDialog, "this$0");
            ExitDialogFragment.ExitListener exitListener = exitDialog.listener;
            // The listener, if set, is told before the dialog is dismissed; without one the dialog
            // is still dismissed.
            if (exitListener != null) {
                exitListener.onExitConfirmed(false);
            }
            exitDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 6:
            BaseActionDialog baseDialog = (Type1ActionDialog) this.target;
            NullChecks.requireNotNullParam(baseDialog, "this$0");
            // The confirm handler runs before tracking; tracking needs action detail, so a dialog
            // without it only confirms.
            baseDialog.onConfirmClick(view);
            UserActionPopActionDetail userActionPopActionDetail = baseDialog.getActionDetail();
            if (userActionPopActionDetail != null) {
                SensorsAnalytics.trackPopupClick(String.valueOf(userActionPopActionDetail.getActionId()), "2", userActionPopActionDetail.getPopPosition(), userActionPopActionDetail.getEventId(), userActionPopActionDetail.getGroupId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 7:
            ActionDialog actionDialog = (ActionDialog) this.target;
            NullChecks.requireNotNullParam(actionDialog, "this$0");
            // Mirrors the confirm path of ActionDialog: dismiss first, then cancelListener is
            // checked and called with the same view.
            actionDialog.dismiss();
            View.OnClickListener onClickListener = actionDialog.cancelListener;
            NullChecks.requireNonNull(onClickListener);
            onClickListener.onClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        default:
            // This branch calls no trackViewOnClick.
            HighlightImpl.handleClick((HighlightImpl) this.target);
            return;
        }
    }
}
