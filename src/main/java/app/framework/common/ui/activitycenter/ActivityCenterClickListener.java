/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores a
 * target object and an integer kind, and onClick casts target_ to the type that kind needs and
 * runs that screen's action. Kinds 0 to 28 each have a case. Any other value, negative values
 * included, falls to the default case, which treats the target as a BindEmailOrForgotPwdFragment.
 * A kind paired with the wrong target type fails with ClassCastException when the click happens,
 * not when the listener is built. Most paths end with SensorsDataAutoTrackHelper.trackViewOnClick,
 * so a branch that throws before that point records no click.
 */
package app.framework.common.ui.activitycenter;

import android.content.Context;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.support.NullChecks;

import app.framework.common.ui.bookdetail.UiActionRunnable;
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentEntrance;
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper;
import app.framework.common.ui.dialog.AppUpdateDialog;
import app.framework.common.ui.discover.DiscoverFragment;
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment;
import app.framework.common.ui.history.HistoryDeleteDialog;
import app.framework.common.ui.home.channel.ChannelRecommendFragment;
import app.framework.common.ui.home.epoxy_models.BookGridSmallItem;
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;
import app.framework.common.ui.home.recommend.SubRecommendFragment;
import app.framework.common.ui.home.tag.TagListItem;
import app.framework.common.ui.library.LibraryFragment;
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog;
import app.framework.common.ui.library.dialog.LibraryMoreDialog;
import app.framework.common.ui.login.LoginFragment;
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer;
import app.framework.common.ui.payment.epoxy_models.PaymentBanner;
import app.framework.common.ui.payment.log.PaymentLogFragment;
import app.framework.common.ui.payment.log.PaymentLogViewModel;
import app.framework.common.ui.payment.premium.DispatchConsumer;
import app.framework.common.ui.ranking.epoxy_models.BookRankingTitleItem;
import app.framework.common.ui.reader.ReaderMoreDialog;
import app.framework.common.ui.reader.ReaderSettingView;
import app.framework.common.ui.reader.dialog.end.RateDialog;
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem;
import app.framework.common.ui.reading_preference.ReadingPreferenceFragment;
import app.framework.common.ui.reading_preference.ReadingPreferenceViewModel;
import app.framework.common.ui.rewards.RewardsFragment;
import app.framework.common.ui.rewards.epoxy.MissionDailyItem;
import app.framework.common.ui.search.SearchActivity;
import app.framework.common.ui.settings.CommonTwoDialog;
import app.framework.common.ui.settings.SettingsFragment;
import app.framework.common.ui.settings.account.AccountSettingFragment;
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment;
import app.framework.common.ui.settings.email.bindemail.BindEmailViewModel;
import app.framework.common.ui.web.ExternalWebActivity;
import app.framework.common.widgets.DefaultStateHelper;

import com.facebook.appevents.AppEventsLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import checkin.CheckInSuccessDialog;

import app.dialog.LoadingDialog;

import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;
import group.deny.snsauth.AuthType;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

import androidx.core.os.BundleKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.ui.binding.AccountBindingLayout;
import app.ui.binding.FeedBackBinding;
import app.ui.binding.LibraryDialogBinding;
import app.ui.binding.ReaderMenuBinding;
import app.ui.binding.ShelfFolderBinding;

import app.book.model.ExtendBookShelf;

import io.reactivex.Single;

/**
 * Holds no state beyond its two final fields, so each instance stays bound to one target and one
 * action for its whole lifetime.
 */
