/*
 * Reacts to the results of per-comment actions in the comment float fragment. Kind 0 handles a
 * Resource whose data is a Triple of adapter position, comment id and Message. Any other kind
 * handles a Resource whose data is a Pair that starts with an adapter position. On success the
 * fragment's comments adapter is updated, and kind 0 may also report a new count through
 * countChangedListener. An error state is turned into text by ErrorMessageHelper and handed to
 * f_2.w. Adapter and fields are read from the shared fragment at the moment each result arrives.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.content.Context;

import app.book.model.Message;

import app.support.NullChecks;

import app.startup.ErrorMessageHelper;

import comment.Comment;

import resource.Resource;
import resource.ResourceState;

import kotlin.Pair;
import kotlin.Triple;

import kotlin.jvm.functions.Function3;

import io.reactivex.functions.Consumer;

public final class CommentEventConsumer implements Consumer {

    /**
     * Selects the branch in accept: 0 for the Triple result, and any other value for the Pair
     * result.
     */
    private final int kind;

    private final CommentFloatFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Resource resource = (Resource) obj;
                CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState = resource.state;
                Triple triple = (Triple) resource.data;
                if (resourceState instanceof ResourceState.SuccessState) {
                    if (triple != null) {
                        // The position was captured when the action started, so the id check stops
                        // a different comment that now sits at that index from being removed. For
                        // example, the triple (3, 120, msg) removes row 3 only if that row's
                        // comment id is 120.
                        Comment item = (Comment) fragment.getCommentsAdapter().getItem(((Number) triple.getFirst()).intValue());
                        if (item != null && item.getCommentId() == ((Number) triple.getSecond()).intValue()) {
                            fragment.getCommentsAdapter().remove(((Number) triple.getFirst()).intValue());
                        }
                        // For type 5 the listener gets currentPosition - 1, so a currentPosition
                        // of 8 is reported as 7. currentPosition itself is not changed here, and a
                        // value of 0 reports nothing.
                        if (fragment.getType() == 5 && fragment.currentPosition > 0) {
                            Function3 fullVisibleChangeHandler = fragment.countChangedListener;
                            if (fullVisibleChangeHandler != null) {
                                fullVisibleChangeHandler.invoke(fragment.getChapterId(), fragment.getIndexOfParagraph(), fragment.currentPosition - 1);
                            }
                        }
                        // Reached only when data is non-null; the third element is cast to Message
                        // and its description is passed to f_2.w.
                        com.bumptech.glide.f_2.w(fragment.requireContext(), ((Message) triple.getThird()).getDesc());
                    }
                } else if (resourceState instanceof ResourceState.ErrorState) {
                    Context requireContext = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState;
                    // Turns the error code and raw message into display text, using the context
                    // resolved just above.
                    String message = ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.message);
                    com.bumptech.glide.f_2.w(fragment.getContext(), message);
                }
                return;
            }
            default: {
                Resource resource = (Resource) obj;
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState = resource.state;
                Pair pair = (Pair) resource.data;
                if (resourceState instanceof ResourceState.SuccessState) {
                    if (pair != null) {
                        // Payload 1 asks the adapter for a partial rebind of that row instead of a
                        // full one.
                        fragment.getCommentsAdapter().notifyItemChanged(((Number) pair.getFirst()).intValue(), 1);
                    }
                } else if (resourceState instanceof ResourceState.ErrorState) {
                    Context requireContext2 = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext2, "requireContext()");
                    ResourceState.ErrorState errorState2 = (ResourceState.ErrorState) resourceState;
                    String message2 = ErrorMessageHelper.getErrorMessage(requireContext2, errorState2.code, errorState2.message);
                    com.bumptech.glide.f_2.w(fragment.getContext(), message2);
                }
                return;
            }
        }
    }

    public CommentEventConsumer(CommentFloatFragment commentFloatFragment, int kind) {
        this.kind = kind;
        this.fragment = commentFloatFragment;
    }
}
