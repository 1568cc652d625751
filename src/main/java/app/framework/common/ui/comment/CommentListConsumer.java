/*
 * Serves two subscriptions on the comment page, selected by mode. Mode 0 renders one emitted
 * Resource of a comment Pagination: it updates the total-count label and switches the state helper
 * between content, empty and error views. It also feeds the adapter by replacing or appending
 * data, and settles the adapter's load-more and the pull-to-refresh indicator. Any other mode
 * sends the fragment's current sort type to the view model again and sets hasMore. The next mode-0
 * success reads hasMore to replace the list and scroll to the top instead of appending.
 */
package app.framework.common.ui.comment;

import android.content.Context;
import android.widget.TextView;

import app.framework.common.widgets.DefaultStateHelper;

import app.ui.binding.BookCommentBinding;

import com.storyteller.app.R;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import app.book.model.Pagination;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class CommentListConsumer
implements Consumer {
    // 0: shows a page of comments, otherwise: reloads the list
    public final int mode;
    public final CommentFragment fragment;

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0: {
                CommentFragment commentFragment = this.fragment;
                Resource resource = (Resource)object;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                Object binding = commentFragment.binding;
                NullChecks.requireNonNull(binding);
                TextView commentsSize = ((BookCommentBinding)binding).commentsSize;
                // The label is first filled from the fragment's page field as it stands before
                // this result; a success with data rewrites the label below with the new total.
                String totalFormat = commentFragment.getString(R.string.dialog_comment_total_des);
                NullChecks.requireNotNullNamed(totalFormat, "getString(R.string.dialog_comment_total_des)");
                // The resource string is used as a format with a single argument, the page value
                // already turned into a String.
                String totalText = String.format(totalFormat, Arrays.copyOf(new Object[]{String.valueOf(commentFragment.page)}, 1));
                NullChecks.requireNotNullNamed(totalText, "format(format, *args)");
                commentsSize.setText(totalText);
                ResourceState state = resource.state;
                Pagination pagination = (Pagination)resource.data;
                if (NullChecks.equalsNullSafe(state, ResourceState.SuccessState.instance)) {
                    DefaultStateHelper stateHelper = commentFragment.stateHelper;
                    // throwUninitialized does not return, so the throw null after it only closes
                    // the branch; the same pattern guards every state-helper use below.
                    if (stateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    stateHelper.showContent();
                    // A success without a pagination returns here, after the content view is shown
                    // but before the refresh indicator reset at the end.
                    if (pagination == null) {
                        return;
                    }
                    List comments = pagination.getData();
                    // The server total overwrites the fragment's page field, the label is
                    // reformatted with it, and the total later decides whether load-more ends.
                    int total = commentFragment.page = pagination.getTotal();
                    Object sizeBinding = commentFragment.binding;
                    NullChecks.requireNonNull(sizeBinding);
                    TextView updatedSize = ((BookCommentBinding)sizeBinding).commentsSize;
                    String updatedFormat = commentFragment.getString(R.string.dialog_comment_total_des);
                    NullChecks.requireNotNullNamed(updatedFormat, "getString(R.string.dialog_comment_total_des)");
                    String updatedText = String.format(updatedFormat, Arrays.copyOf(new Object[]{String.valueOf(commentFragment.page)}, 1));
                    NullChecks.requireNotNullNamed(updatedText, "format(format, *args)");
                    updatedSize.setText(updatedText);
                    // Data is appended only while the adapter is loading more and no reset is
                    // pending. A sort change or reload, which sets hasMore to true, or an ordinary
                    // load replaces the list.
                    if (commentFragment.getAdapter().isLoading() && !commentFragment.hasMore) {
                        commentFragment.getAdapter().addData(comments);
                    } else {
                        commentFragment.getAdapter().setNewData(comments);
                    }
                    // After a reset the list jumps to the top and the flag is cleared, so the
                    // following pages are handled as normal loads.
                    if (commentFragment.hasMore) {
                        Object listBinding = commentFragment.binding;
                        NullChecks.requireNonNull(listBinding);
                        ((BookCommentBinding)listBinding).commentListRv.scrollToPosition(0);
                        commentFragment.hasMore = false;
                    }
                    // Load-more ends once the adapter holds at least total items. For example,
                    // with a total of 25, holding 25 items ends it, while holding 20 lets another
                    // page load.
                    if (total <= commentFragment.getAdapter().getData().size()) {
                        commentFragment.getAdapter().loadMoreEnd();
                    } else {
                        commentFragment.getAdapter().loadMoreComplete();
                    }
                } else if (state instanceof ResourceState.Empty) {
                    // For an empty result, the empty view is shown only when nothing is listed
                    // yet; otherwise the existing items stay visible. In both cases no further
                    // pages are requested.
                    if (commentFragment.getAdapter().getData().size() == 0) {
                        DefaultStateHelper stateHelper = commentFragment.stateHelper;
                        if (stateHelper == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        stateHelper.showEmpty();
                    } else {
                        DefaultStateHelper stateHelper = commentFragment.stateHelper;
                        if (stateHelper == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        stateHelper.showContent();
                    }
                    commentFragment.getAdapter().loadMoreEnd();
                } else if (state instanceof ResourceState.ErrorState) {
                    // The error view replaces the list only when the list is empty or a reset was
                    // pending; otherwise the existing items stay and only the message is shown.
                    if (commentFragment.getAdapter().getData().isEmpty() || commentFragment.hasMore) {
                        DefaultStateHelper stateHelper = commentFragment.stateHelper;
                        if (stateHelper == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        stateHelper.showError();
                    }
                    Context context = commentFragment.requireContext();
                    NullChecks.requireNotNullNamed(context, "requireContext()");
                    ResourceState.ErrorState error = (ResourceState.ErrorState)state;
                    // The text is resolved from the error's code and description using the
                    // fragment's context.
                    String message = ErrorMessageHelper.resolveMessage(context, error.code, error.desc);
                    com.bumptech.glide.f_2.w(commentFragment.getContext(), message);
                } else if (NullChecks.equalsNullSafe(state, ResourceState.Done.instance)) {
                    // Done shows the content view only when the list is empty; when items exist,
                    // the current state view is left as it is.
                    if (commentFragment.getAdapter().getData().isEmpty()) {
                        DefaultStateHelper stateHelper = commentFragment.stateHelper;
                        if (stateHelper == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        stateHelper.showContent();
                    }
                } else if (NullChecks.equalsNullSafe(state, ResourceState.FailedState.instance)) {
                    // FailedState shows the empty view whatever the list holds.
                    DefaultStateHelper stateHelper = commentFragment.stateHelper;
                    if (stateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    stateHelper.showEmpty();
                }
                // This is reached after every state branch except the early return for a success
                // without data, so the pull-to-refresh spinner is stopped in each of those cases.
                Object refreshBinding = commentFragment.binding;
                NullChecks.requireNonNull(refreshBinding);
                ((BookCommentBinding)refreshBinding).commentListRefresh.setRefreshing(false);
                return;
            }
            default: {
                CommentFragment commentFragment = this.fragment;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                // The unchanged sort type goes to the view model, and hasMore marks the next
                // mode-0 success as a reset that replaces the list and scrolls to the top.
                commentFragment.getViewModel().setSortType(commentFragment.sortType);
                commentFragment.hasMore = true;
                return;
            }
        }
    }

    public CommentListConsumer(CommentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
