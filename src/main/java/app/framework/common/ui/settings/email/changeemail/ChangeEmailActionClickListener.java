/*
 * Click listener that casts its target to a different screen type per kind and runs that screen's
 * action, reporting every handled click to SensorsDataAutoTrackHelper at the end. Kind 0 empties
 * the change-email field, kind 1 submits the reset flow's verification code, kind 2 leaves the
 * wallet through the activity's back handling, and any other kind confirms an ActionDialog. The
 * kind must match the target's type, or the cast throws ClassCastException.
 */
package app.framework.common.ui.settings.email.changeemail;

import app.support.NullChecks;

import android.text.Editable;
import android.view.View;

import androidx.room.b_2;
import androidx.room.DispatchCallback;
import androidx.room.RoleCallback;

import app.framework.common.CallbackDispatcher;
import app.framework.common.ui.settings.email.resetpwd.QueryResultConsumer;
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment;
import app.framework.common.ui.settings.email.resetpwd.ResetPwdViewModel;
import app.framework.common.ui.settings.email.resetpwd.ResultOrErrorConsumer;
import app.framework.common.ui.wallet.WalletFragment;
import app.framework.common.view.actiondialog.ActionDialog;
import app.ui.binding.VerifyCodeLayoutBinding;
import app.useraction.model.UserActionPopActionDetail;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import group.deny.app.analytics.AnalyticsTracker;
import group.deny.app.analytics.SensorsAnalytics;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.Objects;

import kotlin.Pair;

import io.reactivex.Single;

import work.WorkManagerHolder;

public final class ChangeEmailActionClickListener implements View.OnClickListener {
    // Selects which click action this listener performs on the target.
    public final int kind;
    public final Object target;

