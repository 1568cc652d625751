/*
 * Handles comment-page results, chosen by mode. Mode 0 passes the Resource straight to the
 * fragment's dispatchResult. Any other mode handles a result whose data is a Triple. On success it
 * sends the current sort type to the view model again and passes the description of the Triple's
 * third element, a Message, to com.bumptech.glide.f_2.w. On error it passes a message resolved
 * from the error code and description.
 */
package app.framework.common.ui.comment;

import android.content.Context;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import kotlin.Triple;

import app.book.model.Message;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class SubscribeStateConsumer
implements Consumer {
    public final int mode;
    public final CommentFragment fragment;

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0: {
                this.fragment.dispatchResult((Resource)object);
                return;
            }
            default: {
                CommentFragment commentFragment = this.fragment;
                Resource resource = (Resource)object;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                ResourceState state = resource.state;
                Triple result = (Triple)resource.data;
                if (state instanceof ResourceState.SuccessState) {
                    // A success without data does nothing: the sort type is not sent again and no
                    // message is shown.
                    if (result != null) {
                        // Unlike the sort-change paths, this does not set hasMore.
                        commentFragment.getViewModel().setSortType(commentFragment.sortType);
                        // The third element is cast to Message; a value of another type throws
                        // ClassCastException.
                        com.bumptech.glide.f_2.w(commentFragment.requireContext(), ((Message)result.getThird()).getDesc());
                    }
                } else if (state instanceof ResourceState.ErrorState) {
                    // Only errors produce a message here; any other state, apart from success, is
                    // ignored.
                    Context context = commentFragment.requireContext();
                    NullChecks.requireNotNullNamed(context, "requireContext()");
                    ResourceState.ErrorState error = (ResourceState.ErrorState)state;
                    String message = ErrorMessageHelper.resolveMessage(context, error.code, error.desc);
                    com.bumptech.glide.f_2.w(commentFragment.getContext(), message);
                }
                return;
            }
        }
    }

    public SubscribeStateConsumer(CommentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
