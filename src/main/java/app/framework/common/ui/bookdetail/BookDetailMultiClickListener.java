/*
 * Turns a view click into one of 29 behaviours picked by an integer action code fixed at
 * construction. Codes 0 to 27 each cast the stored target to one dialog, fragment or list item
 * type, and any other code treats it as a SearchHintFragment. The handlers dismiss dialogs, leave
 * the screen, restart loading through a view model, toggle a checkbox or selection, or hand the
 * item's data to a callback the item holds. The listener keeps no state beyond its two final
 * fields, so one instance serves repeated clicks. Each branch that returns normally ends by
 * passing the clicked view to SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.book.model.ExtendBookShelf;
import app.framework.common.BaseDialogFragment;
import app.framework.common.BaseFragment;
import app.framework.common.ui.bookdetail.epoxy_models.DetailTopFansItem;
import app.framework.common.ui.bookdetail.index.BookIndexFragment;
import app.framework.common.ui.comment.dialog.CommentReportDialog;
import app.framework.common.ui.dialog.NoticeTipsDialog;
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment;
import app.framework.common.ui.gift.giftwall.GiftWallFragment;
import app.framework.common.ui.history.HistoryDeleteDialog;
import app.framework.common.ui.home.channel.ChannelRecommendFragment;
import app.framework.common.ui.home.epoxy_models.BookListSmallItem;
import app.framework.common.ui.home.more.BookMoreListItem;
import app.framework.common.ui.home.tag.TagBookListFragment;
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog;
import app.framework.common.ui.library.dialog.LibraryDeleteDialog;
import app.framework.common.ui.login.LoginFragment;
import app.framework.common.ui.login.email.LoginEmailFragment;
import app.framework.common.ui.message.NotificationItem;
import app.framework.common.ui.payment.dialog.RetainDialog;
import app.framework.common.ui.payment.epoxy_models.PaymentSkuItem;
import app.framework.common.ui.payment.premium.PremiumListFragment;
import app.framework.common.ui.profile.ProfileFragment;
import app.framework.common.ui.ranking.RankingFragment;
import app.framework.common.ui.ranking.epoxy_models.BookRankingNewItem;
import app.framework.common.ui.reader.ReaderMoreDialog;
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment;
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog;
import app.framework.common.ui.reader.end.EndFragment;
import app.framework.common.ui.rewards.epoxy.MissionCheckInItem;
import app.framework.common.ui.search.hint.SearchHintFragment;
import app.framework.common.ui.search.hint.SearchHintViewModel;
import app.framework.common.widgets.DefaultStateHelper;
import app.support.NullChecks;
import app.ui.binding.BookReportBinding;
import app.ui.binding.EmailLoginBinding;
import app.ui.binding.LibraryDialogBinding;
import app.ui.binding.LibraryDeleteDialogBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public final class BookDetailMultiClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 to 27 have their own case, and every other value,
     * negative ones included, reaches the default branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on. It is cast afresh on each click, so a target of the
     * wrong type fails with ClassCastException when clicked, not when the listener is built.
     */
    public final Object target;

    /**
     * Nothing here checks that target fits the type the action needs.
     */
    public BookDetailMultiClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Each action value selects the click handler for the type of target.
    @Override
    public final void onClick(View view) {
        // Only case 4 uses packageName and appUid. Both stay null when the dialog has no context,
        // and that null is then put into the intent extras as is.
        String packageName = null;
        Serializable appUid = null;
        switch (this.action) {
            case 0:
                {
                    // Case 0 only closes the report dialog. The cast to BookReportDialog still
                    // checks the target type before dismiss is called on it as a DialogFragment.
                    DialogFragment dialog = (BookReportDialog) this.target;
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 1:
                {
                    DetailTopFansItem item = (DetailTopFansItem) this.target;
                    // The top-fans callback may be unset, in which case the click is only tracked.
                    kotlin.jvm.functions.Function0<kotlin.Unit> listener = item.getListenerLookTopFans();
                    if (listener != null) {
                        listener.invoke();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 2:
                {
                    BookIndexFragment fragment = (BookIndexFragment) this.target;
                    // Asks the detail view model to load again with the flag true; the index
                    // fragment itself changes nothing here.
                    fragment.getDetailViewModel().loadDetail(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 3:
                {
                    CommentReportDialog dialog = (CommentReportDialog) this.target;
                    // The binding is read before any check. A null binding ends the click through
                    // throwUninitialized, and the trailing throw null makes sure the method cannot
                    // fall through even if that call returns.
                    BookReportBinding binding = dialog.mBinding;
                    if (binding == null) {
                        NullChecks.throwUninitialized("mBinding");
                        throw null;
                    }
                    // RadioGroup returns -1 when no button is checked, so an id of zero or less
                    // means no reason was chosen. In that case the hint string is passed to f_2.w
                    // and the dialog stays open.
                    if (binding.reportTypeGroup.getCheckedRadioButtonId() <= 0) {
                        com.bumptech.glide.f_2.w(dialog.requireContext(), dialog.getString(R.string.report_issue_empty_hint));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        // Once a reason is chosen, the dialog is dismissed whether or not a report
                        // callback is set.
                        kotlin.jvm.functions.Function1 listener = dialog.getReportCallback();
                        if (listener != null) {
                            Map reasons = dialog.get_issueType();
                            BookReportBinding binding1 = dialog.mBinding;
                            if (binding1 == null) {
                                NullChecks.throwUninitialized("mBinding");
                                throw null;
                            }
                            // The checked button's view id is the map key. An id with no entry in
                            // get_issueType yields null and is reported as 100, while an id mapped
                            // to, say, 3 reports 3.
                            Integer reason = (Integer) reasons.get(binding1.reportTypeGroup.getCheckedRadioButtonId());
                            listener.invoke(reason == null ? 100 : reason.intValue());
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                    return;
                }
            case 4:
                {
                    // Case 4 dismisses the tips dialog first, then opens the app's notification
                    // settings through the dialog's own startActivity.
                    NoticeTipsDialog dialog = (NoticeTipsDialog) this.target;
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // From API 26 the settings screen gets the package through the platform extra
                    // name and starts in a new task. Earlier versions get the same action with
                    // app_package and app_uid extras instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        Context context = dialog.getContext();
                        if (context != null) {
                            packageName = context.getPackageName();
                        }
                        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        Context context = dialog.getContext();
                        intent.putExtra("app_package", context == null ? null : context.getPackageName());
                        Context context1 = dialog.getContext();
                        if (context1 != null) {
                            ApplicationInfo applicationInfo = context1.getApplicationInfo();
                            if (applicationInfo != null) {
                                // uid is an int, so it is boxed to Integer to fit the Serializable
                                // variable that putExtra accepts.
                                appUid = applicationInfo.uid;
                            }
                        }
                        intent.putExtra("app_uid", appUid);
                    }
                    dialog.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 5:
                {
                    Fragment fragment = (SubmitFeedBackFragment) this.target;
                    // finishAfterTransition lets the activity run its exit transition where the
                    // platform supports one before finishing. requireActivity throws if the
                    // fragment is detached.
                    ActivityCompat.finishAfterTransition(fragment.requireActivity());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 6:
                {
                    GiftWallFragment fragment = (GiftWallFragment) this.target;
                    // Reloads the gift wall starting at page index 0.
                    fragment.getViewModel().loadPage(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 7:
                {
                    BaseDialogFragment dialog = (HistoryDeleteDialog) this.target;
                    // The binding is fetched and null-checked twice: once for the checkbox to
                    // write and once to read its current state. HistoryDeleteDialog's binding is
                    // cast to LibraryDialogBinding. The net effect flips the box, so unchecked
                    // becomes checked and checked becomes unchecked.
                    androidx.viewbinding.ViewBinding binding = dialog.getBinding();
                    NullChecks.requireNotNull(binding);
                    CompoundButton checkBox = ((LibraryDialogBinding) binding).checkBox;
                    androidx.viewbinding.ViewBinding binding1 = dialog.getBinding();
                    NullChecks.requireNotNull(binding1);
                    checkBox.setChecked(!((LibraryDialogBinding) binding1).checkBox.isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 8:
                {
                    ChannelRecommendFragment fragment = (ChannelRecommendFragment) this.target;
                    // The loading state is shown and the controller's load-more state reset before
                    // loadChannel is asked for fresh data. A null state helper stops the retry
                    // before any of these steps run.
                    DefaultStateHelper stateHelper = fragment.mStateHelper;
                    if (stateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    stateHelper.showLoading();
                    fragment.getChannelController().resetLoadMoreState();
                    fragment.getMViewModel().loadChannel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 9:
                {
                    BookListSmallItem item = (BookListSmallItem) this.target;
                    kotlin.jvm.functions.Function4 listener = item.getListener();
                    if (listener != null) {
                        // getRecommend() supplies both the second argument and, through
                        // getPosition, the third. It must return non-null, or the click fails
                        // before the callback runs.
                        listener.invoke(item.getBook(), item.getRecommend(), item.getRecommend().getPosition(), item.getSensorData());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 10:
                {
                    BookMoreListItem item = (BookMoreListItem) this.target;
                    kotlin.jvm.functions.Function2 listener = item.getListener();
                    if (listener != null) {
                        // Only the book and the item's sensor data go to the callback; unlike case
                        // 9, no position is passed.
                        listener.invoke(item.getBook(), item.getSensorData());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 11:
                {
                    Fragment fragment = (TagBookListFragment) this.target;
                    // Unlike case 5, this finishes the activity at once, with no exit transition.
                    fragment.requireActivity().finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 12:
                {
                    LibraryBookInfoDialog dialog = (LibraryBookInfoDialog) this.target;
                    // Without a book item the unlike callback is skipped, but the dialog still
                    // closes.
                    ExtendBookShelf book = dialog.getBookItem();
                    if (book != null) {
                        dialog.getUnlikeRecommendBook().invoke(book);
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 13:
                {
                    LibraryDeleteDialog dialog = (LibraryDeleteDialog) this.target;
                    kotlin.jvm.functions.Function1 listener = dialog.onDelete;
                    androidx.viewbinding.ViewBinding binding = dialog.getBinding();
                    NullChecks.requireNotNull(binding);
                    // The delete callback gets the checkbox state, for example true when the box
                    // is ticked. The dialog closes only after the callback returns.
                    listener.invoke(((LibraryDeleteDialogBinding) binding).checkBox.isChecked());
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 14:
                {
                    Fragment fragment = (LoginFragment) this.target;
                    // A fragment that is no longer attached gets null here, and the back press is
                    // skipped; case 20 does the same for the profile screen.
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 15:
                {
                    BaseFragment fragment = (LoginEmailFragment) this.target;
                    androidx.viewbinding.ViewBinding binding = fragment.binding;
                    NullChecks.requireNotNull(binding);
                    // Clears the email field in place through its Editable; a null Editable is
                    // skipped.
                    Editable text = ((EmailLoginBinding) binding).editEmail.getText();
                    if (text != null) {
                        text.clear();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 16:
                {
                    NotificationItem item = (NotificationItem) this.target;
                    // Clicks change selection only while the shadow mask is shown; otherwise they
                    // are only tracked. The callback gets the message id and the opposite of
                    // isSelected, so a selected item asks to be deselected.
                    if (item.showShadowMask) {
                        kotlin.jvm.functions.Function2 listener = item.selectionListener;
                        if (listener == null) {
                            NullChecks.throwUninitialized("selectedListener");
                            throw null;
                        }
                        listener.invoke(item.getMessage().getId(), !item.isSelected);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 17:
                {
                    RetainDialog dialog = (RetainDialog) this.target;
                    RetainDialog.Listener listener = dialog.getListener();
                    if (listener != null) {
                        // Only the primary action is forwarded; this branch does not dismiss the
                        // dialog.
                        listener.onPrimaryAction();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 18:
                {
                    PaymentSkuItem item = (PaymentSkuItem) this.target;
                    kotlin.jvm.functions.Function1 listener = item.getListener();
                    if (listener != null) {
                        // Hands the item's product to the callback; without a callback the click
                        // is only tracked.
                        listener.invoke(item.getProduct());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 19:
                {
                    PremiumListFragment fragment = (PremiumListFragment) this.target;
                    // Same retry order as case 8: loading is shown first, then the view model
                    // reloads from page 0.
                    DefaultStateHelper stateHelper = fragment.getStateHelper();
                    if (stateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    stateHelper.showLoading();
                    fragment.getViewModel().loadPage(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 20:
                {
                    Fragment fragment = (ProfileFragment) this.target;
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 21:
                {
                    RankingFragment fragment = (RankingFragment) this.target;
                    // Switches the ranking screen to tab index 1, the second tab.
                    fragment.selectTab(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 22:
                {
                    BookRankingNewItem item = (BookRankingNewItem) this.target;
                    kotlin.jvm.functions.Function2 listener = item.getListener();
                    if (listener != null) {
                        // realPos is passed as stored in the item, alongside the book.
                        listener.invoke(item.getBook(), item.realPos);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 23:
                {
                    ReaderMoreDialog dialog = (ReaderMoreDialog) this.target;
                    // The download callback runs before dismiss, so it is called while the dialog
                    // is still showing.
                    kotlin.jvm.functions.Function0<kotlin.Unit> listener = dialog.getDownloadListener();
                    if (listener != null) {
                        listener.invoke();
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 24:
                {
                    // Cases 24 and 25 only dismiss their dialog, as case 0 does.
                    DialogFragment dialog = (CommentFloatFragment) this.target;
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 25:
                {
                    DialogFragment dialog = (CommentsListDialog) this.target;
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 26:
                {
                    EndFragment fragment = (EndFragment) this.target;
                    // Here subscribe comes before the loading state is shown, the reverse of cases
                    // 8 and 19. If the state helper is null, subscribe has already been called
                    // when the click fails.
                    fragment.getViewModel().subscribe();
                    DefaultStateHelper stateHelper = fragment.stateHelper;
                    if (stateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    stateHelper.showLoading();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 27:
                {
                    MissionCheckInItem item = (MissionCheckInItem) this.target;
                    // Passes today's entry of the sign's welfare list to the check-in callback;
                    // nothing happens without a callback.
                    kotlin.jvm.functions.Function1 listener = item.getCheckInListener();
                    if (listener != null) {
                        // todayPosition (selectedDayIndex) must lie within welfareList, or get throws
                        // IndexOutOfBoundsException.
                        listener.invoke(item.getSign().getWelfareList().get(item.getTodayPosition()));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            default:
                {
                    // Every action value outside 0 to 27 lands here, so a listener built with any
                    // other code must hold a SearchHintFragment.
                    SearchHintFragment fragment = (SearchHintFragment) this.target;
                    SearchHintViewModel viewModel = fragment.getViewModel();
                    // requireNonNull makes a null view model fail on the click itself rather than
                    // inside the background work.
                    Objects.requireNonNull(viewModel);
                    DataActionRunnable action = new DataActionRunnable(viewModel, 2);
                    // Runs the action as a Completable off the main thread.
                    new io.reactivex.internal.operators.completable.CompletableFromAction(action).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
        }
    }
}
