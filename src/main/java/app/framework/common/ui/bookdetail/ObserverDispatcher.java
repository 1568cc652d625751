/*
 * Routes many screens' Rx callbacks through one class: the constructor fixes a case number and a
 * target object, and each accept call casts both the target and the emitted value to the types
 * that case expects. Most cases do one of three things: push the value into a subject held by a
 * view model, wrap a Throwable into an error Resource for such a subject, or update a fragment's
 * views. The payment cases pass data from one to another: case 28 builds CompleteOrder objects,
 * case 25 copies an order's channel into a PaymentResult payload, and case 27 uses that payload to
 * look up a payment client. apply ignores its input beyond a null check and returns the target
 * unchanged. The only state here is the two final fields; everything that changes lives in the
 * targets.
 */
package app.framework.common.ui.bookdetail;

import com.elritix.common.exception.ResolvedErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.BaseFragment;
import app.framework.common.ui.bookdetail.index.BookDetailViewModel;
import app.framework.common.ui.bookdetail.index.BookIndexFragment;
import app.framework.common.ui.bookdetail.index.CatalogAdapter;
import app.framework.common.ui.bookdetail.topfans.TopFansFragment;
import app.framework.common.ui.comment.ChannelActionConsumer;
import app.framework.common.ui.comment.CommentFragment;
import app.framework.common.ui.comment.CommentViewModel;
import app.framework.common.ui.comment.PaymentActionConsumer;
import app.framework.common.ui.download.ChapterDownloadFragment;
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment;
import app.framework.common.ui.download.manage.DownloadManageViewModel;
import app.framework.common.ui.feedback.submit.SubmitViewModel;
import app.framework.common.ui.genre.more.GenreMoreViewModel;
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog;
import app.framework.common.ui.gift.GiftsPackVoteViewModel;
import app.framework.common.ui.gift.giftwall.GiftWallFragment;
import app.framework.common.ui.history.HistoryFragment;
import app.framework.common.ui.history.HistorySelectAdapter;
import app.framework.common.ui.home.HomeViewModel;
import app.framework.common.ui.home.channel.ChannelRecommendFragment;
import app.framework.common.ui.home.channel.ChannelViewModel;
import app.framework.common.ui.home.tag.TagBookListFragment;
import app.framework.common.ui.login.email.EmailLoginViewModel;
import app.framework.common.ui.login.email.LoginEmailFragment;
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment;
import app.framework.common.ui.main.MainViewModel;
import app.framework.common.ui.mine.MineViewModel;
import app.framework.common.ui.payment.CompleteOrder;
import app.framework.common.ui.payment.dialog.DirectPaymentFragment;
import app.framework.common.ui.payment.dialog.PaymentDialogFragment;
import app.framework.common.ui.payment.dialog.PaymentDialogViewModel;
import app.framework.common.widgets.DefaultStateHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.support.NullChecks;

import com.elritix.data.UserPreferenceStore;
import com.elritix.data.network.model.BalanceModel;

import comment.Comment;

import app.ui.binding.BookListBinding;
import app.ui.binding.ChapterDownloadBinding;
import app.ui.binding.DownloadListBinding;
import app.ui.binding.ChapterContentBinding;
import app.ui.binding.BookCommentBinding;
import app.ui.binding.HistoryBinding;
import app.ui.binding.EmailLoginBinding;
import app.ui.binding.VerifyCodeBinding;
import app.ui.binding.TagListBinding;

import app.dialog.LoadingDialog;

import app.startup.ErrorMessageHelper;

import group.deny.app.analytics.AnalyticsTracker;
import group.deny.app.analytics.SensorsAnalytics;
import group.deny.app.util.AppUtils;
import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;

import app.book.model.ActOperation;
import app.book.model.ChapterDownloadItem;
import app.book.model.Message;
import app.book.model.Pagination;
import app.book.model.PaymentOrder;
import app.book.model.PaymentResult;
import app.book.model.ReadLogItem;
import app.book.model.Recommend;
import app.book.model.Score;
import app.book.model.StoreRecommend;
import app.book.model.SubRecommend;
import app.book.model.User;
import app.book.model.WelfareSign;

import billing.ProductLabel;

import resource.Resource;
import resource.ResourceState;

import io.reactivex.Single;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.search.model.SearchFilter;

import androidx.collection.ArraySet;

import app.state.AppState;

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import androidx.viewbinding.ViewBinding;

/**
 * Rx consumer and mapper shared by several screens; {@link #caseId} selects which callback runs
 * against {@link #target}.
 */
