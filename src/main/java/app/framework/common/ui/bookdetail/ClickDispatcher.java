/*
 * Routes clicks from many screens through one View.OnClickListener class. Each instance pairs a
 * target object with an integer type. onClick switches on that type, casts the target to the
 * matching screen, dialog, layout or list item, and runs that screen's action. Most cases end by
 * passing the clicked view to SensorsDataAutoTrackHelper.trackViewOnClick. Types 0 to 28 each have
 * their own case, and any other value falls to the default case, which treats the target as a
 * ChangeEmailFragment. Nothing checks the pairing when an instance is built, so a target of the
 * wrong class fails with ClassCastException only when the view is clicked.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import app.framework.common.ui.dialog.NormalDialog;
import app.framework.common.ui.discover.DiscoverFragment;
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment;
import app.framework.common.ui.exclusive.ExclusiveFragment;
import app.framework.common.ui.exclusive.ExclusiveViewModel;
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment;
import app.framework.common.ui.genre.epoxy_models.GenreTopItem;
import app.framework.common.ui.help.FeedBackActivity;
import app.framework.common.ui.history.HistoryFragment;
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;
import app.framework.common.ui.home.recommend.SubRecommendFragment;
import app.framework.common.ui.home.tag.FilterLayout;
import app.framework.common.ui.language.dialog.LanguageSelectDialog;
import app.framework.common.ui.library.LibraryFragment;
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog;
import app.framework.common.ui.library.dialog.LibraryMoreDialog;
import app.framework.common.ui.library.dialog.RecommendDialogSixItem;
import app.framework.common.ui.login.LoginFragment;
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment;
import app.framework.common.ui.mine.RatingDialog;
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer;
import app.framework.common.ui.payment.dialog.PaymentDialogFragment;
import app.framework.common.ui.payment.dialog.PaymentDialogViewModel;
import app.framework.common.ui.payment.epoxy_models.PaymentChannelItem;
import app.framework.common.ui.profile.ProfileFragment;
import app.framework.common.ui.reader.ReaderMoreDialog;
import app.framework.common.ui.reader.dialog.comment.ActionConsumer;
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment;
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendTopItem;
import app.framework.common.ui.reading_preference.ReadingPreferenceActivity;
import app.framework.common.ui.search.SearchActivity;
import app.framework.common.ui.search.result.SearchFilterLayout;
import app.framework.common.ui.search.result.SearchResultFragment;
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment;
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment;
import app.framework.common.ui.settings.email.changeemail.ChangeEmailViewModel;
import app.framework.common.widgets.DefaultStateHelper;

import app.ui.binding.SearchBinding;
import app.ui.binding.VerifyCodeLayoutBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function2;

import checkin.CheckInSuccessDialog;

import com.facebook.appevents.AppEventsLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import group.deny.app.analytics.AnalyticsTracker;
import group.deny.app.util.AppUtils;
import group.deny.platform_api.PlatformAnalytics;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import app.book.model.ExtendBookShelf;

import io.reactivex.Single;

import resource.Resource;
import resource.ResourceState;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the switch case in onClick. Values 0 to 28 map to fixed target classes, and every
     * other value, negative ones included, falls to the default case.
     */
    public final int type;
    /**
     * The object the chosen case acts on. Its runtime class must match the cast in the case chosen
     * by type.
     */
    public final Object target;

    /**
     * Stores the pair as given, with no check. A target that does not suit type is found only by
     * the cast inside onClick.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
            {
            // The BookDetailFragment supplies its view model, whose reward repository, subject and
            // disposables the chain below uses.
            final BookDetailFragment fragment = (BookDetailFragment) target;
            BookDetailViewModel viewModel = fragment.getBookDetailViewModel();
            // rewardSubject moves to Loading before the share-info chain is built and subscribed, so
            // observers see Loading before any result.
            viewModel.getRewardSubject().onNext(new Resource<>(ResourceState.Loading.INSTANCE));
            // Builds a single that asks the reward repository for chapter 1 of the view model's
            // current bookId.
            Single request = viewModel.getRewardRepository().getChapter(1, viewModel.bookId);
            // BookDetailPairConsumer kind 2 runs on success and BookDetailStreamForwarder kind 2
            // runs on error. Together they turn the outcome into the next value for the view
            // model.
            BookDetailPairConsumer actionConsumer = new BookDetailPairConsumer(viewModel, 2);
            Objects.requireNonNull(request);
            io.reactivex.internal.operators.single.SingleDoOnSuccess withAction = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(request,
                    actionConsumer);
            BookDetailStreamForwarder resultConsumer = new BookDetailStreamForwarder(viewModel, 2);
            Disposable disposable = new io.reactivex.internal.operators.single.SingleDoOnError<>(withAction, resultConsumer).subscribe();
            // The disposable is kept in the view model's compositeDisposable, not dropped after
            // subscribe.
            viewModel.compositeDisposable.add(disposable);
            // The "detail" event is logged as soon as the chain is subscribed, without waiting for
            // its result.
            AnalyticsTracker.trackEvent("detail");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 1:
            {
            // Closes the InfringementReportDialog and does nothing else.
            final androidx.fragment.app.DialogFragment dialog = (InfringementReportDialog) target;
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 2:
            {
            final NormalDialog dialog = (NormalDialog) target;
            // onPositive runs before the dismiss call.
            dialog.onPositive.invoke();
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 3:
            {
            final DiscoverFragment fragment = (DiscoverFragment) target;
            (new LanguageSelectDialog()).show(fragment.getChildFragmentManager(), "LanguageSelectDialog");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 4:
            {
            final ChapterDownloadManageFragment fragment = (ChapterDownloadManageFragment) target;
            // The state helper is reset before the chapters are refreshed, so the fragment's state
            // display restarts ahead of the new load.
            DefaultStateHelper stateHelper = fragment.stateHelper;
            stateHelper.reset();
            fragment.getViewModel().refreshChapters();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 5:
            {
            final ExclusiveFragment fragment = (ExclusiveFragment) target;
            DefaultStateHelper stateHelper = fragment.stateHelper;
            stateHelper.reset();
            LoadMoreRecyclerViewScrollListener loadMoreListener = fragment.loadMoreListener;
            // The scroll listener is re-armed and the page reset before loadChannels(true). This lets
            // a retry page again even after an earlier load reported no more data.
            loadMoreListener.setHasMoreData(true);
            ExclusiveViewModel viewModel = fragment.getViewModel();
            viewModel.resetChannels();
            viewModel.loadChannels(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 6:
            {
            final FeedBackDetailFragment fragment = (FeedBackDetailFragment) target;
            // The state helper is reset first, then the feedback is loaded again through the
            // fragment's view model.
            DefaultStateHelper stateHelper = fragment.stateHelper;
            stateHelper.reset();
            fragment.getMViewModel().loadFeedback();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 7:
            {
            final GenreTopItem item = (GenreTopItem) target;
            // The listener may be null. In that case the click does nothing except the tracking
            // call below.
            Function2 listener = item.getListener();
            if (listener != null) {
                // The listener receives the item's group and its realPos, not the adapter position
                // of the clicked view.
                listener.invoke(item.getGroup(), item.realPos);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 8:
            {
                final FeedBackActivity activity = (FeedBackActivity) target;
                // Hands the click to the activity's own back handling, as if the system back key
                // were pressed.
                activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 9:
            {
                final HistoryFragment fragment = (HistoryFragment) target;
                // The state helper is reset, then loadBooks asks the view model for the history
                // list again.
                DefaultStateHelper stateHelper = fragment.stateHelper;
                stateHelper.reset();
                fragment.getMViewModel().loadBooks();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 10:
            {
                final SubRecommendFragment fragment = (SubRecommendFragment) target;
                // Closes the activity that hosts this fragment through
                // ActivityCompat.finishAfterTransition. Where that is supported, a return
                // transition runs before the finish.
                ActivityCompat.finishAfterTransition(fragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 11:
            {
                final FilterLayout layout = (FilterLayout) target;
                // Hides the filter panel before its values are applied.
                layout.setVisibility(View.GONE);
                // changed is true if any of the three pairs differs. For example, if only
                // selectedSort differs from defaultSort, changed is true even though the other two
                // pairs match.
                boolean changed = !Objects.equals(layout.selectedWordCount, layout.selectedCategory) || !Objects.equals(layout.defaultStatus, layout.selectedStatus) || !Objects.equals(layout.defaultSort, layout.selectedSort);
                // The pending selections are copied into the applied fields. The selections are
                // then cleared to null so that the next open starts empty.
                layout.selectedWordCount = layout.selectedCategory;
                layout.defaultStatus = layout.selectedStatus;
                layout.defaultSort = layout.selectedSort;
                layout.selectedCategory = null;
                layout.selectedStatus = null;
                layout.selectedSort = null;
                String changedMessage = "data changed is " + changed;
                Function4 submitListener = layout.submitListener;
                if (submitListener != null) {
                    // The submit listener gets the changed flag followed by the three applied
                    // values. It is skipped when no listener is set.
                    submitListener.invoke(changed, layout.selectedWordCount, layout.defaultStatus, layout.defaultSort);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 12:
            {
                // The refresh logic lives in LibraryFragment.onRefreshClick, which receives the
                // fragment and the view. This case makes no trackViewOnClick call.
                LibraryFragment.onRefreshClick((LibraryFragment) target, view);
                break;
            }
            case 13:
            {
                final LibraryBookInfoDialog dialog = (LibraryBookInfoDialog) target;
                ExtendBookShelf bookItem = dialog.getBookItem();
                // onRemove is only called with a non-null bookItem. The dismiss call runs either
                // way.
                if (bookItem != null) {
                    dialog.getOnRemove().invoke(bookItem);
                }

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 14:
            {
                final LibraryMoreDialog dialog = (LibraryMoreDialog) target;
                // onFilter is invoked with no null check, then the dialog is dismissed.
                dialog.getOnFilter().invoke();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 15:
            {
                final RecommendDialogSixItem item = (RecommendDialogSixItem) target;
                Function4 listener = item.getListener();
                if (listener != null) {
                    // The listener gets the clicked view itself along with the item's book,
                    // recommendation and sensor data.
                    listener.invoke(view, item.getBook(), item.getRecommend(), item.getSensorData());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 16:
            {
                // Email login is delegated to LoginFragment.showEmailLogin with the fragment and
                // the view. This case makes no tracking call of its own.
                LoginFragment.showEmailLogin((LoginFragment) target, view);
                break;
            }
            case 17:
            {
                final LoginEmailVerifyCodeFragment fragment = (LoginEmailVerifyCodeFragment) target;
                // The code request is started for the fragment's email, and the countdown timer
                // starts at once. The timer does not wait for the request to succeed.
                fragment.getMViewModel().requestLoginCode(fragment.getEmail());
                fragment.timer.start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 18:
            {
                final RatingDialog dialog = (RatingDialog) target;
                // Opens the market page for this app's own package name. The package
                // "com.android.vending" is named as the store app to handle it. The dialog is then
                // dismissed.
                AppUtils.openMarket(dialog.requireContext(), dialog.requireContext().getPackageName(), "com.android.vending");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 19:
            {
                final PaymentDialogFragment fragment = (PaymentDialogFragment) target;
                PaymentDialogViewModel viewModel = fragment.getViewModel();
                // Any earlier load subscription held by the view model is removed from its
                // disposables before loadPaymentChannel starts a new load.
                AtomicReference productSubscription = viewModel.getLoadDisposable();
                if (productSubscription != null) {
                    viewModel.disposables.remove((Disposable) productSubscription);
                }

                viewModel.loadPaymentChannel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 20:
            {
                final PaymentChannelItem item = (PaymentChannelItem) target;
                // onChannelClick is invoked with no null check, and it receives only the channel
                // id of the item's payment channel.
                Function1 onChannelClick = item.onChannelClick;
                onChannelClick.invoke(item.getPaymentChannel().getChannelId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 21:
            {
                final ProfileFragment fragment = (ProfileFragment) target;
                Context context = fragment.requireContext();
                // Starts ReadingPreferenceActivity from the fragment's context. The two analytics
                // calls that follow use static fields of AnalyticsTracker.
                Intent intent = new Intent(context, ReadingPreferenceActivity.class);
                context.startActivity(intent);
                // mFbLogger and mAnalytics are read straight from static fields. If either is
                // null, the calls below throw NullPointerException.
                AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                fbLogger.logEvent("reading_pref_click");
                PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                analytics.clickTriggerReadSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 22:
            {
                // Only dismisses the ReaderMoreDialog.
                final androidx.fragment.app.DialogFragment dialog = (ReaderMoreDialog) target;
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 23:
            {
                // Input-area handling is delegated to CommentFloatFragment.onInputAreaClick. This
                // case has no tracking call here.
                CommentFloatFragment.onInputAreaClick((CommentFloatFragment) target, view);
                break;
            }
            case 24:
            {
                final EndBookRecommendTopItem item = (EndBookRecommendTopItem) target;
                Function0<Unit> clickListener = item.clickListener;
                // clickListener is invoked with no null check and takes no arguments.
                clickListener.invoke();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 25:
            {
                final CheckInSuccessDialog dialog = (CheckInSuccessDialog) target;
                // Only dismisses the check-in success dialog.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 26:
            {
                final SearchActivity activity = (SearchActivity) target;
                // The search box is cleared, focused, and then given the soft keyboard. The
                // binding is read from the activity again before each step.
                SearchBinding binding = activity.binding;
                binding.searchView.setText("");
                binding = activity.binding;
                binding.searchView.requestFocus();
                binding = activity.binding;
                AppUtils.setKeyboardVisible(binding.searchView, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 27:
            {
                final SearchResultFragment fragment = (SearchResultFragment) target;
                // On the first open the filter layout is attached to the activity's content
                // FrameLayout at full size. That path does not copy the
                // defaults into the selections.
                if (fragment.getFilterLayout().getParent() == null) {
                    ((FrameLayout) ((ViewGroup) fragment.requireActivity().getWindow().getDecorView())
                            .findViewById(android.R.id.content))
                            .addView(fragment.getFilterLayout(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    SearchFilterLayout filterLayout = fragment.getFilterLayout();
                    // On later opens the layout is only made visible. Each
                    // selection is reset to its applied default, so choices left unsubmitted last
                    // time are dropped.
                    filterLayout.setVisibility(View.VISIBLE);
                    filterLayout.selectedTag = filterLayout.defaultTag;
                    filterLayout.selectedStatus = filterLayout.defaultStatus;
                    filterLayout.selectedSort = filterLayout.defaultSort;
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            case 28:
            {
                final BindEmailOrForgotPwdFragment fragment = (BindEmailOrForgotPwdFragment) target;
                // input starts as the empty string, so a null Editable or null text leaves "" to
                // be checked below.
                Editable text = fragment.getInputMailRoot().emailEdit.getText();
                String input = "";
                if (text != null) {
                    String textValue = text.toString();
                    if (textValue != null) {
                        input = textValue;
                    }
                }

                if (com.bumptech.glide.f_2.p(kotlin.text.StringsKt.trim((CharSequence) input).toString())) {
                    fragment.email = kotlin.text.StringsKt.trim((CharSequence) input).toString();
                    // While the code is being requested, the progress view is shown and the status
                    // text is set to the sending message. The send button is made non-clickable so
                    // that repeat taps do not send again.
                    View emailLoadingProgress = fragment.getInputMailRoot().loadingProgress;
                    emailLoadingProgress.setVisibility(View.VISIBLE);
                    fragment.getInputMailRoot().sendStatus.setText(fragment.getString(R.string.email_sending_code));
                    fragment.getInputMailRoot().sendCodeButton.setClickable(false);
                    // The request carries the stored email and the fragment's type, so one path
                    // serves both uses of this screen.
                    fragment.getViewModel().requestCode(fragment.email, fragment.type);
                } else {
                    // When f_2.p returns false, the email container gets the error background and
                    // f_2.w is called with the invalid-email message. No request is sent.
                    fragment.getInputMailRoot().emailContainer.setBackgroundResource(R.drawable.bg_email_edit_error);
                    com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.email_bind_email_invalid));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            }
            default:
            {
                // Reached for every type value not matched above.
                final ChangeEmailFragment fragment = (ChangeEmailFragment) target;
                VerifyCodeLayoutBinding verifyCodeRoot = fragment.mVerifyCodeRoot;
                // verifyCode takes the text of codeField and is passed below as the code argument
                // of the e-mail change (UserAccountSource.changePassword sends setEmailWithCode).
                fragment.setVerifyCode(String.valueOf(verifyCodeRoot.codeField.getText()));
                verifyCodeRoot = fragment.mVerifyCodeRoot;
                View loadingProgress = verifyCodeRoot.loadingProgress;
                // The progress view is shown and the continue button made non-clickable before the
                // request starts.
                loadingProgress.setVisibility(View.VISIBLE);
                verifyCodeRoot = fragment.mVerifyCodeRoot;
                verifyCodeRoot.continueButton.setClickable(false);
                ChangeEmailViewModel viewModel = fragment.getViewModel();
                // The current email and the code just stored are read back from the fragment and
                // passed to the use case.
                String email = fragment.getCurrentEmail();
                String code = fragment.getVerifyCode();
                Objects.requireNonNull(viewModel);
                Single request = viewModel.useCase.changePassword(email, code);
                // The request is wrapped with ActionDispatchConsumer, then ActionConsumer, then
                // mapped by BookDetailDispatcher kind 11 (the user is read again). The result is turned into a completable and
                // subscribed.
                ActionDispatchConsumer dispatchConsumer = new ActionDispatchConsumer(viewModel, 16);
                Objects.requireNonNull(request);
                io.reactivex.internal.operators.single.SingleDoOnSuccess withDispatch = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(request,
                        dispatchConsumer);
                ActionConsumer actionConsumer = new ActionConsumer(viewModel, 11);
                io.reactivex.internal.operators.single.SingleDoOnError withAction = new io.reactivex.internal.operators.single.SingleDoOnError<>(withDispatch,
                        actionConsumer);
                BookDetailDispatcher flatMapper = new BookDetailDispatcher(viewModel, 11);
                SingleFlatMap map = new SingleFlatMap(withAction, flatMapper);
                io.reactivex.internal.operators.completable.CompletableFromSingle completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(map);
                // onErrorComplete turns any error into completion, so failures are seen only by
                // the ActionConsumer attached with doOnError.
                Disposable disposable = completable.onErrorComplete().subscribe();
                // The subscription is kept in the view model's disposables, alongside its other
                // work.
                viewModel.disposables.add(disposable);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }

    }
}
