/*
 * Routes callbacks from many screens, reactive chains and storage layers through one class: the
 * constructor pairs a host object with an integer branch, and each interface method casts host to
 * the type its caller expects. The methods serving several callers (apply, onFlowItemClick,
 * onItemChildClick, onLoadMoreRequested, onMenuItemClick) switch on branch, with the default case
 * covering every id not listed; the other methods ignore branch. Both fields are final, so one
 * instance always takes the same path. Case 23 of apply builds a nested instance with branch 24,
 * which reaches the default case and hands back its own host.
 */
package app.framework.common.ui.activitycenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.room.RoleCallback;

import app.framework.common.ui.bookdetail.BookDetailSubjectForwarder;
import app.framework.common.ui.bookdetail.BookDetailViewModel;
import app.framework.common.ui.bookdetail.CommentDialogFragment;
import app.framework.common.ui.bookdetail.DataActionRunnable;
import app.framework.common.ui.bookdetail.FolderTextView;
import app.framework.common.ui.bookdetail.epoxy_models.DetailBookIntroItem;
import app.framework.common.ui.download.DownloadViewModel;
import app.framework.common.ui.gift.giftwall.GiftWallFragment;
import app.framework.common.ui.library.ActionTypeSixViewModel;
import app.framework.common.ui.login.LoginActivity;
import app.framework.common.ui.login.LoginFragment;
import app.framework.common.ui.message.NotificationFragment;
import app.framework.common.ui.payment.CompleteOrder;
import app.framework.common.ui.payment.premium.DispatchConsumer;
import app.framework.common.ui.payment.premium.PremiumListFragment;
import app.framework.common.ui.profile.nickname.MultiplexedConsumer;
import app.framework.common.ui.profile.nickname.NickViewModel;
import app.framework.common.ui.reader.ReaderBookViewModel;
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment;
import app.framework.common.ui.rewards.RewardsViewModel;
import app.framework.common.ui.search.SearchActivity;
import app.framework.common.ui.search.hint.SearchHintFragment;
import app.framework.common.ui.search.result.SearchFilterLayout;
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment;

import app.network.ApiService;

import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.elritix.data.CoreStore;
import com.elritix.data.network.model.UserVipOwnerModel;

import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;

import java.util.List;

import app.book.model.BatchSubscribeDetail;
import app.book.model.Book;
import app.book.model.BookAndExtension;
import app.book.model.PaymentResult;
import app.book.model.PremiumDetail;
import app.book.model.Message;

import app.navigation.UrlRouter;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import app.platform.TopicQueue;
import app.platform.TopicAction;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import resource.Resource;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

import app.support.NullChecks;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;
import mapper.LockManager;

import app.transport.Encoding;

import elritix.io.component.widget.FlowLayout;

