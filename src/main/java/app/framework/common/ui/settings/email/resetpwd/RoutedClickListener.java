/*
 * Handles clicks for many screens through one listener class, where the type given at construction
 * picks both the action and the cast applied to the target. Type 0 checks a new password and
 * subscribes to the reset request, with view-model handlers run on success and on error. Type 1
 * shares a link or an image. Types 2 and 3 press back on the host activity. Type 4 sends a refresh
 * action to a menu. Types 5 and 6 forward to an item or confirm listener. Any other type dismisses
 * a dialog and forwards the click. Every case ends by reporting the click to the tracking helper.
 */
package app.framework.common.ui.settings.email.resetpwd;

import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.framework.common.ui.share.ShareDialogFragment;
import app.framework.common.ui.share.ShareImageTarget;
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment;
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment;
import app.framework.common.ui.web.Action;
import app.framework.common.ui.web.MenuDialog;
import app.framework.common.view.actiondialog.BaseActionDialog;
import app.framework.common.view.actiondialog.DialogSixItem;
import app.framework.common.view.actiondialog.DialogType6;
import app.framework.common.view.actiondialog.Type2ActionDialog;

import com.bumptech.glide.f_2;
import com.facebook.share.widget.ShareDialog.Mode;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import group.deny.app.analytics.SensorsAnalytics;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import com.bumptech.glide.RequestBuilder;

import app.useraction.model.UserActionPopActionDetail;

import io.reactivex.Single;

import app.ui.binding.SetPasswordBinding;

public final class RoutedClickListener implements View.OnClickListener {
    /**
     * Cast in onClick to the class that type selects; a mismatched pair throws ClassCastException.
     */
    public final Object target;
    // Selects which click action this instance performs.
    public final int type;

