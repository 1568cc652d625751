/*
 * Applies loaded state to the comment float fragment. Kind 0 handles the result of a chapter
 * complaint: on success it passes the complaint's description, or null, to f_2.w, and on failure
 * it passes a mapped error text. Any other kind handles pages of comments. It switches the
 * fragment's DefaultStateHelper between content, error and loading views, stores the total in
 * currentPosition and reports it for type 5. It then appends or replaces the adapter data and
 * tells the adapter whether more pages remain. Each state-helper access requires mStateHelper to
 * be initialized and throws otherwise.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.content.Context;

import app.book.model.ComplaintChapter;
import app.book.model.Pagination;

import app.framework.common.widgets.DefaultStateHelper;

import app.startup.ErrorMessageHelper;

import app.support.NullChecks;

import java.util.List;

import resource.Resource;
import resource.ResourceState;

import kotlin.jvm.functions.Function3;

import io.reactivex.functions.Consumer;

public final class CommentStateConsumer implements Consumer {

    private final int kind;

    private final CommentFloatFragment fragment;

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        // Never assigned, so a success without complaint data passes null on.
        String str = null;
        switch (kind) {
            case 0: {
                Resource resource = (Resource) obj;
                CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ResourceState resourceState = resource.state;
                if (resourceState instanceof ResourceState.SuccessState) {
                    Context requireContext = fragment.requireContext();
                    ComplaintChapter complaintChapter = (ComplaintChapter) resource.data;
                    com.bumptech.glide.f_2.w(requireContext, complaintChapter != null ? complaintChapter.getDesc() : str);
                } else if (resourceState instanceof ResourceState.ErrorState) {
                    Context requireContext2 = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext2, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState;
                    String message = ErrorMessageHelper.getErrorMessage(requireContext2, errorState.code, errorState.message);
                    com.bumptech.glide.f_2.w(fragment.getContext(), message);
                }
                return;
            }
            default: {
                Resource resource = (Resource) obj;
                CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState = resource.state;
                Pagination pagination = (Pagination) resource.data;
                // Success is compared with the singleton instance, not checked by type.
                if (NullChecks.equalsNullSafe(resourceState, ResourceState.SuccessState.instance)) {
                    DefaultStateHelper defaultStateHelper = this.fragment.mStateHelper;
                    if (defaultStateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    defaultStateHelper.showContent();
                    // A success without pagination data only shows the content view; the adapter
                    // and its load-more state are left untouched.
                    if (pagination != null) {
                        List items = pagination.getData();
                        int total = pagination.getTotal();
                        // currentPosition stores the total comment count; the delete-result
                        // handler later reports one less than this value.
                        this.fragment.currentPosition = total;
                        if (this.fragment.getType() == 5) {
                            Function3 fullVisibleChangeHandler = this.fragment.countChangedListener;
                            if (fullVisibleChangeHandler != null) {
                                fullVisibleChangeHandler.invoke(this.fragment.getChapterId(), this.fragment.getIndexOfParagraph(), total);
                            }
                        }
                        // While the adapter is in its load-more state, the page is appended;
                        // otherwise, as on a first load or a refresh, it replaces the list.
                        if (this.fragment.getCommentsAdapter().isLoading()) {
                            this.fragment.getCommentsAdapter().addData(items);
                        } else {
                            this.fragment.getCommentsAdapter().setNewData(items);
                        }
                        // Paging stops once the adapter holds at least total items. For example,
                        // total 25 with 20 rows loaded completes this page and keeps load-more on,
                        // while 25 of 25 ends it.
                        if (total <= this.fragment.getCommentsAdapter().getData().size()) {
                            this.fragment.getCommentsAdapter().loadMoreEnd();
                        } else {
                            this.fragment.getCommentsAdapter().loadMoreComplete();
                        }
                    }
                } else if (resourceState instanceof ResourceState.Empty) {
                    DefaultStateHelper defaultStateHelper2 = this.fragment.mStateHelper;
                    if (defaultStateHelper2 == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    defaultStateHelper2.showContent();
                    this.fragment.getCommentsAdapter().loadMoreEnd();
                } else if (resourceState instanceof ResourceState.ErrorState) {
                    // The full-screen error view appears only when there are no rows to keep on
                    // screen; if rows are already loaded, only the load-more footer fails.
                    if (this.fragment.getCommentsAdapter().getData().isEmpty()) {
                        DefaultStateHelper defaultStateHelper3 = this.fragment.mStateHelper;
                        if (defaultStateHelper3 == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        defaultStateHelper3.showError();
                    }
                    this.fragment.getCommentsAdapter().loadMoreFail();
                    Context requireContext3 = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext3, "requireContext()");
                    ResourceState.ErrorState errorState2 = (ResourceState.ErrorState) resourceState;
                    String message2 = ErrorMessageHelper.getErrorMessage(requireContext3, errorState2.code, errorState2.message);
                    com.bumptech.glide.f_2.w(fragment.getContext(), message2);
                } else if (NullChecks.equalsNullSafe(resourceState, ResourceState.Done.instance)) {
                    DefaultStateHelper defaultStateHelper4 = this.fragment.mStateHelper;
                    if (defaultStateHelper4 != null) {
                        defaultStateHelper4.showLoading();
                    } else {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                } else if (NullChecks.equalsNullSafe(resourceState, ResourceState.FailedState.instance)) {
                    DefaultStateHelper defaultStateHelper5 = this.fragment.mStateHelper;
                    if (defaultStateHelper5 != null) {
                        defaultStateHelper5.showContent();
                    } else {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                }
                return;
            }
        }
    }

    public CommentStateConsumer(CommentFloatFragment commentFloatFragment, int kind) {
        this.kind = kind;
        this.fragment = commentFloatFragment;
    }
}