// One class for many callbacks; the branch id picks which body runs.
public final class CallbackDispatcher implements Function, Predicate, FolderTextView.OnFoldChangeListener,
        BaseQuickAdapter.RequestLoadMoreListener, SingleOnSubscribe, Toolbar.OnMenuItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, Function3, FlowLayout.OnFlowItemClickListener,
        SynchronizationGuard.CriticalSection, LockManager.CursorFunction, SuccessContinuation {
    /**
     * Selects the body in the switching methods; an id with no case runs the default body, which
     * casts host to that body's type.
     */
    public final int branch;
    /**
     * The object the callback works on; its runtime type must match what the branch and the
     * invoked interface expect, or the cast throws ClassCastException.
     */
    public final Object host;

    /**
     * Nothing is checked here; whether host fits branch is only tested when a callback runs.
     */
    public CallbackDispatcher(Object host, int branch) {
        this.branch = branch;
        this.host = host;
    }

    @Override
    public final void onFoldChange(boolean expanded) {
        // The fold listener carries no state of its own; the expanded flag goes straight to the
        // host intro item's arrow.
        DetailBookIntroItem.setArrowSelected((DetailBookIntroItem) this.host, expanded);
    }

    @Override
    public final Object execute() {
        ((ClientHealthMetricsStore) this.host).resetClientMetrics();
        return null;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.branch) {
            case 0:
                ActivityCenterViewModel activityCenterViewModel = (ActivityCenterViewModel) this.host;
                String str = (String) obj;
                // The null checks throw when host or the emitted value is null, so a null emission
                // fails the stream at this step.
                NullChecks.requireNotNullParam(activityCenterViewModel, "this$0");
                NullChecks.requireNotNullParam(str, "next");
                // Looks up the badge for the emitted id and maps it; any error is swapped for a
                // fallback value, so the outer stream keeps going instead of terminating.
                return new io.reactivex.internal.operators.single.SingleOnErrorReturn(activityCenterViewModel.repository.getUserBadge(str).map(androidx.room.d_2.e), androidx.room.c_2.d, null);
            case 1:
                BookDetailViewModel bookDetailViewModel = (BookDetailViewModel) this.host;
                Book book = (Book) obj;
                NullChecks.requireNotNullParam(bookDetailViewModel, "this$0");
                NullChecks.requireNotNullParam(book, "it");
                // The emitted book is only null-checked; the lookup uses the view model's own
                // bookId, and each success is forwarded through the subject forwarder built with
                // id 3.
                return new io.reactivex.internal.operators.single.SingleDoOnSuccess(bookDetailViewModel.readRepository.getSearchHistory(bookDetailViewModel.bookId, null), new BookDetailSubjectForwarder(bookDetailViewModel, 3));
            case 4:
                DownloadViewModel downloadViewModel = (DownloadViewModel) this.host;
                app.book.model.Download download = (app.book.model.Download) obj;
                NullChecks.requireNotNullParam(downloadViewModel, "this$0");
                NullChecks.requireNotNullParam(download, "it");
                // fetchBook runs while the completable is being built, so it happens even if the
                // returned completable is never subscribed.
                downloadViewModel.fetchBook();
                // onErrorComplete turns a failure to load local info into plain completion.
                return new io.reactivex.internal.operators.completable.CompletableFromSingle(downloadViewModel.userRepository.getLocalBookInfo()).onErrorComplete();
            case 9:
                CompleteOrder order = (CompleteOrder) this.host;
                PaymentResult paymentResult = (PaymentResult) obj;
                NullChecks.requireNotNullParam(order, "$order");
                NullChecks.requireNotNullParam(paymentResult, "it");
                // Copies the order's channel into the emitted result, changing that object in
                // place, before wrapping it.
                paymentResult.setPayload(order.channel);
                return new Resource<>(paymentResult);
            case 11:
                NickViewModel nicknameViewModel = (NickViewModel) this.host;
                String str2 = (String) obj;
                NullChecks.requireNotNullParam(nicknameViewModel, "this$0");
                NullChecks.requireNotNullParam(str2, "it");
                // Imports by the emitted string; completion and error each fire their own
                // side-effect handler first, then the error is swallowed so the chain completes.
                return nicknameViewModel.getRepository().importBook(str2).doOnComplete(new DataActionRunnable(nicknameViewModel, 1)).doOnError(new DispatchConsumer(nicknameViewModel, 4)).onErrorComplete();
            case 14:
                RewardsViewModel rewardsViewModel = (RewardsViewModel) this.host;
                Integer num2 = (Integer) obj;
                NullChecks.requireNotNullParam(rewardsViewModel, "this$0");
                NullChecks.requireNotNullParam(num2, "id");
                // The id is captured in the mapper so the mapped response can carry it; errors are
                // replaced by a fallback value.
                return new io.reactivex.internal.operators.single.SingleOnErrorReturn(rewardsViewModel.rewardsUseCase.unfollowUser(num2).map(new RoleCallback(num2, 12)), androidx.room.d_2.L, null);
            case 15:
                Integer id = (Integer) this.host;
                Message rewardResponse = (Message) obj;
                NullChecks.requireNotNullParam(id, "$id");
                NullChecks.requireNotNullParam(rewardResponse, "it");
                // The message content is discarded and only the captured id is wrapped: with host
                // 42, any message yields Resource(42).
                return new Resource<>(id);
            case 21:
                EventStore eventStore = (EventStore) this.host;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                Encoding encoding = new Encoding("proto");
                // Clears dropped-event records first, then stamps the upload time from the wall clock
                // on the same database; the result is always null.
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + System.currentTimeMillis())
                        .execute();
                return null;
            case 23:
                final CoreStore coreStore = (CoreStore) this.host;
                NullChecks.requireNotNullParam(coreStore, "$store");
                // Requests VIP detail; on success the consumer built with id 18 sees the response,
                // then the branch-24 map replaces it with obj, the value this step received. On
                // error, the role callback with id 25, which also holds obj, supplies the value.
                // So input x gives x downstream after the side effect.
                return new io.reactivex.internal.operators.single.SingleOnErrorReturn(new io.reactivex.internal.operators.single.SingleDoOnSuccess(((ApiService) coreStore.apiService.service).getVipDetail(), new MultiplexedConsumer(coreStore, 18)).map(new CallbackDispatcher(obj, 24)), new RoleCallback(obj, 25), null);
            default:
                // Reached by branch 24 among others: the model is only null-checked, and host,
                // which case 23 set to its own input, is returned.
                Object result = this.host;
                NullChecks.requireNotNullParam((UserVipOwnerModel) obj, "it");
                return result;
        }
    }

    @Override
    public final Task then(Object obj) {
        // Host holds the topic string and the emitted value is the client the action is queued on.
        String str = (String) this.host;
        TopicQueue platformClient = (TopicQueue) obj;
        Task<Void> task = platformClient.enqueue(new TopicAction("U", str));
        // Sync is requested after queuing, but the task returned is the enqueue's, so callers
        // chain on the enqueue and not on the sync.
        platformClient.syncIfNeeded();
        return task;
    }

    @Override
    public final Object apply(Object bookValue, Object firstFlag, Object secondFlag) {
        ReaderBookViewModel readerViewModel2 = (ReaderBookViewModel) this.host;
        BookAndExtension bookAndExtension = (BookAndExtension) bookValue;
        boolean booleanValue = ((Boolean) firstFlag).booleanValue();
        boolean booleanValue2 = ((Boolean) secondFlag).booleanValue();
        NullChecks.requireNotNullParam(readerViewModel2, "this$0");
        NullChecks.requireNotNullParam(bookAndExtension, "book");
        // A book bought whole is never locked; otherwise it is locked once lastSyncTime, in
        // seconds, is not after now. Example: lastSyncTime 1000 and now 1500 s gives locked true.
        boolean locked = !bookAndExtension.getBook().getWholeSubscribe() && readerViewModel2.lastSyncTime <= System.currentTimeMillis() / 1000;
        // The section id and lock flag are pushed into the view model before the extension is
        // returned, so subscribers to errorSubject see the flag first.
        readerViewModel2.retryCount = bookAndExtension.getBook().getSectionId();
        readerViewModel2.errorSubject.onNext(Boolean.valueOf(locked));
        return bookAndExtension.getExtension();
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        ActionTypeSixViewModel actionTypeSixViewModel = (ActionTypeSixViewModel) this.host;
        NullChecks.requireNotNullParam(actionTypeSixViewModel, "this$0");
        // Emits the book list at subscription time, so each subscriber triggers its own getBooks
        // call.
        singleEmitter.onSuccess(actionTypeSixViewModel.getBooks());
    }

    @Override
    public final void onFlowItemClick(View view, View child, int position) {
        switch (this.branch) {
            case 16:
                SearchHintFragment searchHintFragment = (SearchHintFragment) this.host;
                SearchHintFragment.Companion companion = SearchHintFragment.Companion;
                NullChecks.requireNotNullParam(searchHintFragment, "this$0");
                // Position indexes the host's keyword list; a position outside it throws.
                Object obj = searchHintFragment.getKeywords().get(position);
                NullChecks.requireNotNullNamed(obj, "mHistoryKeywords[position]");
                String str = (String) obj;
                // Posts the tapped keyword on the default EventBus for the search screen's
                // subscribers.
                org.greenrobot.eventbus.EventBus.getDefault().post(SearchActivity.HistoryEvent.EVENT.setKeyword(str));
                return;
            default:
                SearchFilterLayout.onOptionClick((SearchFilterLayout) this.host, child);
                return;
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (this.branch) {
            case 10:
                PremiumListFragment premiumListFragment = (PremiumListFragment) this.host;
                NullChecks.requireNotNullParam(premiumListFragment, "this$0");
                UrlRouter urlRouter = new UrlRouter();
                Context requireContext = premiumListFragment.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                Object item = premiumListFragment.adapter.getItem(position);
                NullChecks.requireNonNull(item);
                // When the router cannot open the item's action, the login screen is started
                // instead.
                if (!urlRouter.openUrl(requireContext, ((PremiumDetail) item).action, "other", "0")) {
                    LoginActivity.launcher launcher = LoginActivity.launcher;
                    Context requireContext2 = premiumListFragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext2, "requireContext()");
                    launcher.start(requireContext2);
                }
                return;
            default:
                // Comment-list clicks are handed to the host fragment's own handler along with the
                // adapter, view and position.
                CommentFloatFragment.onCommentItemChildClick((CommentFloatFragment) this.host, baseQuickAdapter, view, position);
                return;
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        switch (this.branch) {
            case 5:
                GiftWallFragment giftWallFragment = (GiftWallFragment) this.host;
                GiftWallFragment.Companion giftWallCompanion = GiftWallFragment.Companion;
                NullChecks.requireNotNullParam(giftWallFragment, "this$0");
                // The next page starts at the count already loaded: 20 items shown gives
                // loadPage(20).
                giftWallFragment.getViewModel().loadPage(giftWallFragment.getAdapter().getData().size());
                return;
            default:
                BatchSubscribeLogFragment batchSubscribeLogFragment = (BatchSubscribeLogFragment) this.host;
                BatchSubscribeLogFragment.Companion companion = BatchSubscribeLogFragment.Companion;
                NullChecks.requireNotNullParam(batchSubscribeLogFragment, "this$0");
                List<BatchSubscribeDetail> data = batchSubscribeLogFragment.getAdapter().getData();
                NullChecks.requireNotNullNamed(data, "mAdapter.data");
                // Same offset rule as the gift wall: the page offset equals the adapter's current
                // size.
                batchSubscribeLogFragment.getViewModel().loadPage(data.size());
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.branch) {
            case 7:
                LoginFragment loginFragment = (LoginFragment) this.host;
                NullChecks.requireNotNullParam(loginFragment, "this$0");
                // Only the skip item pops the back stack and logs; every item is still
                // auto-tracked and reported as handled.
                if (menuItem.getItemId() == com.storyteller.app.R.id.login_skip) {
                    loginFragment.requireActivity().getSupportFragmentManager().popBackStack();
                    AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                    // A logger that was never set throws here, so the back stack pop happens but
                    // neither analytics call runs.
                    if (fbLogger == null) {
                        NullChecks.throwUninitializedProperty("mFbLogger");
                        throw null;
                    }
                    fbLogger.logEvent("mine_login_skip", null);
                    PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                    // Same guard for the analytics client; without it trackLoginSkip is never
                    // reached.
                    if (analytics == null) {
                        NullChecks.throwUninitializedProperty("mAnalytics");
                        throw null;
                    }
                    analytics.trackLoginSkip();
                }
                SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                return true;
            default:
                NotificationFragment.onToolbarMenuItemClick((NotificationFragment) this.host, menuItem);
                // The notification toolbar reports false, so the toolbar treats the click as not
                // handled.
                return false;
        }
    }

    /**
     * Filter for comment text: text not matching the spam pattern passes with true; matching text
     * shows an error and is dropped with false.
     */
    @Override
    public final boolean test(Object obj) {
        CommentDialogFragment commentDialogFragment = (CommentDialogFragment) this.host;
        String str = (String) obj;
        CommentDialogFragment.Companion commentDialogFragmentFactory = CommentDialogFragment.Companion;
        NullChecks.requireNotNullParam(commentDialogFragment, "this$0");
        NullChecks.requireNotNullParam(str, "it");
        if (!CommentDialogFragment.SPAM_PATTERN.matches(str)) {
            return true;
        }
        Context context = commentDialogFragment.getContext();
        Context messageContext = commentDialogFragment.getContext();
        // The context is read twice; with no context attached, the message passed along is null.
        com.bumptech.glide.f_2.w(context,
                messageContext == null ? null
                : messageContext.getString(com.storyteller.app.R.string.message_comment_error_rule));
        return false;
    }
}