    public RoutedClickListener(Object target, int type) {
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
                String pwd = String.valueOf(resetPwdFragment.setPwdRoot.editPwd.getText());
                // The request is built only when f_2.t accepts the password; otherwise the field
                // container gets the error background and the invalid-password message is shown.
                if (f_2.t(pwd)) {
                    View progress = resetPwdFragment.setPwdRoot.completeLoadingProgress;
                    // The progress view is shown and the button is made unclickable before
                    // subscribing, so repeated taps do not send more requests.
                    progress.setVisibility(View.VISIBLE);
                    resetPwdFragment.setPwdRoot.btnComplete.setClickable(false);
                    ResetPwdViewModel viewModel = resetPwdFragment.getViewModel();
                    String email = resetPwdFragment.email;
                    // The fragment's password field is passed as the second argument, between the
                    // email and the new password.
                    String code = resetPwdFragment.password;
                    String resetType = resetPwdFragment.resetType;
                    Objects.requireNonNull(viewModel);
                    Single single = viewModel.getEmailRepository().resetPassword(email, code, pwd, resetType);
                    // ErrorOrFlagConsumer with selector 1 runs on the view model when the reset
                    // succeeds.
                    ErrorOrFlagConsumer stepHandler = new ErrorOrFlagConsumer(viewModel, 1);
                    Objects.requireNonNull(single);
                    io.reactivex.internal.operators.single.SingleDoOnSuccess handledSingle = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(single,
                            stepHandler);
                    // ResultOrErrorConsumer with selector 1 runs when the reset fails, before the
                    // error is turned into completion below.
                    ResultOrErrorConsumer stateHandler = new ResultOrErrorConsumer(viewModel, 1);
                    io.reactivex.internal.operators.single.SingleDoOnError observedSingle = new io.reactivex.internal.operators.single.SingleDoOnError<>(handledSingle,
                            stateHandler);
                    // The success value is dropped once both handlers have seen it, leaving only
                    // completion or error.
                    io.reactivex.internal.operators.completable.CompletableFromSingle completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(observedSingle);
                    // onErrorComplete turns a failure into completion, so subscribe() without an
                    // error callback does not pass the error to RxJava's global error handler.
                    io.reactivex.disposables.Disposable disposable = completable.onErrorComplete().subscribe();
                    // Held by the view model's container so the request can be disposed along with
                    // its other subscriptions.
                    viewModel.disposables.add(disposable);
                } else {
                    resetPwdFragment.setPwdRoot.editPwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error);
                    f_2.w(resetPwdFragment.requireContext(), resetPwdFragment.getString(R.string.email_pwd_invalid));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) obj;
                ShareDialogFragment.Factory factory = ShareDialogFragment.Factory;
                String link = shareDialogFragment.getLink();
                // A non-empty link is shared directly; otherwise a non-empty image URL is loaded
                // and shared as an image; failing both, a link share is opened with an empty URL.
                if (!(link == null || link.length() == 0)) {
                    shareDialogFragment.dismiss();
                    String title = shareDialogFragment.getTitle();
                    String shareLink = shareDialogFragment.getLink();
                    // The link is read again here and must still be non-null, or requireNonNull
                    // throws.
                    Objects.requireNonNull(shareLink);
                    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                    builder.setQuote(title);
                    builder.setContentUrl(Uri.parse(shareLink));
                    ShareLinkContent shareLinkContent = builder.build();
                    // Mode.AUTOMATIC lets the share SDK pick how the dialog is shown.
                    new ShareDialog(shareDialogFragment).show(shareLinkContent, Mode.AUTOMATIC);
                    Uri uri = Uri.parse(shareDialogFragment.getLink());
                    if (Objects.equals(String.valueOf(uri.getPath()), "//v1/h5/enjoy/novelcat_share_write.html")) {
                        uri.getQueryParameter("author_user_id");
                        SensorsAnalytics sensorsAnalytics = SensorsAnalytics.INSTANCE;
                    }
                } else {
                    String imgUrl = shareDialogFragment.getImgUrl();
                    if (!(imgUrl == null || imgUrl.length() == 0)) {
                        // No link to share: load the image and share it once ready.
                        String imageUrl = shareDialogFragment.getImgUrl();
                        Objects.requireNonNull(imageUrl);
                        // Unlike the other branches, this one does not dismiss the dialog; it
                        // shows the loading dialog and leaves the loaded bitmap to
                        // ShareImageTarget.
                        shareDialogFragment.getLoadingDialog().show();
                        RequestBuilder request = f_2.B(shareDialogFragment.requireContext()).asBitmap().load(imageUrl);
                        request.into(new ShareImageTarget(shareDialogFragment));
                    } else {
                        shareDialogFragment.dismiss();
                        String title = shareDialogFragment.getTitle();
                        String currentLink = shareDialogFragment.getLink();
                        // The link is null or empty in this branch; null becomes an empty string
                        // so Uri.parse gets a non-null argument.
                        String contentLink = currentLink == null ? "" : currentLink;
                        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                        builder.setQuote(title);
                        builder.setContentUrl(Uri.parse(contentLink));
                        ShareLinkContent shareLinkContent = builder.build();
                        new ShareDialog(shareDialogFragment).show(shareLinkContent, Mode.AUTOMATIC);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                Fragment batchSubscribeLogFragment = (BatchSubscribeLogFragment) obj;
                BatchSubscribeLogFragment.Companion companion = BatchSubscribeLogFragment.Companion;
                ComponentActivity activity = batchSubscribeLogFragment.getActivity();
                // getActivity returns null when the fragment is not attached, and then the click
                // only gets tracked.
                if (activity != null) {
                    activity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                Fragment subscribeRecordFragment = (SubscribeRecordFragment) obj;
                SubscribeRecordFragment.Companion recordCompanion = SubscribeRecordFragment.Companion;
                ComponentActivity recordActivity = subscribeRecordFragment.getActivity();
                // The same back-press handling as the case above, for the subscribe record screen.
                if (recordActivity != null) {
                    recordActivity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                MenuDialog menuDialog = (MenuDialog) obj;
                int menuDefault = 0;
                Function1 callback = menuDialog.getOnActionSelected();
                if (callback != null) {
                    // After invoking any callback with the refresh action, the menu is dismissed,
                    // whether a callback was set or not.
                    callback.invoke(Action.REFRESH);
                }
                menuDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                DialogSixItem dialogSixItem = (DialogSixItem) obj;
                int sixItemDefault = 0;
                Function3 fullVisibleChangeHandler = dialogSixItem.getListener();
                if (fullVisibleChangeHandler != null) {
                    // The listener gets the clicked view plus the dialog's book and sensor data; a
                    // null listener means only tracking happens.
                    fullVisibleChangeHandler.invoke(view, dialogSixItem.getBook(), dialogSixItem.getSensorData());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            case 6:
                BaseActionDialog actionDialog = (Type2ActionDialog) obj;
                // The confirm handler runs first; popup-click analytics follow only when the
                // dialog has an action detail, with its action id passed as a string.
                actionDialog.onConfirmClick(view);
                UserActionPopActionDetail userActionPopActionDetail = actionDialog.getActionDetail();
                if (userActionPopActionDetail != null) {
                    SensorsAnalytics.trackPopupClick(String.valueOf(userActionPopActionDetail.getActionId()), "2", userActionPopActionDetail.getPopPosition(), userActionPopActionDetail.getEventId(), userActionPopActionDetail.getGroupId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                DialogType6 dialogType6 = (DialogType6) obj;
                // The dialog is dismissed before its stored listener, if any, gets the same click;
                // this covers every type other than 0 to 6.
                dialogType6.dismiss();
                View.OnClickListener onClickListener = dialogType6.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