public final class ObserverDispatcher implements Consumer, Function {
    /**
     * Chooses the branch in accept and apply; any value outside 0 to 28, negatives included, falls
     * to the default branch, which expects a PaymentDialogViewModel target.
     */
    public final int caseId;
    /**
     * Receiver of the callback, cast to a different type per case, so it must match caseId or the
     * cast throws ClassCastException on the first event.
     */
    public final Object target;

    /**
     * Runs one switch branch per call and always returns afterwards, so nothing falls through
     * between cases; a value of the wrong type for the case fails at its cast before any side
     * effect.
     */
    @Override
    public void accept(Object obj) {
        int caseId = this.caseId;
        // Only case 12 reads this: if the pagination has no next page, the view model's page is
        // reset to this 0.
        int page = 0;
        switch (caseId) {
            case 0: {
                CommentDialogFragment fragment = (CommentDialogFragment) this.target;
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
                CommentDialogFragment.Companion companion = CommentDialogFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                ChapterContentBinding binding = fragment.mBinding;
                // The binding must exist before events arrive; if throwUninitialized returns, the
                // throw null raises a NullPointerException, so the lines below never see a null
                // binding.
                if (binding == null) {
                    NullChecks.throwUninitialized("mBinding");
                    throw null;
                }
                Editable editable = event.getEditable();
                // The counter shows the length capped at 500, and 0 when there is no editable; for
                // example, pasting 520 characters shows 500 before the extra text is cut.
                binding.commentEditCount.setText(String.valueOf(editable == null ? 0 : Math.min(editable.length(), 500)));
                // Deleting characters 500 onward trims the text back to the cap, so the shown
                // count and the actual text agree; text at or under 500 characters is left alone.
                if (editable != null && editable.length() > 500) {
                    editable.delete(500, editable.length());
                }
                return;
            }
            case 1: {
                ReportBookViewModel viewModel = (ReportBookViewModel) this.target;
                Resource resource = (Resource) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Forwards the resource unchanged, whatever its state, to the view model's
                // subject.
                viewModel.blockSubject.onNext(resource);
                return;
            }
            case 2: {
                BookDetailAuthViewModel viewModel = (BookDetailAuthViewModel) this.target;
                Throwable error = (Throwable) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Turns a failure into an error Resource pushed to the subject, so observers
                // receive it as data and their stream is not ended by the Throwable.
                PublishSubject<Resource<Score>> subject = viewModel.itemSubject;
                // The code and description of the error state both come from the Throwable through
                // h_2 before they are wrapped.
                int code = androidx.appcompat.widget.h_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                ResourceState.ErrorState errorState = new ResourceState.ErrorState(code, desc);
                subject.onNext(new Resource<>(errorState));
                return;
            }
            case 3: {
                BookIndexFragment fragment = (BookIndexFragment) this.target;
                List chapters = (List) obj;
                BookIndexFragment.Companion companion = BookIndexFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                CatalogAdapter adapter = fragment.getAdapter();
                NullChecks.checkExpression(chapters, "chapters");
                // The adapter is dereferenced below, so a null adapter fails here with a
                // NullPointerException and not partway through the update.
                Objects.requireNonNull(adapter);
                // Clearing before adding replaces the whole catalog, so repeated emissions do not
                // stack chapters; an empty list leaves the catalog empty.
                adapter.getCatalog().clear();
                adapter.getCatalog().addAll(chapters);
                // A full refresh is needed because the entire backing list was swapped.
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                BookDetailViewModel viewModel = (BookDetailViewModel) this.target;
                User user = (User) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Hands the emitted user straight to the view model's status subject.
                viewModel.statusSubject.onNext(user);
                return;
            }
            case 5: {
                TopFansFragment fragment = (TopFansFragment) this.target;
                kotlin.Unit event = (kotlin.Unit) obj;
                // The Unit value carries nothing; each emission only triggers a reload of rewards.
                fragment.getMViewModel().loadRewards();
                return;
            }
            case 6: {
                CommentFragment fragment = (CommentFragment) this.target;
                Resource resource = (Resource) obj;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                NullChecks.checkExpression(resource, "it");
                ResourceState state = resource.state;
                // The Triple holds the adapter position first and the comment id second; its third
                // element is not read here.
                Triple data = (Triple) resource.data;
                if (state instanceof ResourceState.SuccessState) {
                    if (data != null) {
                        // Reads the item at the stored position before removing it, because the
                        // list may have changed since the delete was requested.
                        Comment item = (Comment) fragment.getAdapter().getItem(((Number) data.getFirst()).intValue());
                        // Removes only if the comment at that position still has the expected id;
                        // on a mismatch the list and the count are left untouched.
                        if (item != null && item.getCommentId() == ((Number) data.getSecond()).intValue()) {
                            fragment.getAdapter().remove(((Number) data.getFirst()).intValue());
                            // Keeps the shown total in step with the removal; for example, a total
                            // of 3 becomes 2 and the header is reformatted with "2".
                            int remaining = fragment.totalComments - 1;
                            fragment.totalComments = remaining;
                            // Once the total reaches zero or below, the count text is not updated;
                            // the state helper shows the empty view.
                            if (remaining > 0) {
                                ViewBinding binding = fragment.getMBinding();
                                NullChecks.checkNotNull(binding);
                                TextView textView = ((BookCommentBinding) binding).commentsSize;
                                String string = fragment.getString(com.storyteller.app.R.string.dialog_comment_total_des);
                                NullChecks.checkExpression(string, "getString(R.string.dialog_comment_total_des)");
                                // The resource string takes one argument, the new total as a
                                // string.
                                String format = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(fragment.totalComments)}, 1));
                                NullChecks.checkExpression(format, "format(format, *args)");
                                textView.setText(format);
                            } else {
                                DefaultStateHelper stateHelper = fragment.stateHelper;
                                if (stateHelper == null) {
                                    NullChecks.throwUninitialized("mStateHelper");
                                    throw null;
                                }
                                stateHelper.showEmpty();
                            }
                        }
                        // Sets RESULT_OK whenever the success carries data, even when the id check
                        // above skipped the removal.
                        fragment.requireActivity().setResult(Activity.RESULT_OK);
                    }
                } else if (state instanceof ResourceState.ErrorState) {
                    Context context = fragment.requireContext();
                    NullChecks.checkExpression(context, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) state;
                    // Error states are turned into display text from their code and description,
                    // then passed with the fragment's context to f_2.w.
                    String message = ErrorMessageHelper.buildMessage(context, errorState.code, errorState.desc);
                    com.bumptech.glide.f_2.w(fragment.getContext(), message);
                }
                return;
            }
            case 7: {
                CommentViewModel viewModel = (CommentViewModel) this.target;
                Pair pair = (Pair) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // The pair's second element is the comment to vote on; the pair itself is passed
                // to both side-effect consumers.
                NullChecks.checkExpression(pair, "it");
                Comment comment = (Comment) pair.getSecond();
                // Requests the opposite of the current vote state, so each call toggles: a voted
                // comment is un-voted and the reverse.
                Single voteTask = viewModel.commentRepository.likeComment(comment.getCommentId(), !comment.isVoted());
                ChannelActionConsumer channelAction = new ChannelActionConsumer(comment, viewModel, pair, 0);
                Objects.requireNonNull(voteTask);
                // The success action wraps the raw request, and the error action wraps that, so a
                // failure inside the success action also reaches the error action.
                io.reactivex.internal.operators.single.SingleDoOnSuccess withChannelAction =
                        new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(voteTask, channelAction);
                PaymentActionConsumer paymentAction = new PaymentActionConsumer(comment, viewModel, pair, 0);
                // Subscribing here starts the request at once; no result is consumed beyond the
                // two side effects.
                io.reactivex.disposables.Disposable disposable =
                        new io.reactivex.internal.operators.single.SingleDoOnError<>(withChannelAction, paymentAction).subscribe();
                // Adding the subscription to the view model's container ties its lifetime to the
                // view model rather than to this dispatcher.
                viewModel.disposables.add(disposable);
                return;
            }
            case 8: {
                ChapterDownloadFragment fragment = (ChapterDownloadFragment) this.target;
                Boolean result = (Boolean) obj;
                ChapterDownloadFragment.Companion companion = ChapterDownloadFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                // Dismisses the subscribe loading dialog only if it is showing, which avoids
                // dismissing a dialog that was never shown; the Boolean result is not read.
                if (fragment.getMSubscribeLoadingDialog().isShowing()) {
                    fragment.getMSubscribeLoadingDialog().dismiss();
                }
                ViewBinding binding = fragment.getMBinding();
                NullChecks.checkNotNull(binding);
                // With auto-load on, the flow goes on to download the chapters, if download info
                // exists; otherwise the screen reports the unlock and finishes its activity.
                if (((ChapterDownloadBinding) binding).autoLoadSwitch.isChecked()) {
                    ChapterDownloadItem downloadItem = fragment.downloadInfo;
                    if (downloadItem != null) {
                        fragment.downloadChapters(downloadItem);
                    }
                } else {
                    com.bumptech.glide.f_2.w(fragment.requireContext(),
                            fragment.getString(com.storyteller.app.R.string.download_success_unlock));
                    fragment.requireActivity().finish();
                }
                return;
            }
            case 9: {
                BaseFragment fragment = (ChapterDownloadManageFragment) this.target;
                Integer position = (Integer) obj;
                ChapterDownloadManageFragment.Companion companion = ChapterDownloadManageFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                ViewBinding binding = fragment.getMBinding();
                NullChecks.checkNotNull(binding);
                RecyclerView recyclerView = ((DownloadListBinding) binding).downloadList;
                NullChecks.checkExpression(position, "it");
                // Scrolls the download list to the emitted position; a null position would fail at
                // the unboxing.
                recyclerView.scrollToPosition(position.intValue());
                return;
            }
            case 10: {
                DownloadManageViewModel viewModel = (DownloadManageViewModel) this.target;
                Recommend recommend = (Recommend) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Passes the recommendation through to the view model's status subject.
                viewModel.getStatusSubject().onNext(recommend);
                return;
            }
            case 11: {
                SubmitViewModel viewModel = (SubmitViewModel) this.target;
                Message message = (Message) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Passes the message through to the view model's state subject.
                viewModel.getStateSubject().onNext(message);
                return;
            }
            case 12: {
                GenreMoreViewModel viewModel = (GenreMoreViewModel) this.target;
                Resource resource = (Resource) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // The resource is forwarded before the page number is updated, so anything
                // handling it on this same call still sees the previous page.
                viewModel.loadMoreSubject.onNext(resource);
                Pagination pagination = (Pagination) resource.data;
                // The page comes from the pagination's next field; for example, next = 3 sets page
                // 3, while missing data or a null next resets it to 0.
                if (pagination != null) {
                    Integer next = pagination.getNext();
                    if (next != null) {
                        page = next.intValue();
                    }
                }
                viewModel.page = page;
                return;
            }
            case 13: {
                androidx.fragment.app.DialogFragment dialog = (GiftsPackVoteFragmentDialog) this.target;
                kotlin.Unit event = (kotlin.Unit) obj;
                GiftsPackVoteFragmentDialog.Launcher launcher = GiftsPackVoteFragmentDialog.Launcher;
                NullChecks.checkParameter(dialog, "this$0");
                // The Unit carries no data; each emission closes the dialog.
                dialog.dismiss();
                return;
            }
            case 14: {
                GiftsPackVoteViewModel viewModel = (GiftsPackVoteViewModel) this.target;
                Throwable error = (Throwable) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Same error wrapping as case 2, here for the pair subject of the gifts pack vote
                // view model.
                io.reactivex.subjects.BehaviorSubject<Resource<Pair<Integer, Integer>>> subject = viewModel.getPairSubject();
                int code = androidx.appcompat.widget.h_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                ResourceState.ErrorState errorState = new ResourceState.ErrorState(code, desc);
                subject.onNext(new Resource<>(errorState));
                return;
            }
            case 15: {
                GiftWallFragment fragment = (GiftWallFragment) this.target;
                kotlin.Unit event = (kotlin.Unit) obj;
                GiftWallFragment.Companion companion = GiftWallFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                // Reloads from page 0 and flags the fragment for refresh, so the wall starts over
                // instead of appending.
                fragment.getViewModel().loadPage(0);
                fragment.setNeedsRefresh(true);
                return;
            }
            case 16: {
                HistoryFragment fragment = (HistoryFragment) this.target;
                kotlin.Unit event = (kotlin.Unit) obj;
                HistoryFragment.Companion companion = HistoryFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                ViewBinding binding = fragment.getMBinding();
                NullChecks.checkNotNull(binding);
                // The checkbox acts as a toggle: when checked it is unchecked and the selection
                // cleared, otherwise it is checked and every item selected.
                if (((HistoryBinding) binding).selectAllCheckBox.isChecked()) {
                    ViewBinding current = fragment.getMBinding();
                    NullChecks.checkNotNull(current);
                    ((HistoryBinding) current).selectAllCheckBox.setChecked(false);
                    fragment.getMAdapter().clearSelection();
                } else {
                    ViewBinding current = fragment.getMBinding();
                    NullChecks.checkNotNull(current);
                    ((HistoryBinding) current).selectAllCheckBox.setChecked(true);
                    HistorySelectAdapter adapter = fragment.getMAdapter();
                    // Adds to the existing selected ids, so ids already present in the set stay
                    // present only once.
                    ArraySet selectedIds = adapter.getSelectedIds();
                    Iterable data = adapter.getData();
                    NullChecks.checkExpression(data, "data");
                    // The list capacity is the data's size when the data is a collection, and 10
                    // otherwise.
                    ArrayList bookIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(data, 10));
                    Iterator iterator = data.iterator();
                    while (iterator.hasNext()) {
                        // Each read-log item contributes its book id, so the selected ids are book
                        // ids, not positions.
                        bookIds.add(Integer.valueOf(((ReadLogItem) iterator.next()).getBookId()));
                    }
                    selectedIds.addAll(bookIds);
                    // Adds to the selected positions the collection f_2.A builds from 0 and the
                    // item count.
                    kotlin.collections.CollectionsKt.addAll(adapter.getSelectedPositions(), com.bumptech.glide.f_2.A(0, adapter.getData().size()));
                    // Emits the item count as the selection count; for example, 12 history items
                    // emit 12.
                    adapter.getSelectedCount().emit(adapter.getData().size());
                    // A full refresh redraws every row's checked state at once.
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 17: {
                HomeViewModel viewModel = (HomeViewModel) this.target;
                Resource resource = (Resource) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Forwards the recommendation resource to the home view model unchanged.
                viewModel.recommendSubject.onNext(resource);
                return;
            }
            case 18: {
                ChannelRecommendFragment fragment = (ChannelRecommendFragment) this.target;
                Resource resource = (Resource) obj;
                ChannelRecommendFragment.Companion companion = ChannelRecommendFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                NullChecks.checkExpression(resource, "it");
                ResourceState state = resource.state;
                // Done and Success are compared by equality with their single instances, while the
                // error state is tested by type because it carries a code and description.
                if (NullChecks.areEqual(state, ResourceState.Done.INSTANCE)) {
                    DefaultStateHelper stateHelper = fragment.mStateHelper;
                    if (stateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    // On Done the state helper is only reset; the refresh indicator and content
                    // are left as they are.
                    stateHelper.reset();
                } else if (NullChecks.areEqual(state, ResourceState.SuccessState.INSTANCE)) {
                    ViewBinding binding = fragment.getMBinding();
                    NullChecks.checkNotNull(binding);
                    Toolbar toolbar = ((BookListBinding) binding).toolbar;
                    SubRecommend titleData = (SubRecommend) resource.data;
                    // The toolbar title is cleared to null when the success carries no data.
                    toolbar.setTitle(titleData == null ? null : titleData.getTitle());
                    SubRecommend subRecommend = (SubRecommend) resource.data;
                    if (subRecommend != null) {
                        List<StoreRecommend> recommends = subRecommend.getRecommends();
                        // Content is shown only when there is a recommendation list; success
                        // without one updates the title but leaves the state helper unchanged.
                        if (recommends != null) {
                            fragment.getChannelController().setHomePage(recommends);
                            DefaultStateHelper stateHelper = fragment.mStateHelper;
                            if (stateHelper == null) {
                                NullChecks.throwUninitialized("mStateHelper");
                                throw null;
                            }
                            stateHelper.showContent();
                        }
                    }
                    // The refresh indicator is stopped on every success, whether or not content
                    // was shown.
                    ViewBinding current = fragment.getMBinding();
                    NullChecks.checkNotNull(current);
                    ((BookListBinding) current).refreshLayout.setRefreshing(false);
                } else if (state instanceof ResourceState.ErrorState) {
                    ViewBinding binding = fragment.getMBinding();
                    NullChecks.checkNotNull(binding);
                    ((BookListBinding) binding).refreshLayout.setRefreshing(false);
                    Context context = fragment.requireContext();
                    NullChecks.checkExpression(context, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resource.state;
                    String message = ErrorMessageHelper.buildMessage(context, errorState.code, errorState.desc);
                    DefaultStateHelper stateHelper = fragment.mStateHelper;
                    if (stateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    // The description is set before showError so the error view appears with the
                    // message already in place.
                    stateHelper.setErrorDesc(message);
                    DefaultStateHelper errorStateHelper = fragment.mStateHelper;
                    if (errorStateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    errorStateHelper.showError();
                }
                return;
            }
            case 19: {
                ChannelViewModel viewModel = (ChannelViewModel) this.target;
                Resource resource = (Resource) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Passes the channel resource through to the view model's state subject.
                viewModel.stateSubject.onNext(resource);
                return;
            }
            case 20: {
                TagBookListFragment fragment = (TagBookListFragment) this.target;
                Resource resource = (Resource) obj;
                TagBookListFragment.Companion companion = TagBookListFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                NullChecks.checkExpression(resource, "it");
                ResourceState state = resource.state;
                // On success the old filter views and both selected filters are cleared first, so
                // the new filter data starts with no selection.
                if (NullChecks.areEqual(state, ResourceState.SuccessState.INSTANCE)) {
                    ViewBinding binding = fragment.getMBinding();
                    NullChecks.checkNotNull(binding);
                    ((TagListBinding) binding).filterGroup.removeAllViews();
                    fragment.getViewModel().setSelectedFilter(null);
                    fragment.getViewModel().setSecondaryFilter(null);
                    SearchFilter searchFilter = (SearchFilter) resource.data;
                    if (searchFilter != null) {
                        // The filter layout is filled only when the success carries a search
                        // filter; with none, the group stays empty.
                        fragment.getFilterLayout().setData(searchFilter);
                    }
                } else {
                    boolean isError = state instanceof ResourceState.ErrorState;
                }
                return;
            }
            case 21: {
                EmailLoginViewModel viewModel = (EmailLoginViewModel) this.target;
                Message message = (Message) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Forwards the login message to the view model's login results subject.
                viewModel.getLoginResults().onNext(message);
                return;
            }
            case 22: {
                BaseFragment fragment = (LoginEmailFragment) this.target;
                Long tick = (Long) obj;
                // The emitted tick value is not read; each emission only focuses the field and
                // shows the keyboard.
                NullChecks.checkParameter(fragment, "this$0");
                ViewBinding binding = fragment.getMBinding();
                NullChecks.checkNotNull(binding);
                ((EmailLoginBinding) binding).editEmail.requestFocus();
                ViewBinding current = fragment.getMBinding();
                NullChecks.checkNotNull(current);
                // Focus is requested first so the keyboard opens for the email field.
                AppUtils.setKeyboardVisible(((EmailLoginBinding) current).editEmail, true);
                return;
            }
            case 23: {
                LoginEmailVerifyCodeFragment fragment = (LoginEmailVerifyCodeFragment) this.target;
                Message message = (Message) obj;
                NullChecks.checkParameter(fragment, "this$0");
                ViewBinding binding = fragment.getMBinding();
                NullChecks.checkNotNull(binding);
                View loadingProgress = ((VerifyCodeBinding) binding).loginLoadingProgress;
                NullChecks.checkExpression(loadingProgress, "mBinding.loginLoadingProgress");
                // The progress view is hidden and the sign-in button is
                // re-enabled before the error is handled, so the user can try again on every
                // failure path.
                loadingProgress.setVisibility(View.GONE);
                ViewBinding buttonBinding = fragment.getMBinding();
                NullChecks.checkNotNull(buttonBinding);
                ((VerifyCodeBinding) buttonBinding).btnSignIn.setClickable(true);
                // Only code 9064 marks the code field: the tips view is shown and the field's
                // highlight and text paint both get the same color.
                if (message.getCode() == 9064) {
                    ViewBinding tipsBinding = fragment.getMBinding();
                    NullChecks.checkNotNull(tipsBinding);
                    View errorTips = ((VerifyCodeBinding) tipsBinding).tvCodeErrorTips;
                    NullChecks.checkExpression(errorTips, "mBinding.tvCodeErrorTips");
                    errorTips.setVisibility(View.VISIBLE);
                    ViewBinding highlightBinding = fragment.getMBinding();
                    NullChecks.checkNotNull(highlightBinding);
                    ((VerifyCodeBinding) highlightBinding).editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"));
                    ViewBinding textBinding = fragment.getMBinding();
                    NullChecks.checkNotNull(textBinding);
                    ((VerifyCodeBinding) textBinding).editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"));
                }
                Context context = fragment.requireContext();
                NullChecks.checkExpression(context, "requireContext()");
                // Every failure, 9064 included, also turns code and description into a message
                // passed to f_2.w.
                String errorMessage = ErrorMessageHelper.buildMessage(context, message.getCode(), message.getDesc());
                com.bumptech.glide.f_2.w(fragment.requireContext(), errorMessage);
                int code = message.getCode();
                // The label starts with "n~" when the code equals ERROR_UNKNOWN or ERROR_NETWORK
                // and with "s~" for any other code c, giving "s~c".
                String resultLabel = code != ResolvedErrorException.ERROR_UNKNOWN
                        ? code != ResolvedErrorException.ERROR_NETWORK ? NullChecks.concat("s~", Integer.valueOf(code)) : NullChecks.concat("n~", Integer.valueOf(code))
                        : NullChecks.concat("n~", Integer.valueOf(code));
                String source = (String) fragment.getSource();
                NullChecks.checkExpression(source, "source");
                // Records a failed email login with the screen's source and the label built above.
                SensorsAnalytics.INSTANCE.trackLogin("email", false, source, resultLabel);
                return;
            }
            case 24: {
                MainViewModel viewModel = (MainViewModel) this.target;
                WelfareSign welfareSign = (WelfareSign) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Passes the welfare sign result to the main view model's event subject.
                viewModel.eventSubject.onNext(welfareSign);
                return;
            }
            case 25: {
                CompleteOrder order = (CompleteOrder) this.target;
                PaymentResult paymentResult = (PaymentResult) obj;
                NullChecks.checkParameter(order, "$it");
                // The payload is set to the order's channel, which case 27 then uses as the key
                // for the payment client.
                paymentResult.setPayload(order.channel);
                return;
            }
            case 26: {
                MineViewModel viewModel = (MineViewModel) this.target;
                Throwable error = (Throwable) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                // Same error wrapping as cases 2 and 14, for the mine view model's result subject.
                io.reactivex.subjects.BehaviorSubject<Resource<ActOperation>> subject = viewModel.resultSubject;
                int code = androidx.appcompat.widget.h_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                ResourceState.ErrorState errorState = new ResourceState.ErrorState(code, desc);
                subject.onNext(new Resource<>(errorState));
                return;
            }
            case 27: {
                DirectPaymentFragment fragment = (DirectPaymentFragment) this.target;
                Resource resource = (Resource) obj;
                DirectPaymentFragment.Companion companion = DirectPaymentFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                NullChecks.checkExpression(resource, "it");
                ResourceState state = resource.state;
                // Done states are ignored; only Success and Error are handled.
                if (!NullChecks.areEqual(state, ResourceState.Done.INSTANCE)) {
                    if (NullChecks.areEqual(state, ResourceState.SuccessState.INSTANCE)) {
                        PaymentResult paymentResult = (PaymentResult) resource.data;
                        if (paymentResult != null) {
                            // The client is looked up by the payload set from the channel; if the
                            // result or client is missing, nothing below runs and the pending
                            // counter is not decremented.
                            IPaymentClient paymentClient = (IPaymentClient) fragment.getPaymentClients().get(paymentResult.getPayload());
                            if (paymentClient != null) {
                                // A non-200 code only adds the message display; the result is
                                // still set, broadcast and consumed below.
                                if (paymentResult.getCode() != 200) {
                                    com.bumptech.glide.f_2.w(fragment.requireContext(), paymentResult.getMessage());
                                }
                                // -1 is Activity.RESULT_OK, set for every handled result whatever
                                // its code.
                                fragment.requireActivity().setResult(-1);
                                String skuId = paymentResult.getSkuId();
                                ((UserPreferenceStore) AppState.INSTANCE.getUserInfoRepository()).resetVipRewardsTime();
                                // The success broadcast carries the purchased SKU as the "sku"
                                // extra and is sent through the application context.
                                LocalBroadcastManager.getInstance(fragment.requireContext().getApplicationContext())
                                        .sendBroadcast(new Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS")
                                        .putExtra("sku", skuId));
                                // The purchase is consumed with its token and SKU before the 200
                                // check, so this step runs for every handled result.
                                paymentClient.consumePurchase(paymentResult.getPurchaseToken(), paymentResult.getSkuId());
                                if (paymentResult.getCode() == 200) {
                                    fragment.trackPurchaseResult(paymentResult.getSkuId(), true, null);
                                    ProductLabel productLabel = (ProductLabel) fragment.getPurchaseLabels().get(paymentResult.getSkuId());
                                    if (productLabel != null) {
                                        // The price is in micros and logged as given, with the
                                        // currency; a null source is logged as "0".
                                        long price = productLabel.getPriceAmountMicros();
                                        String currency = productLabel.getCurrencyCode();
                                        String source = fragment.getSource();
                                        AnalyticsTracker.logPurchase(price, currency, source == null ? "0" : source);
                                    }
                                }
                                // The final dialog steps wait until every pending purchase has
                                // reported; for example, with a counter of 2 the first result
                                // leaves 1 and the second reaches 0, broadcasts and dismisses.
                                if (fragment.pendingCount.decrementAndGet() == 0) {
                                    LocalBroadcastManager.getInstance(fragment.requireContext())
                                            .sendBroadcast(new Intent("elritix.intent.action.PAY_RESULT"));
                                    com.bumptech.glide.f_2.w(fragment.requireContext(), paymentResult.getMessage());
                                    fragment.dismiss();
                                }
                            }
                        }
                    } else if (state instanceof ResourceState.ErrorState) {
                        int code = ((ResourceState.ErrorState) resource.state).code;
                        // Codes 9130 and 9131 show the pending-purchase string resource, and every
                        // other code shows the message built from code and description.
                        if (code == 9130 || code == 9131) {
                            com.bumptech.glide.f_2.w(fragment.requireContext(),
                                    fragment.getString(com.storyteller.app.R.string.google_dialog_text_error_pending));
                        } else {
                            Context context = fragment.requireContext();
                            NullChecks.checkExpression(context, "requireContext()");
                            ResourceState.ErrorState errorState = (ResourceState.ErrorState) resource.state;
                            String message = ErrorMessageHelper.buildMessage(context, errorState.code, errorState.desc);
                            com.bumptech.glide.f_2.w(fragment.requireContext(), message);
                        }
                        // Failure tracking needs the view model's current request for its SKU;
                        // without a request nothing is tracked.
                        CompleteOrder completeOrder = fragment.getViewModel().getCurrentRequest();
                        if (completeOrder != null) {
                            fragment.trackPurchaseResult(completeOrder.sku, false,
                                    String.valueOf(((ResourceState.ErrorState) resource.state).code));
                        }
                    }
                }
                return;
            }
            case 28: {
                PaymentDialogFragment fragment = (PaymentDialogFragment) this.target;
                List orders = (List) obj;
                PaymentDialogFragment.Companion companion = PaymentDialogFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                NullChecks.checkExpression(orders, "it");
                // An empty list does nothing, so the loading dialog is shown only when at least
                // one order needs finishing.
                if (!orders.isEmpty()) {
                    LoadingDialog loadingDialog = fragment.getLoadingDialog();
                    String string = fragment.getString(com.storyteller.app.R.string.dialog_text_finish_purchase);
                    NullChecks.checkExpression(string, "getString(R.string.dialog_text_finish_purchase)");
                    Objects.requireNonNull(loadingDialog);
                    loadingDialog.setMessage(string);
                    // Touching outside does not close the dialog while the orders complete.
                    fragment.getLoadingDialog().setCanceledOnTouchOutside(false);
                    fragment.getLoadingDialog().show();
                    for (PaymentOrder paymentOrder : (List<PaymentOrder>) orders) {
                        // The counter goes up once per order before that order is pushed, so it is
                        // already raised when the completion for that order arrives.
                        fragment.getPendingCount().getAndIncrement();
                        NullChecks.concat("ensureSubscribe: purchaseComplete channel --> ", paymentOrder.getChannel());
                        PaymentDialogViewModel viewModel = fragment.getViewModel();
                        String packageName = fragment.requireContext().getPackageName();
                        NullChecks.checkExpression(packageName, "requireContext().packageName");
                        String skuId = paymentOrder.skuId;
                        String paymentNote = paymentOrder.getPaymentNote();
                        String orderId = paymentOrder.getId();
                        String channel = paymentOrder.getChannel();
                        // Each CompleteOrder carries the app's package name plus the order's SKU,
                        // payment note, id and channel.
                        CompleteOrder completeOrder = new CompleteOrder(packageName, skuId, paymentNote, orderId, channel);
                        Objects.requireNonNull(viewModel);
                        // Each order is pushed separately to the view model's purchase subject,
                        // one emission per order.
                        viewModel.purchaseSubject.onNext(completeOrder);
                    }
                }
                return;
            }
            default: {
                // Catches every caseId without its own branch, passing the resource to the payment
                // dialog view model's info subject.
                PaymentDialogViewModel viewModel = (PaymentDialogViewModel) this.target;
                Resource resource = (Resource) obj;
                NullChecks.checkParameter(viewModel, "this$0");
                viewModel.infoSubject.onNext(resource);
                return;
            }
        }
    }

    /**
     * Returns the target for every input after a null check, so this Function yields a fixed value
     * whatever arrives; case 0 expects a BalanceModel input and every other case a Throwable.
     */
    @Override
    public Object apply(Object obj) {
        int caseId = this.caseId;
        if (caseId == 0) {
            Object result = this.target;
            // The input is only checked for null; the balance itself is discarded and the stored
            // target returned.
            NullChecks.checkParameter((BalanceModel) obj, "it");
            return result;
        }
        Object fallback = this.target;
        // Any caseId other than 0 casts the input to Throwable, so a non-Throwable input fails
        // with ClassCastException.
        NullChecks.checkParameter((Throwable) obj, "it");
        return fallback;
    }

    /**
     * Stores the pair as given; the target's type is not checked until the case casts it in accept
     * or apply.
     */
    public ObserverDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