    public ChangeEmailActionClickListener(Object target,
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
            // Kind 0 only empties the new-email field; getText() may return null, hence the check.
            Editable text = changeEmailFragment.mInputEmailRoot.newEmailEdit.getText();
            if (text != null) {
                text.clear();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 1:
            ResetPwdFragment resetPwdFragment = (ResetPwdFragment) this.target;
            NullChecks.requireNotNullParam(resetPwdFragment, "this$0");
            // The entered code is stored in the fragment's password field and then passed as the
            // code argument of either request.
            resetPwdFragment.password = String.valueOf(resetPwdFragment.verifyCodeRoot.codeField.getText());
            VerifyCodeLayoutBinding verifyCodeRoot = resetPwdFragment.verifyCodeRoot;
            // The spinner is shown and continue made unclickable before the request starts, so
            // further taps cannot submit it again while it runs.
            verifyCodeRoot.loadingProgress.setVisibility(View.VISIBLE);
            resetPwdFragment.verifyCodeRoot.continueButton.setClickable(false);
            // A resetType equal to "reset_email" calls changePassword(email, code); any other
            // value calls registerUser, which also takes the type.
            if (NullChecks.equalsNullSafe(resetPwdFragment.resetType, "reset_email")) {
                ResetPwdViewModel viewModel = resetPwdFragment.getViewModel();
                String email = resetPwdFragment.email;
                String code = resetPwdFragment.password;
                Objects.requireNonNull(viewModel);
                NullChecks.requireNotNullParam(email, "email");
                NullChecks.requireNotNullParam(code, "code");
                Single request = viewModel.getEmailRepository().changePassword(email, code);
                ResultOrErrorConsumer firstCallback = new ResultOrErrorConsumer(viewModel, 0);
                Objects.requireNonNull(request);
                // Stage order matters: the success callback runs first, the error callback sees
                // failures of the request and of that callback, and the mapper's Single runs only
                // after success.
                io.reactivex.internal.operators.single.SingleDoOnSuccess firstStage = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(request,
                        firstCallback);
                CallbackDispatcher secondCallback = new CallbackDispatcher(viewModel, 7);
                io.reactivex.internal.operators.single.SingleDoOnError secondStage = new io.reactivex.internal.operators.single.SingleDoOnError<>(firstStage,
                        secondCallback);
                // The mapper receives the successful result and returns the next Single, which
                // SingleFlatMap subscribes to in turn.
                b_2 mapper = new b_2(viewModel, 12);
                SingleFlatMap map = new SingleFlatMap(secondStage, mapper);
                // CompletableFromSingle discards the final value, and onErrorComplete turns any
                // error into completion, so subscribe() without an error handler never reports an
                // unhandled error.
                CompletableFromSingle completable = new CompletableFromSingle<>(map);
                Disposable disposable = completable.onErrorComplete().subscribe();
                // Storing the Disposable in the view model's disposables lets the request be
                // disposed together with that collection.
                viewModel.disposables.add(disposable);
            } else {
                ResetPwdViewModel viewModel = resetPwdFragment.getViewModel();
                String email = resetPwdFragment.email;
                String type = resetPwdFragment.resetType;
                String code = resetPwdFragment.password;
                Objects.requireNonNull(viewModel);
                NullChecks.requireNotNullParam(email, "email");
                NullChecks.requireNotNullParam(type, "type");
                NullChecks.requireNotNullParam(code, "code");
                // Same chain shape as the branch above, with the registration request and its own
                // callbacks and mapper.
                Single request = viewModel.getEmailRepository().registerUser(email, type, code);
                RoleCallback firstCallback = new RoleCallback(viewModel, 12);
                Objects.requireNonNull(request);
                io.reactivex.internal.operators.single.SingleDoOnSuccess firstStage = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(request,
                        firstCallback);
                QueryResultConsumer secondCallback = new QueryResultConsumer(viewModel, 1);
                io.reactivex.internal.operators.single.SingleDoOnError secondStage = new io.reactivex.internal.operators.single.SingleDoOnError<>(firstStage,
                        secondCallback);
                DispatchCallback mapper = new DispatchCallback(viewModel, 15);
                SingleFlatMap map = new SingleFlatMap(secondStage, mapper);
                CompletableFromSingle completable = new CompletableFromSingle<>(map);
                Disposable disposable = completable.onErrorComplete().subscribe();
                viewModel.disposables.add(disposable);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        case 2:
            WalletFragment w = (WalletFragment) this.target;
            WalletFragment.Companion walletCompanion = WalletFragment.Companion;
            NullChecks.requireNotNullParam(w, "this$0");
            // Goes through the activity's back handling rather than finishing it directly.
            w.requireActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        default:
            // Any kind other than 0, 1 or 2 expects an ActionDialog target.
            ActionDialog actionDialog = (ActionDialog) this.target;
            NullChecks.requireNotNullParam(actionDialog, "this$0");
            // The dialog is dismissed before tracking and before the confirm listener runs.
            actionDialog.dismiss();
            UserActionPopActionDetail userActionPopActionDetail = actionDialog.data;
            // Analytics are logged only when the dialog carries action data; the confirm listener
            // runs either way.
            if (userActionPopActionDetail != null) {
                String page = actionDialog.page;
                String eventId = String.valueOf(userActionPopActionDetail.getActionId());
                NullChecks.requireNotNullParam(page, "position");
                NullChecks.requireNotNullParam(eventId, "eventId");
                // Both analytics calls identify the dialog by its action id turned into a string;
                // the first also records the dialog's page as the position.
                AnalyticsTracker.mFbLogger.logEvent("event_dialog_click", WorkManagerHolder.bundleOf(new Pair("position", page), new Pair("event_id", eventId)));
                SensorsAnalytics.trackPopupClick(String.valueOf(userActionPopActionDetail.getActionId()), "2", userActionPopActionDetail.getPopPosition(), userActionPopActionDetail.getEventId(), userActionPopActionDetail.getGroupId());
            }
            View.OnClickListener onClickListener = actionDialog.confirmListener;
            // A dialog without confirmListener fails here, after it has already been dismissed and
            // logged.
            NullChecks.requireNonNull(onClickListener);
            onClickListener.onClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
    }
}
