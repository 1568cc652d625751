/*
 * Routes one emitted value in one of two ways, chosen by an int mode fixed at construction, using
 * three untyped captured arguments whose meaning depends on that mode. In mode 0 it flips a
 * comment's vote in place and then emits the captured pair on the view model's like-result
 * subject. In any other mode it forwards the received resource to a payment dialog view model's
 * products subject and then emits the captured channel and channel name as a message. Callers must
 * pass the argument types each mode casts to, or the casts throw ClassCastException.
 */
package app.framework.common.ui.comment;

import io.reactivex.subjects.PublishSubject;

import app.framework.common.ui.payment.dialog.PaymentDialogViewModel;

import comment.Comment;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import resource.Resource;

import app.support.NullChecks;

public final class ChannelActionConsumer
implements Consumer {
    // 0: comment vote result, otherwise: payment channel products
    public final int mode;
    /**
     * Mode 0 expects a Comment here; every other mode expects a PaymentDialogViewModel.
     */
    public final Object firstArg;
    /**
     * Mode 0 expects the CommentViewModel; other modes expect the channel String.
     */
    public final Object secondArg;
    /**
     * Mode 0 expects the Pair that is re-emitted as the like result; other modes expect the
     * channel name String.
     */
    public final Object thirdArg;

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0: {
                Comment comment = (Comment)this.firstArg;
                CommentViewModel viewModel = (CommentViewModel)this.secondArg;
                Pair pair = (Pair)this.thirdArg;
                NullChecks.requireNotNullParam(comment, "$comment");
                NullChecks.requireNotNullParam(viewModel, "this$0");
                NullChecks.requireNotNullParam(pair, "$pair");
                // The received value is not read in this mode; only the captured comment changes,
                // and it is collapsed before its vote state is flipped.
                comment.expanded = false;
                // Toggle the vote and adjust the counter
                if (comment.isVoted()) {
                    // For example, a voted comment with voteNum 5 becomes isVote 0 and voteNum 4,
                    // and an unvoted one with 5 becomes isVote 1 and 6.
                    comment.isVote = 0;
                    comment.voteNum--;
                } else {
                    comment.isVote = 1;
                    comment.voteNum++;
                }
                // The pair is emitted only after the comment's fields change, so subscribers see
                // the updated count.
                viewModel.getLikeResultSubject().onNext(new Resource<>(pair));
                return;
            }
            default: {
                PaymentDialogViewModel paymentViewModel = (PaymentDialogViewModel)this.firstArg;
                String channel = (String)this.secondArg;
                String channelName = (String)this.thirdArg;
                Resource resource = (Resource)object;
                NullChecks.requireNotNullParam(paymentViewModel, "this$0");
                NullChecks.requireNotNullParam(channel, "$channel");
                NullChecks.requireNotNullParam(channelName, "$channelName");
                // Products go out before the message, so a subscriber to both receives the product
                // list first.
                paymentViewModel.productsSubject.onNext(resource);
                PublishSubject<Resource<Pair<String, String>>> messageSubject = paymentViewModel.messageSubject;
                Pair<String, String> pair = new Pair<>(channel, channelName);
                messageSubject.onNext(new Resource<>(pair));
                return;
            }
        }
    }

    public ChannelActionConsumer(Object firstArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