public final class ActivityCenterClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick and must match the runtime type of target_, since each case casts
     * without checking the type first.
     */
    public final int kind_;
    /**
     * Declared as Object so one listener class can serve every screen; each case passes it to
     * requireNotNullParam before using it.
     */
    public final Object target_;

    @Override
    public final void onClick(View view) {
        int kind = this.kind_;
        // Stays 0 when the feedback text is null, so case 4 treats null input the same as empty
        // input.
        int textLength = 0;
        switch (kind) {
            case 0:
                ActivityCenterFragment activityCenterFragment = (ActivityCenterFragment) this.target_;
                NullChecks.requireNotNullParam(activityCenterFragment, "this$0");
                // Where throwUninitialized is followed by throw null, the throw makes the branch
                // end in Java's flow analysis even if the call were to return, so nothing after it
                // runs on a missing field.
                DefaultStateHelper activityStateHelper = activityCenterFragment.mStateHelper;
                if (activityStateHelper == null) {
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
                // The state helper is reset before submitQuery(""). ActivityCenterRefreshListener
                // sends the same empty query on pull-to-refresh, but only this click path calls
                // reset() first.
                activityStateHelper.reset();
                activityCenterFragment.getViewModel().submitQuery("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                // After the target check, this branch always ends in throwUninitialized for
                // "listener". It does no other work and tracks no click.
                NullChecks.requireNotNullParam((DetailCommentEntrance) this.target_, "this$0");
                NullChecks.throwUninitialized("listener");
                throw null;
            case 2:
                AppUpdateDialog appUpdateDialog = (AppUpdateDialog) this.target_;
                AppUpdateDialog.Companion appUpdateCompanion = AppUpdateDialog.Companion;
                NullChecks.requireNotNullParam(appUpdateDialog, "this$0");
                // onPositive runs before the dismiss check, so its effect happens even when
                // getShouldDismiss() keeps the dialog open.
                appUpdateDialog.onPositive.invoke();
                if (appUpdateDialog.getShouldDismiss()) {
                    appUpdateDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 3:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target_;
                NullChecks.requireNotNullParam(discoverFragment, "this$0");
                SearchActivity.Launcher launcher = SearchActivity.Launcher;
                Context searchContext = discoverFragment.requireContext();
                NullChecks.requireNotNullNamed(searchContext, "requireContext()");
                launcher.start(searchContext);
                // The search screen is started before the two analytics loggers are read. If
                // either logger is unset, the screen still opens and the throw comes after the
                // launch.
                AppEventsLogger appEventsLogger = AnalyticsTracker.mFbLogger;
                if (appEventsLogger == null) {
                    NullChecks.throwUninitialized("mFbLogger");
                    throw null;
                }
                // The bundle holds the single key position with the value featured.
                appEventsLogger.logEvent("fb_mobile_search", BundleKt.bundleOf(new Pair<>("position", "featured")));
                PlatformAnalytics platformAnalytics = AnalyticsTracker.mAnalytics;
                if (platformAnalytics == null) {
                    NullChecks.throwUninitialized("mAnalytics");
                    throw null;
                }
                platformAnalytics.trackSearchClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 4:
                SubmitFeedBackFragment submitFeedBackFragment = (SubmitFeedBackFragment) this.target_;
                SubmitFeedBackFragment.Companion feedBackCompanion = SubmitFeedBackFragment.Companion;
                NullChecks.requireNotNullParam(submitFeedBackFragment, "this$0");
                // Reads the input through the fragment's binding cast to FeedBackBinding. A null
                // result leaves textLength at 0.
                CharSequence text = ((FeedBackBinding) submitFeedBackFragment.binding).editInput.getText();
                if (text != null) {
                    textLength = text.length();
                }
                // Example: 5 characters gives textLength 5, which is below 10 and not zero, so
                // f_2.w gets the characters message. 0 selects the empty message, and 10 or more
                // goes on to upload.
                if (textLength < 10) {
                    if (textLength == 0) {
                        com.bumptech.glide.f_2.w(submitFeedBackFragment.requireContext(), submitFeedBackFragment.getString(R.string.feed_back_limit_empty));
                    } else {
                        com.bumptech.glide.f_2.w(submitFeedBackFragment.requireContext(), submitFeedBackFragment.getString(R.string.feed_back_limit_characters));
                    }
                } else {
                    // The uploading dialog must exist; a missing one throws. The dialog is shown
                    // first. Then the UiActionRunnable work is subscribed on the io scheduler, off
                    // the main thread, and its disposable is added to the fragment's
                    // getDisposables().
                    LoadingDialog loadingDialog = submitFeedBackFragment.getUploadingDialog();
                    if (loadingDialog != null) {
                        loadingDialog.show();
                        submitFeedBackFragment.getDisposables().add(new io.reactivex.internal.operators.completable.CompletableFromAction(new UiActionRunnable(submitFeedBackFragment, 1)).subscribeOn(Schedulers.io()).subscribe());
                    } else {
                        NullChecks.throwUninitialized("mLoadingDialog");
                        throw null;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 5:
                HistoryDeleteDialog historyDeleteDialog = (HistoryDeleteDialog) this.target_;
                NullChecks.requireNotNullParam(historyDeleteDialog, "this$0");
                // The checkbox state is passed to the listener only if one is set. The dialog is
                // dismissed either way.
                HistoryDeleteDialog.OnConfirmListener onConfirmListener = historyDeleteDialog.getListener();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(((LibraryDialogBinding) historyDeleteDialog.binding).checkBox.isChecked());
                }
                historyDeleteDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 6:
                ChannelRecommendFragment channelRecommendFragment = (ChannelRecommendFragment) this.target_;
                ChannelRecommendFragment.Companion channelCompanion = ChannelRecommendFragment.Companion;
                NullChecks.requireNotNullParam(channelRecommendFragment, "this$0");
                // finishAfterTransition closes the hosting activity, running its exit transition
                // on platforms that support it.
                ActivityCompat.finishAfterTransition(channelRecommendFragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 7:
                BookGridSmallItem bookGridSmallItem = (BookGridSmallItem) this.target_;
                NullChecks.requireNotNullParam(bookGridSmallItem, "this$0");
                // The callback receives the book, the recommend object, that object's position and
                // the sensor data, in that order. With no listener set, the click is only tracked.
                Function4 filterChangeCallback = bookGridSmallItem.listener;
                if (filterChangeCallback != null) {
                    filterChangeCallback.invoke(bookGridSmallItem.getBook(), bookGridSmallItem.getRecommend(), bookGridSmallItem.getRecommend().getPosition(), bookGridSmallItem.getSensorData());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 8:
                SubRecommendFragment subRecommendFragment = (SubRecommendFragment) this.target_;
                SubRecommendFragment.Companion subRecommendCompanion = SubRecommendFragment.Companion;
                NullChecks.requireNotNullParam(subRecommendFragment, "this$0");
                DefaultStateHelper recommendStateHelper = subRecommendFragment.getStateHelper();
                if (recommendStateHelper == null) {
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
                // Same reset-then-reload order as case 0, here calling fetchData on the view
                // model.
                recommendStateHelper.reset();
                subRecommendFragment.getViewModel().fetchData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 9:
                TagListItem tagListItem = (TagListItem) this.target_;
                NullChecks.requireNotNullParam(tagListItem, "this$0");
                Function1 callback = tagListItem.listener;
                if (callback != null) {
                    // The listener is optional. When it is set, it receives only the item's book.
                    callback.invoke(tagListItem.getBook());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 10:
                LibraryFragment libraryFragment = (LibraryFragment) this.target_;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                // Manage mode starts only when the select adapter holds data and isInitialLoad is
                // still true; otherwise the click is only tracked. Setting isInitialLoad to false
                // first means later clicks through this listener skip the block unless it is set
                // true again.
                if (libraryFragment.getSelectAdapter().getData().size() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else if (!libraryFragment.isInitialLoad) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    libraryFragment.isInitialLoad = false;
                    // Publishes true on the edit-enabled stream. Then the history, edit and more
                    // toolbar items are hidden and cancel is shown, before setManageMode(true).
                    libraryFragment.getViewModel().getEditEnabled().onNext(Boolean.TRUE);
                    ((ShelfFolderBinding) libraryFragment.binding).toolbar.getMenu().findItem(R.id.bookshelf_manager_histroy).setVisible(false);
                    ((ShelfFolderBinding) libraryFragment.binding).toolbar.getMenu().findItem(R.id.bookshelf_manager_edit).setVisible(false);
                    ((ShelfFolderBinding) libraryFragment.binding).toolbar.getMenu().findItem(R.id.bookshelf_manager_more).setVisible(false);
                    ((ShelfFolderBinding) libraryFragment.binding).toolbar.getMenu().findItem(R.id.bookshelf_manager_cancel).setVisible(true);
                    libraryFragment.setManageMode(true);
                    // Folder edit mode is switched off only when the folder background is visible
                    // and the name field is not focusable. The three false arguments are passed as
                    // they stand.
                    boolean folderVisible = ((ShelfFolderBinding) libraryFragment.binding).bgFolderView.getVisibility() == View.VISIBLE;
                    if (folderVisible && !((ShelfFolderBinding) libraryFragment.binding).etFolderName.isFocusable()) {
                        libraryFragment.setFolderEditMode(false, false, false);
                    }
                    // The two analytics loggers are read only after manage mode is set up, so a
                    // missing logger throws after the UI has already changed.
                    AppEventsLogger libraryFbLogger = AnalyticsTracker.mFbLogger;
                    if (libraryFbLogger == null) {
                        NullChecks.throwUninitialized("mFbLogger");
                        throw null;
                    }
                    libraryFbLogger.logEvent("lib_edit_click", null);
                    PlatformAnalytics libraryAnalytics = AnalyticsTracker.mAnalytics;
                    if (libraryAnalytics == null) {
                        NullChecks.throwUninitialized("mAnalytics");
                        throw null;
                    }
                    libraryAnalytics.trackLibraryEditClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
                break;
            case 11:
                LibraryBookInfoDialog libraryBookInfoDialog = (LibraryBookInfoDialog) this.target_;
                NullChecks.requireNotNullParam(libraryBookInfoDialog, "this$0");
                // getBookItem may return null. In that case onReadNow is skipped, but the dialog
                // still dismisses.
                ExtendBookShelf value = libraryBookInfoDialog.getBookItem();
                if (value != null) {
                    libraryBookInfoDialog.getOnReadNow().invoke(value);
                }
                libraryBookInfoDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 12:
                LibraryMoreDialog libraryMoreDialog = (LibraryMoreDialog) this.target_;
                NullChecks.requireNotNullParam(libraryMoreDialog, "this$0");
                // The download callback runs before dismiss and is called without a null check.
                libraryMoreDialog.getOnOpenDownLoad().invoke();
                libraryMoreDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 13:
                LoginFragment loginFragment = (LoginFragment) this.target_;
                NullChecks.requireNotNullParam(loginFragment, "this$0");
                // mLoadingDialog is read twice, and each read is null-checked. The sign-in message
                // is set before show(), and LINE sign-in starts only after show(), so the dialog
                // covers the whole sign-in.
                LoadingDialog loginLoadingDialog = loginFragment.mLoadingDialog;
                if (loginLoadingDialog != null) {
                    String loginMessage = loginFragment.getString(R.string.sign_in_signing);
                    NullChecks.requireNotNullNamed(loginMessage, "getString(R.string.sign_in_signing)");
                    loginLoadingDialog.setMessage(loginMessage);
                    LoadingDialog loginShownDialog = loginFragment.mLoadingDialog;
                    if (loginShownDialog != null) {
                        loginShownDialog.show();
                        loginFragment.getMAuthManager().signIn(AuthType.AUTH_TYPE_LINE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        NullChecks.throwUninitialized("mLoadingDialog");
                        throw null;
                    }
                } else {
                    NullChecks.throwUninitialized("mLoadingDialog");
                    throw null;
                }
                break;
            case 14:
                PaymentBanner paymentBanner = (PaymentBanner) this.target_;
                NullChecks.requireNotNullParam(paymentBanner, "this$0");
                // The banner listener is optional; without one, the click is only tracked.
                Function0<Unit> bannerCallback = paymentBanner.getListener();
                if (bannerCallback != null) {
                    bannerCallback.invoke();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 15:
                PaymentLogFragment paymentLogFragment = (PaymentLogFragment) this.target_;
                NullChecks.requireNotNullParam(paymentLogFragment, "this$0");
                DefaultStateHelper paymentStateHelper = paymentLogFragment.stateHelper;
                if (paymentStateHelper != null) {
                    paymentStateHelper.reset();
                    PaymentLogViewModel paymentLogViewModel = paymentLogFragment.getViewModel();
                    // The view model's disposables are cleared before loadOrders(0), so
                    // subscriptions held from earlier loads are dropped before the reload from 0.
                    // The state helper must be set, or the branch throws before either call.
                    paymentLogViewModel.disposables.clear();
                    paymentLogViewModel.loadOrders(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
                break;
            case 16:
                // All handling goes to a static method on the item. This branch itself never calls
                // trackViewOnClick.
                BookRankingTitleItem.handleClick((BookRankingTitleItem) this.target_, view);
                break;
            case 17:
                ReaderMoreDialog readerMoreDialog = (ReaderMoreDialog) this.target_;
                NullChecks.requireNotNullParam(readerMoreDialog, "this$0");
                // The callback receives the checked state of the paragraph comments switch, read
                // from the binding cast to ReaderMenuBinding.
                Function1 nightModeCallback = readerMoreDialog.onNightModeChanged;
                if (nightModeCallback != null) {
                    nightModeCallback.invoke(((ReaderMenuBinding) readerMoreDialog.binding).readerShowParagraphCommentsSwitch.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 18:
                ReaderSettingView readerSettingView = (ReaderSettingView) this.target_;
                NullChecks.requireNotNullParam(readerSettingView, "this$0");
                // setMoreLayout(true) runs before onPreviousClick and runs even when no menu
                // listener is attached.
                readerSettingView.setMoreLayout(true);
                ReaderSettingView.MenuEventListener menuEventListener = readerSettingView.menuEventListener;
                if (menuEventListener != null) {
                    menuEventListener.onPreviousClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 19:
                RateDialog rateDialog = (RateDialog) this.target_;
                NullChecks.requireNotNullParam(rateDialog, "this$0");
                rateDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 20:
                EndBookGiftShareItem endBookGiftShareItem = (EndBookGiftShareItem) this.target_;
                NullChecks.requireNotNullParam(endBookGiftShareItem, "this$0");
                // The listener is not null-checked and receives the constant 19.
                endBookGiftShareItem.getListener().invoke(19);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 21:
                ReadingPreferenceFragment readingPreferenceFragment = (ReadingPreferenceFragment) this.target_;
                ReadingPreferenceFragment.Companion preferenceCompanion = ReadingPreferenceFragment.Companion;
                NullChecks.requireNotNullParam(readingPreferenceFragment, "this$0");
                ((ReadingPreferenceViewModel) readingPreferenceFragment.getViewModel()).loadPreferences();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 22:
                RewardsFragment rewardsFragment = (RewardsFragment) this.target_;
                NullChecks.requireNotNullParam(rewardsFragment, "this$0");
                DefaultStateHelper rewardsStateHelper = rewardsFragment.stateHelper;
                if (rewardsStateHelper == null) {
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
                // Order: reset the state helper, mark that more data can load, call bindMissions,
                // then clear pageCursor to an empty string. A missing loadMoreListener throws
                // after the state helper has already been reset.
                rewardsStateHelper.reset();
                LoadMoreRecyclerViewScrollListener loadMoreRecyclerViewScrollListener = rewardsFragment.loadMoreListener;
                if (loadMoreRecyclerViewScrollListener != null) {
                    loadMoreRecyclerViewScrollListener.setHasMoreData(true);
                    rewardsFragment.getViewModel().bindMissions();
                    rewardsFragment.pageCursor = "";
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    NullChecks.throwUninitialized("loadMoreListener");
                    throw null;
                }
                break;
            case 23:
                CheckInSuccessDialog checkInSuccessDialog = (CheckInSuccessDialog) this.target_;
                NullChecks.requireNotNullParam(checkInSuccessDialog, "this$0");
                checkInSuccessDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 24:
                MissionDailyItem missionDailyItem = (MissionDailyItem) this.target_;
                NullChecks.requireNotNullParam(missionDailyItem, "this$0");
                Function1 dailyCallback = missionDailyItem.getDailyListener();
                if (dailyCallback != null) {
                    // The daily listener is optional; when set, it receives the item's daily
                    // value.
                    dailyCallback.invoke(missionDailyItem.getDaily());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 25:
                SearchActivity searchActivity = (SearchActivity) this.target_;
                SearchActivity.Launcher searchLauncher = SearchActivity.Launcher;
                NullChecks.requireNotNullParam(searchActivity, "this$0");
                // The activity handles the dismissal itself. This branch adds only click tracking.
                searchActivity.dismissSearch();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 26:
                CommonTwoDialog commonTwoDialog = (CommonTwoDialog) this.target_;
                CommonTwoDialog.Companion commonTwoCompanion = CommonTwoDialog.Companion;
                NullChecks.requireNotNullParam(commonTwoDialog, "this$0");
                // The cancel callback, if set, runs before the dialog is dismissed.
                Function0<Unit> cancelCallback = commonTwoDialog.getOnCancelCallback();
                if (cancelCallback != null) {
                    cancelCallback.invoke();
                }
                commonTwoDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 27:
                SettingsFragment settingsFragment = (SettingsFragment) this.target_;
                NullChecks.requireNotNullParam(settingsFragment, "this$0");
                ExternalWebActivity.Launcher webLauncher = ExternalWebActivity.Launcher;
                Context webContext = settingsFragment.requireContext();
                NullChecks.requireNotNullNamed(webContext, "requireContext()");
                // Passes a fixed terms address and the fragment's context to the external web
                // launcher.
                webLauncher.launch(webContext, "https://web.reader.example/v1/main/term");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 28:
                AccountSettingFragment accountSettingFragment = (AccountSettingFragment) this.target_;
                NullChecks.requireNotNullParam(accountSettingFragment, "this$0");
                // When the line switch is already checked, the click opens the unbind dialog for
                // "line". Otherwise it follows the same show-then-sign-in order as case 13, using
                // the account_linking message.
                if (((AccountBindingLayout) accountSettingFragment.binding).lineSwitch.isChecked()) {
                    accountSettingFragment.showUnbindDialog("line");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    LoadingDialog accountLoadingDialog = accountSettingFragment.mLoadingDialog;
                    if (accountLoadingDialog != null) {
                        String linkingMessage = accountSettingFragment.getString(R.string.account_linking);
                        NullChecks.requireNotNullNamed(linkingMessage, "getString(R.string.account_linking)");
                        accountLoadingDialog.setMessage(linkingMessage);
                        LoadingDialog accountShownDialog = accountSettingFragment.mLoadingDialog;
                        if (accountShownDialog != null) {
                            accountShownDialog.show();
                            accountSettingFragment.getAuthManager().signIn(AuthType.AUTH_TYPE_LINE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        } else {
                            NullChecks.throwUninitialized("mLoadingDialog");
                            throw null;
                        }
                    } else {
                        NullChecks.throwUninitialized("mLoadingDialog");
                        throw null;
                    }
                }
                break;
            default:
                BindEmailOrForgotPwdFragment bindEmailFragment = (BindEmailOrForgotPwdFragment) this.target_;
                BindEmailOrForgotPwdFragment.Companion bindEmailCompanion = BindEmailOrForgotPwdFragment.Companion;
                NullChecks.requireNotNullParam(bindEmailFragment, "this$0");
                // String.valueOf turns the field text into a String: an empty field gives "", and
                // a null text gives the four-character string "null". The result is stored on the
                // fragment before the request reads it back.
                bindEmailFragment.verifyCode = String.valueOf(bindEmailFragment.getVerifyCodeRoot().codeField.getText());
                View progressView = bindEmailFragment.getVerifyCodeRoot().loadingProgress;
                NullChecks.requireNotNullNamed(progressView, "mVerifyCodeRoot.continueLoadingProgress");
                // The progress view is shown and the continue button
                // stops taking clicks before the request starts. Neither is undone in this branch.
                progressView.setVisibility(View.VISIBLE);
                bindEmailFragment.getVerifyCodeRoot().continueButton.setClickable(false);
                BindEmailViewModel bindEmailViewModel = bindEmailFragment.getViewModel();
                String email = bindEmailFragment.email;
                String type = bindEmailFragment.type;
                String code = bindEmailFragment.verifyCode;
                // The view model and all three strings are null-checked before the request chain
                // is built.
                Objects.requireNonNull(bindEmailViewModel);
                NullChecks.requireNotNullParam(email, "email");
                NullChecks.requireNotNullParam(type, "type");
                NullChecks.requireNotNullParam(code, "code");
                // The code check goes through the account use case, which takes the type before the code,
                // in the order the endpoint reads them.
                Single verifySingle = bindEmailViewModel.getUseCase().registerUser(email, type, code);
                ActionDispatchConsumer successAction = new ActionDispatchConsumer(bindEmailViewModel, 14);
                Objects.requireNonNull(verifySingle);
                // successAction is attached through SingleDoOnError, so it runs when registerUser
                // fails, and the error still continues downstream.
                io.reactivex.internal.operators.single.SingleDoOnError successSingle = new io.reactivex.internal.operators.single.SingleDoOnError<>(verifySingle, successAction);
                CloudBookMapper flatMapper = new CloudBookMapper(bindEmailViewModel, 16);
                // On success, the value is flat-mapped through CloudBookMapper into a second
                // Single. DispatchConsumer then runs on that Single's success value.
                SingleFlatMap map = new SingleFlatMap(successSingle, flatMapper);
                DispatchConsumer premiumAction = new DispatchConsumer(bindEmailViewModel, 18);
                io.reactivex.internal.operators.single.SingleDoOnSuccess mappedSingle = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(map, premiumAction);
                // The chain becomes a Completable. The mapped value is discarded, and only
                // completion or error passes on.
                io.reactivex.internal.operators.completable.CompletableFromSingle completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(mappedSingle);
                // onErrorComplete turns any error in the chain into completion, so subscribe()
                // needs no error handler. The disposable is kept by the view model, not the
                // fragment.
                io.reactivex.disposables.Disposable disposable = completable.onErrorComplete().subscribe();
                bindEmailViewModel.getDisposables().add(disposable);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }

    /**
     * Takes the target first and the kind second, the reverse of the field declaration order.
     */
    public ActivityCenterClickListener(Object target, int kind) {
        this.kind_ = kind;
        this.target_ = target;
    }
}
