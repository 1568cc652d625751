/*
 * Routes clicks for many screens through one listener: kind, set at construction, picks a switch
 * branch, and owner is cast to the screen, dialog or list item that branch serves. Most branches
 * forward the click to something owner already holds, such as a callback, view model, activity or
 * launcher, and then report the click to the auto-track helper. Kinds 1 and 6 hand the whole click
 * to a static method on the owner and do not report it here. Any kind outside 0 to 28, negative
 * ones included, takes the default branch, and a mismatched owner fails with ClassCastException
 * only when clicked.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.framework.common.BaseFragment;
import app.framework.common.ui.bookdetail.epoxy_models.DetailTagItem;
import app.framework.common.ui.dialog.NoticeTipsDialog;
import app.framework.common.ui.download.ChapterDownloadFragment;
import app.framework.common.ui.feedback.submit.SubmitFeedBackActivity;
import app.framework.common.ui.feedback.user.UserFeedBackFragment;
import app.framework.common.ui.genre.more.GenreMoreFragment;
import app.framework.common.ui.help.FeedBackActivity;
import app.framework.common.ui.history.HistoryFragment;
import app.framework.common.ui.home.discount.DiscountFragment;
import app.framework.common.ui.home.epoxy_models.BookListLiteItem;
import app.framework.common.ui.home.tag.FilterLayout;
import app.framework.common.ui.library.LibraryFragment;
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog;
import app.framework.common.ui.library.dialog.LibraryDeleteDialog;
import app.framework.common.ui.library.dialog.LibraryRecommendDialog;
import app.framework.common.ui.library.epoxy.LibraryRecommendItem;
import app.framework.common.ui.login.email.EmailLoginViewModel;
import app.framework.common.ui.login.email.LoginEmailFragment;
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment;
import app.framework.common.ui.message.NotificationFragment;
import app.framework.common.ui.message.NotificationItem;
import app.framework.common.ui.mine.RatingDialog;
import app.framework.common.ui.payment.epoxy_models.PaymentSkuDialogItem;
import app.framework.common.FunctionDispatcher;
import app.framework.common.ui.profile.ProfileEmitRunnable;
import app.framework.common.ui.profile.ProfileErrorConsumer;
import app.framework.common.ui.profile.ProfileFragment;
import app.framework.common.ui.profile.ProfileResultConsumer;
import app.framework.common.ui.profile.ProfileViewModel;
import app.framework.common.ui.reader.ReaderSettingView;
import app.framework.common.ui.reader.end.EndActivity;
import app.framework.common.ui.reader.end.EndFragment;
import app.framework.common.ui.search.SearchActivity;
import app.framework.common.ui.search.result.SearchResultFragment;
import app.framework.common.ui.settings.AboutFragment;
import app.framework.common.ui.settings.SettingsFragment;
import app.framework.common.ui.settings.account.AccountSettingActivity;
import app.framework.common.ui.settings.account.AccountSettingFragment;
import app.framework.common.ui.settings.account.UnbindConfirmDialogFragment;
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity;
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment;
import app.framework.common.ui.settings.email.changeemail.ChangeEmailActivity;
import app.framework.common.ui.web.ExternalWebActivity;

import app.ui.binding.ListPageBinding;
import app.ui.binding.ShelfFolderBinding;
import app.ui.binding.VerifyCodeBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableObserveOn;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.book.model.ExtendBookShelf;
import app.book.model.User;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.support.NullChecks;

import androidx.viewbinding.ViewBinding;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; it is final, so one instance always performs the same action.
     */
    public final int kind;
    /**
     * Held as Object and cast per branch; it must be the type the chosen kind expects.
     */
    public final Object owner;

    public ViewClickDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Starts true on every click and is read only by kinds 10 and 27, which clear it to pick
        // their alternative path.
        boolean flag = true;
        switch (this.kind) {
            case 0: {
                BookDetailFragment fragment = (BookDetailFragment) this.owner;
                BookDetailFragment.Companion companion = BookDetailFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // Request code 666 is passed with a lambda that starts the chapter download screen
                // for the view model's book id, with 0 as its third argument; the book name is
                // null when no book detail has been loaded yet.
                BaseFragment.requireLoginFrom(fragment, 666, null, () -> { app.framework.common.ui.download.ChapterDownloadActivity.Companion.start(fragment.requireContext(), fragment.getViewModel().bookId, 0, fragment.bookDetail == null ? null : fragment.bookDetail.getName()); return kotlin.Unit.INSTANCE; });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                // Everything, tracking included, is left to the item's static click handler.
                DetailTagItem.onItemClick((DetailTagItem) this.owner, view);
                return;
            }
            case 2: {
                NoticeTipsDialog dialog = (NoticeTipsDialog) this.owner;
                NullChecks.requireNotNullParam(dialog, "this$0");
                // Closes the dialog with no other action; kinds 12, 13, 19 and 28 do the same for
                // their own dialogs before tracking.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 3: {
                ChapterDownloadFragment fragment = (ChapterDownloadFragment) this.owner;
                ChapterDownloadFragment.Companion companion = ChapterDownloadFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // getActivity can be null once the fragment is detached, so back is pressed only
                // when an activity is present.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 4: {
                UserFeedBackFragment fragment = (UserFeedBackFragment) this.owner;
                UserFeedBackFragment.Companion companion = UserFeedBackFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                SubmitFeedBackActivity.Companion activityCompanion = SubmitFeedBackActivity.Companion;
                Context requireContext = fragment.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                // The submit-feedback screen is opened through the fragment's own result dispatch
                // with request code 100, so the fragment can react when that screen returns.
                fragment.dispatchResult(100, new Intent(requireContext, SubmitFeedBackActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 5: {
                GenreMoreFragment fragment = (GenreMoreFragment) this.owner;
                GenreMoreFragment.Companion companion = GenreMoreFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // The same FilterLayout instance is reused. It is added to the activity's content
                // frame the first time, and adding it again while it still has a parent would
                // throw IllegalStateException, hence the parent check.
                if (fragment.getFilterLayout().getParent() == null) {
                    // Attach the filter panel on top of the activity content
                    ((FrameLayout) ((ViewGroup) fragment.requireActivity().getWindow().getDecorView())
                            .findViewById(android.R.id.content)).addView(fragment.getFilterLayout());
                } else {
                    FilterLayout filterLayout = fragment.getFilterLayout();
                    // Status and sort go back to their defaults each time the
                    // panel is shown again.
                    filterLayout.setVisibility(View.VISIBLE);
                    filterLayout.selectedCategory = filterLayout.selectedWordCount;
                    filterLayout.selectedStatus = filterLayout.defaultStatus;
                    filterLayout.selectedSort = filterLayout.defaultSort;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 6: {
                // Like kind 1, this branch delegates completely and adds no tracking call of its
                // own.
                FeedBackActivity.onFeedbackClick((FeedBackActivity) this.owner, view);
                return;
            }
            case 7: {
                HistoryFragment fragment = (HistoryFragment) this.owner;
                HistoryFragment.Companion companion = HistoryFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // finishAfterTransition lets a running shared-element exit transition play before
                // the activity finishes; on platforms without transitions it simply finishes.
                ActivityCompat.finishAfterTransition(fragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 8: {
                DiscountFragment fragment = (DiscountFragment) this.owner;
                DiscountFragment.Companion companion = DiscountFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // The reload is requested first and the loading state is shown after it;
                // requireNonNull throws if the binding is gone because the view was destroyed.
                fragment.getViewModel().refresh();
                ViewBinding binding = fragment.getMBinding();
                NullChecks.requireNonNull(binding);
                ((ListPageBinding) binding).statusLayout.showLoading();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 9: {
                BookListLiteItem item = (BookListLiteItem) this.owner;
                NullChecks.requireNotNullParam(item, "this$0");
                Function4 listener = item.getListener();
                if (listener != null) {
                    // The recommend object is passed both whole and as its position; without a
                    // listener the click is only tracked.
                    listener.invoke(item.getBook(), item.getRecommend(), item.getRecommend().getPosition(), item.getSensorData());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 10: {
                LibraryFragment fragment = (LibraryFragment) this.owner;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // All the work happens only while isInitialLoad is true. It is cleared first, so
                // later clicks on this view fall through to tracking alone.
                if (fragment.isInitialLoad) {
                    fragment.isInitialLoad = false;
                    // Manage mode is left in the view model here and in the fragment below. The
                    // toolbar is put back to its normal set: history, edit and more shown, cancel
                    // hidden.
                    fragment.getViewModel().setManageMode(false);
                    ViewBinding historyBinding = fragment.getMBinding();
                    NullChecks.requireNonNull(historyBinding);
                    ((ShelfFolderBinding) historyBinding).toolbar.getMenu().findItem(R.id.bookshelf_manager_histroy).setVisible(true);
                    ViewBinding editBinding = fragment.getMBinding();
                    NullChecks.requireNonNull(editBinding);
                    ((ShelfFolderBinding) editBinding).toolbar.getMenu().findItem(R.id.bookshelf_manager_edit).setVisible(true);
                    ViewBinding moreBinding = fragment.getMBinding();
                    NullChecks.requireNonNull(moreBinding);
                    ((ShelfFolderBinding) moreBinding).toolbar.getMenu().findItem(R.id.bookshelf_manager_more).setVisible(true);
                    ViewBinding cancelBinding = fragment.getMBinding();
                    NullChecks.requireNonNull(cancelBinding);
                    ((ShelfFolderBinding) cancelBinding).toolbar.getMenu().findItem(R.id.bookshelf_manager_cancel).setVisible(false);
                    fragment.setManageMode(false);
                    ViewBinding folderBinding = fragment.getMBinding();
                    NullChecks.requireNonNull(folderBinding);
                    View folderView = ((ShelfFolderBinding) folderBinding).bgFolderView;
                    NullChecks.requireNotNullNamed(folderView, "mBinding.bgFolderView");
                    // flag becomes false only when the folder background is
                    // showing, and only then is folder edit mode considered.
                    if (folderView.getVisibility() == View.VISIBLE) {
                        flag = false;
                    }
                    if (!flag) {
                        ViewBinding nameBinding = fragment.getMBinding();
                        NullChecks.requireNonNull(nameBinding);
                        // When the folder name field is not focusable, the top bar is hidden with
                        // INVISIBLE, which keeps its layout space. Folder edit mode is then
                        // entered with (true, false, false).
                        if (!((ShelfFolderBinding) nameBinding).etFolderName.isFocusable()) {
                            ViewBinding topBinding = fragment.getMBinding();
                            NullChecks.requireNonNull(topBinding);
                            ((ShelfFolderBinding) topBinding).folderTop.setVisibility(View.INVISIBLE);
                            fragment.setFolderEditMode(true, false, false);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 11: {
                LibraryBookInfoDialog dialog = (LibraryBookInfoDialog) this.owner;
                NullChecks.requireNotNullParam(dialog, "this$0");
                ExtendBookShelf extendBookShelf = dialog.getBookItem();
                // The catalog callback needs a book, so it is skipped when none is set, but the
                // dialog is dismissed in both cases.
                if (extendBookShelf != null) {
                    dialog.getOnOpenCatelog().invoke(extendBookShelf);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 12: {
                LibraryDeleteDialog dialog = (LibraryDeleteDialog) this.owner;
                LibraryDeleteDialog.Companion companion = LibraryDeleteDialog.Companion;
                NullChecks.requireNotNullParam(dialog, "this$0");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 13: {
                LibraryRecommendDialog dialog = (LibraryRecommendDialog) this.owner;
                NullChecks.requireNotNullParam(dialog, "this$0");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 14: {
                LibraryRecommendItem item = (LibraryRecommendItem) this.owner;
                NullChecks.requireNotNullParam(item, "this$0");
                Function2 listener = item.getListener();
                if (listener != null) {
                    listener.invoke(item.getBook(), item.getRecommend());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 15: {
                LoginEmailFragment fragment = (LoginEmailFragment) this.owner;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // Leaves the email login screen by pressing back on the hosting activity;
                // requireActivity throws if the fragment is detached.
                fragment.requireActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 16: {
                LoginEmailVerifyCodeFragment fragment = (LoginEmailVerifyCodeFragment) this.owner;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ViewBinding progressBinding = fragment.getMBinding();
                NullChecks.requireNonNull(progressBinding);
                // The progress indicator is shown and the sign-in button made unclickable before
                // the request starts, which blocks a second submission. Nothing in this branch
                // restores them.
                View loadingProgress = ((VerifyCodeBinding) progressBinding).loginLoadingProgress;
                NullChecks.requireNotNullNamed(loadingProgress, "mBinding.loginLoadingProgress");
                loadingProgress.setVisibility(View.VISIBLE);
                ViewBinding buttonBinding = fragment.getMBinding();
                NullChecks.requireNonNull(buttonBinding);
                ((VerifyCodeBinding) buttonBinding).btnSignIn.setClickable(false);
                EmailLoginViewModel viewModel = fragment.getMViewModel();
                String email = fragment.getEmail();
                ViewBinding codeBinding = fragment.getMBinding();
                NullChecks.requireNonNull(codeBinding);
                // Surrounding whitespace is trimmed from the typed code, so " 1234 " is sent as
                // "1234".
                String code = StringsKt.trim((CharSequence) ((VerifyCodeBinding) codeBinding).editEmailCode.getEditableText().toString()).toString();
                NullChecks.requireNotNullParam(email, "email");
                NullChecks.requireNotNullParam(code, "code");
                // The email and code go to loginByPhone with the "login" tag, and the rest of the
                // branch builds a chain around the returned Single.
                Single login = viewModel.accountRepository.loginByPhone(email, code, "login");
                androidx.room.DispatchCallback onSuccess = new androidx.room.DispatchCallback(viewModel, 22);
                Objects.requireNonNull(login);
                // The success side effect is wrapped before the error hook, so the error consumer
                // also sees a failure thrown by the success side effect.
                io.reactivex.internal.operators.single.SingleDoOnSuccess afterSuccess = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(login,
                        onSuccess);
                SwitchConsumer mapper = new SwitchConsumer(viewModel, 17);
                io.reactivex.internal.operators.single.SingleDoOnError mapped = new io.reactivex.internal.operators.single.SingleDoOnError<>(afterSuccess,
                        mapper);
                // Converting to a Completable drops the login value. onErrorComplete then turns
                // any error into completion, so the empty subscribe never receives an unhandled
                // error.
                io.reactivex.internal.operators.completable.CompletableFromSingle completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(mapped);
                Disposable disposable = completable.onErrorComplete().subscribe();
                // Adding the subscription to the view model's disposables ties its lifetime to
                // theirs, so clearing them cancels a pending login.
                viewModel.disposables.add(disposable);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 17: {
                NotificationFragment fragment = (NotificationFragment) this.owner;
                NotificationFragment.Companion companion = NotificationFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // The launcher must have been registered by the fragment beforehand; if it is
                // still null the uninitialized-property error is raised, and throw null is reached
                // only if that call returns.
                ActivityResultLauncher<Intent> launcher = fragment.registerForActivityResult;
                if (launcher == null) {
                    NullChecks.throwUninitialized("registerForActivityResult");
                    throw null;
                } else {
                    launcher.launch(fragment.createIntent(3));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 18: {
                NotificationItem item = (NotificationItem) this.owner;
                NullChecks.requireNotNullParam(item, "this$0");
                Function1 callback = item.singleItemDeleteListener;
                if (callback != null) {
                    // The message is deleted through the callback by its id. Unlike the other item
                    // callbacks here, a missing callback is treated as an error, not skipped.
                    callback.invoke(item.getMessage().getId());
                } else {
                    NullChecks.throwUninitialized("deleteListener");
                    throw null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 19: {
                RatingDialog dialog = (RatingDialog) this.owner;
                NullChecks.requireNotNullParam(dialog, "this$0");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 20: {
                PaymentSkuDialogItem item = (PaymentSkuDialogItem) this.owner;
                NullChecks.requireNotNullParam(item, "this$0");
                Function1 callback = item.getListener();
                if (callback != null) {
                    // The product of this row is passed on; without a listener the click is only
                    // tracked.
                    callback.invoke(item.getProduct());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 21: {
                ProfileFragment fragment = (ProfileFragment) this.owner;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ProfileViewModel viewModel = fragment.getMViewModel();
                Completable logout = viewModel.settingsRepository.logout();
                Scheduler scheduler = AndroidSchedulers.mainThread();
                Objects.requireNonNull(logout);
                Objects.requireNonNull(scheduler, "scheduler is null");
                // Observing on the main thread makes both callbacks below run on it, whatever
                // thread the logout finishes on.
                Completable logoutCompletable = new CompletableObserveOn(logout, scheduler);
                ProfileEmitRunnable completeAction = new ProfileEmitRunnable(viewModel, 0);
                ProfileErrorConsumer errorHandler = new ProfileErrorConsumer(viewModel, 1);
                // CallbackCompletableObserver takes the error consumer first and the completion
                // action second. Either way the view model's clicks signal is emitted.
                CallbackCompletableObserver observer = new CallbackCompletableObserver(errorHandler, completeAction);
                logoutCompletable.subscribe(observer);
                // The observer is itself the Disposable, so adding it lets the view model cancel
                // an unfinished logout.
                viewModel.disposables.add(observer);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 22: {
                ReaderSettingView settingView = (ReaderSettingView) this.owner;
                NullChecks.requireNotNullParam(settingView, "this$0");
                // Raises the font size one step, capped at the bar's maximum: progress 5 with max
                // 8 becomes 6, while progress 8 stays 8.
                settingView.fontSeekBar.setProgress(settingView.fontSeekBar.getProgress() < settingView.fontSeekBar.getProgressMax() ? settingView.fontSeekBar.getProgress() + 1 : settingView.fontSeekBar.getProgressMax());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 23: {
                EndFragment fragment = (EndFragment) this.owner;
                EndFragment.Companion companion = EndFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                FragmentActivity requireActivity = fragment.requireActivity();
                ((EndActivity) requireActivity).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 24: {
                SearchResultFragment fragment = (SearchResultFragment) this.owner;
                SearchResultFragment.Companion companion = SearchResultFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                FragmentActivity requireActivity = fragment.requireActivity();
                // Outside a SearchActivity the click does nothing but get tracked.
                if (requireActivity instanceof SearchActivity) {
                    ((SearchActivity) requireActivity).dismissSearch();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 25: {
                AboutFragment fragment = (AboutFragment) this.owner;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ExternalWebActivity.Launcher launcher = ExternalWebActivity.Launcher;
                Context requireContext = fragment.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                // Opens the terms page at a fixed address in the in-app web screen.
                launcher.launch(requireContext, "https://app.example/v1/main/term");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 26: {
                SettingsFragment fragment = (SettingsFragment) this.owner;
                NullChecks.requireNotNullParam(fragment, "this$0");
                AccountSettingActivity.Companion companion = AccountSettingActivity.Companion;
                Context requireContext = fragment.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                // Started from the fragment's context with a plain explicit intent, carrying no
                // extras and expecting no result.
                requireContext.startActivity(new Intent(requireContext, AccountSettingActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 27: {
                AccountSettingFragment fragment = (AccountSettingFragment) this.owner;
                NullChecks.requireNotNullParam(fragment, "this$0");
                User user = fragment.mUser;
                // mUser must be set before this click; a null value raises the
                // uninitialized-property error.
                if (user == null) {
                    NullChecks.throwUninitialized("mUser");
                    throw null;
                } else if (!user.getEmailVerify() || user.getEmail().length() <= 0) {
                    flag = false;
                }
                if (flag) {
                    ChangeEmailActivity.Companion companion = ChangeEmailActivity.Companion;
                    Context requireContext = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    requireContext.startActivity(new Intent(requireContext, ChangeEmailActivity.class));
                } else {
                    BindEmailOrForgotPwdActivity.Companion companion = BindEmailOrForgotPwdActivity.Companion;
                    Context requireContext = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    Intent intent = new Intent(requireContext, BindEmailOrForgotPwdActivity.class);
                    intent.putExtra("type_key_code_type", "bind");
                    requireContext.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 28: {
                UnbindConfirmDialogFragment dialog = (UnbindConfirmDialogFragment) this.owner;
                NullChecks.requireNotNullParam(dialog, "this$0");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                BindEmailOrForgotPwdFragment fragment = (BindEmailOrForgotPwdFragment) this.owner;
                BindEmailOrForgotPwdFragment.Companion companion = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // A new code is requested for the fragment's stored email and type, and the resend
                // countdown is restarted right after without waiting on the request.
                fragment.getViewModel().requestCode(fragment.email, fragment.type);
                fragment.resendTimer.start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
