/*
 * A single click-listener class serves many screens. kind picks the branch, and target is cast to
 * the screen or item that branch needs, so a mismatched pair fails with a ClassCastException on
 * click. The branches retry loading comments or subscription records, invoke item callbacks, go
 * back or dismiss search, clear the reset-email field, share, forward a web menu action, or
 * confirm a popup and record the click. Each branch that does not throw ends in the same
 * auto-track call for the clicked view.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.framework.common.ui.reader.end.epoxy_model.EndBookStatusItem;
import app.framework.common.ui.rewards.epoxy.MissionActiveCenterItem;
import app.framework.common.ui.search.SearchActivity;
import app.framework.common.ui.search.SearchBookByNameItem;
import app.framework.common.ui.search.result.SearchResultFragment;
import app.framework.common.ui.settings.AboutFragment;
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment;
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment;
import app.framework.common.ui.share.ShareDialogFragment;
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment;
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment;
import app.framework.common.ui.subscribe.record.SubscribeRecordViewModel;
import app.framework.common.ui.web.Action;
import app.framework.common.ui.web.MenuDialog;
import app.framework.common.view.actiondialog.Type2ActionDialog;
import app.framework.common.view.actiondialog.DialogSixItem;
import app.framework.common.widgets.DefaultStateHelper;

import app.search.model.SearchBook;

import app.ui.binding.ResetPasswordEmailBinding;

import app.useraction.model.UserActionPopActionDetail;

import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import group.deny.app.analytics.SensorsAnalytics;
import group.deny.app.util.ShareUtils;

import kotlin.Unit;
import kotlin.text.Regex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CommentViewClickListener implements View.OnClickListener {

    /**
     * Values 0 to 13 each have their own branch; any other value is treated as the popup-confirm
     * case.
     */
    private final int kind;

    /**
     * Declared as Object because its real type depends on kind.
     */
    private final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommentsListDialog commentsListDialog = (CommentsListDialog) target;
                Regex regex = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(commentsListDialog, "this$0");
                // Retry for the comments list dialog: the loading view is shown before the request
                // starts. An uninitialized helper throws.
                DefaultStateHelper defaultStateHelper = commentsListDialog.stateHelper;
                if (defaultStateHelper == null) {
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
                defaultStateHelper.showLoading();
                commentsListDialog.getViewModel().loadComments();
                break;
            }
            case 1: {
                EndBookStatusItem endBookStatusItem = (EndBookStatusItem) target;
                NullChecks.requireNotNullParam(endBookStatusItem, "this$0");
                // The end-of-book item's listener is optional; if none is set, the click is only
                // tracked.
                Function0<Unit> function0 = endBookStatusItem.getListener();
                if (function0 != null) {
                    function0.invoke();
                    break;
                }
                break;
            }
            case 2: {
                MissionActiveCenterItem missionActiveCenterItem = (MissionActiveCenterItem) target;
                NullChecks.requireNotNullParam(missionActiveCenterItem, "this$0");
                Function2 function2 = missionActiveCenterItem.getToActiveCenterListener();
                if (function2 != null) {
                    // Passes the activity bean's event id and URL to the active-center callback.
                    function2.invoke(missionActiveCenterItem.getActivityBean().getEventId(), missionActiveCenterItem.getActivityBean().getUrl());
                    break;
                }
                break;
            }
            case 3: {
                SearchActivity searchActivity = (SearchActivity) target;
                SearchActivity.Launcher launcher = SearchActivity.Launcher;
                NullChecks.requireNotNullParam(searchActivity, "this$0");
                // The search screen's back button hands off to the activity's own back handling.
                searchActivity.onBackPressed();
                break;
            }
            case 4: {
                SearchBookByNameItem searchBookByNameItem = (SearchBookByNameItem) target;
                NullChecks.requireNotNullParam(searchBookByNameItem, "this$0");
                // Unlike the optional callbacks in other branches, both the listener and the book
                // must be set here; if either is missing, an uninitialized-property error is
                // thrown.
                Function1<? super SearchBook, Unit> callback = searchBookByNameItem.onItemClick;
                if (callback == null) {
                    NullChecks.throwUninitialized("listener");
                    throw null;
                } else if (searchBookByNameItem.book != null) {
                    callback.invoke(searchBookByNameItem.book);
                    break;
                } else {
                    NullChecks.throwUninitialized("book");
                    throw null;
                }
            }
            case 5: {
                SearchResultFragment searchResultFragment = (SearchResultFragment) target;
                SearchResultFragment.Companion companion = SearchResultFragment.Companion;
                NullChecks.requireNotNullParam(searchResultFragment, "this$0");
                FragmentActivity requireActivity = searchResultFragment.requireActivity();
                // Only a SearchActivity host can dismiss search; in any other host the click does
                // nothing except get tracked.
                if (requireActivity instanceof SearchActivity) {
                    ((SearchActivity) requireActivity).dismissSearch();
                    break;
                }
                break;
            }
            case 6: {
                AboutFragment aboutFragment = (AboutFragment) target;
                NullChecks.requireNotNullParam(aboutFragment, "this$0");
                // getActivity can return null once the fragment is detached, so back is pressed
                // only while it is attached.
                FragmentActivity activity = aboutFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                }
                break;
            }
            case 7: {
                BindEmailOrForgotPwdFragment bindEmailOrForgotPwdFragment = (BindEmailOrForgotPwdFragment) target;
                BindEmailOrForgotPwdFragment.Companion companion2 = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.requireNotNullParam(bindEmailOrForgotPwdFragment, "this$0");
                // requireActivity throws if the fragment is detached, unlike the null-checked back
                // branches.
                bindEmailOrForgotPwdFragment.requireActivity().onBackPressed();
                break;
            }
            case 8: {
                ResetPwdFragment resetPwdFragment = (ResetPwdFragment) target;
                NullChecks.requireNotNullParam(resetPwdFragment, "this$0");
                // Clears the email field of the reset form. The view must have been inflated, or
                // this throws.
                ResetPasswordEmailBinding bindEmailBinding2 = resetPwdFragment.inputEmailRoot;
                if (bindEmailBinding2 != null) {
                    Editable text = bindEmailBinding2.editEmail.getText();
                    if (text != null) {
                        text.clear();
                    }
                    break;
                } else {
                    NullChecks.throwUninitialized("mInputEmailRoot");
                    throw null;
                }
            }
            case 9: {
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) target;
                ShareDialogFragment.Factory factory = ShareDialogFragment.Factory;
                NullChecks.requireNotNullParam(shareDialogFragment, "this$0");
                // The dialog is dismissed before sharing. The title must be non-null, while the
                // description, image URL and link are passed on as they are.
                shareDialogFragment.dismiss();
                Context requireContext = shareDialogFragment.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                String title = shareDialogFragment.getTitle();
                NullChecks.requireNotNullNamed(title, "title");
                ShareUtils.INSTANCE.shareText(requireContext, title, shareDialogFragment.getDescription(), shareDialogFragment.getImgUrl(), shareDialogFragment.getLink());
                break;
            }
            case 10: {
                ChapterSubscribeFragment chapterSubscribeFragment = (ChapterSubscribeFragment) target;
                NullChecks.requireNotNullParam(chapterSubscribeFragment, "this$0");
                FragmentActivity activity2 = chapterSubscribeFragment.getActivity();
                if (activity2 != null) {
                    activity2.onBackPressed();
                    break;
                }
                break;
            }
            case 11: {
                SubscribeRecordFragment subscribeRecordFragment = (SubscribeRecordFragment) target;
                NullChecks.requireNotNullParam(subscribeRecordFragment, "this$0");
                DefaultStateHelper defaultStateHelper2 = subscribeRecordFragment.stateHelper;
                if (defaultStateHelper2 == null) {
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
                defaultStateHelper2.showLoading();
                SubscribeRecordViewModel viewModel = subscribeRecordFragment.getViewModel();
                // Pending subscriptions are disposed before reloading from page 0, so an older
                // response cannot land after the retry.
                viewModel.disposables.clear();
                viewModel.loadPage(0);
                break;
            }
            case 12: {
                MenuDialog menuDialog = (MenuDialog) target;
                NullChecks.requireNotNullParam(menuDialog, "this$0");
                // FORWARD is delivered before the dialog is dismissed; the dialog closes even when
                // no callback is set.
                Function1<Action, Unit> callback2 = menuDialog.getOnActionSelected();
                if (callback2 != null) {
                    callback2.invoke(Action.FORWARD);
                }
                menuDialog.dismiss();
                break;
            }
            case 13: {
                DialogSixItem dialogSixItem = (DialogSixItem) target;
                NullChecks.requireNotNullParam(dialogSixItem, "this$0");
                // The clicked view itself is passed to the listener, along with the book and its
                // analytics data.
                Function3 fullVisibleChangeHandler = dialogSixItem.getListener();
                if (fullVisibleChangeHandler != null) {
                    NullChecks.requireNotNullNamed(view, "it");
                    fullVisibleChangeHandler.invoke(view, dialogSixItem.getBook(), dialogSixItem.getSensorData());
                    break;
                }
                break;
            }
            default:
                Type2ActionDialog type2ActionDialog = (Type2ActionDialog) target;
                NullChecks.requireNotNullParam(type2ActionDialog, "this$0");
                // The confirm action runs first; the popup click is recorded only when action
                // detail exists, with the literal "2" passed as given.
                type2ActionDialog.onConfirmClick(view);
                UserActionPopActionDetail userActionPopActionDetail = type2ActionDialog.getActionDetail();
                if (userActionPopActionDetail != null) {
                    SensorsAnalytics.trackPopupClick(String.valueOf(userActionPopActionDetail.getActionId()), "2", userActionPopActionDetail.getPopPosition(), userActionPopActionDetail.getEventId(), userActionPopActionDetail.getGroupId());
                    break;
                }
                break;
        }
        // Runs after every branch that does not throw.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CommentViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
