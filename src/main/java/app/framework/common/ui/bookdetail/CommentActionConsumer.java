/*
 * Holds three captured values and a kind, and casts them per kind when a stream value arrives.
 * Kind 0 and the default kind toggle a comment's vote once a Message arrives, then publish the
 * captured pair on the book detail or reader comments view model. Kind 1 turns a Throwable into an
 * ErrorState on the payment view model's SKU subject, and kind 2 forwards a product Resource to
 * the payment dialog view model. Both payment kinds then publish the channel and channel name
 * pair. The captured values must match the kind, or the casts throw ClassCastException.
 */
package app.framework.common.ui.bookdetail;

import comment.Comment;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import app.book.model.Message;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class CommentActionConsumer implements Consumer {
    public final int kind;
    /**
     * A Comment for kind 0 and the default kind, a PaymentViewModel for kind 1, and a
     * PaymentDialogViewModel for kind 2.
     */
    public final Object first;
    /**
     * The view model for the comment kinds, and the channel string for the payment kinds.
     */
    public final Object second;
    /**
     * The pair to republish for the comment kinds, and the channel name for the payment kinds.
     */
    public final Object third;

    public CommentActionConsumer(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0:
                Comment comment = (Comment) this.first;
                BookDetailViewModel bookDetailViewModel = (BookDetailViewModel) this.second;
                Pair pair = (Pair) this.third;
                Message message = (Message) obj;
                NullChecks.requireNotNullParam(comment, "$comment");
                NullChecks.requireNotNullParam(bookDetailViewModel, "this$0");
                NullChecks.requireNotNullParam(pair, "$pair");
                // Clears the expanded flag as part of applying the vote.
                comment.expanded = false;
                // Toggle: an unvoted comment gets isVote 1 and one more vote, and a voted one gets
                // isVote 0 and one fewer, so 5 becomes 6 and then 5 again. The Message content is
                // not read.
                if(!comment.isVoted()) {
                    comment.isVote = 1;
                    comment.voteNum++;
                } else {
                    comment.isVote = 0;
                    comment.voteNum--;
                }
                // The comment is changed before the pair is published, so the new vote state is
                // already in place when subscribers react.
                bookDetailViewModel.pageChangeWithIdSubject.onNext(new Resource(pair));
                return;
            case 1:
                app.framework.common.ui.payment.PaymentViewModel paymentViewModel = (app.framework.common.ui.payment.PaymentViewModel) this.first;
                String channel = (String) this.second;
                String channelName = (String) this.third;
                Throwable th = (Throwable) obj;
                NullChecks.requireNotNullParam(paymentViewModel, "this$0");
                NullChecks.requireNotNullParam(channel, "$channel");
                NullChecks.requireNotNullParam(channelName, "$channelName");
                io.reactivex.subjects.BehaviorSubject skuWrappersSubject = paymentViewModel.skuWrappersSubject;
                int code = androidx.appcompat.widget.h_2.b(th, "it", th);
                String desc = androidx.appcompat.widget.h_2.g(th, "desc");
                // The error is emitted as a value, not through onError, so the subject is not
                // terminated and keeps taking later values.
                skuWrappersSubject.onNext(new Resource(new ResourceState.ErrorState(code, desc)));
                // The channel pair follows the SKU result in both payment kinds, so subscribers
                // see the result first.
                paymentViewModel.channelSubject.onNext(new Resource(new Pair(channel, channelName)));
                return;
            case 2:
                app.framework.common.ui.payment.dialog.PaymentDialogViewModel paymentViewModel2 = (app.framework.common.ui.payment.dialog.PaymentDialogViewModel) this.first;
                String channelCode = (String) this.second;
                String dialogChannelName = (String) this.third;
                Resource resource = (Resource) obj;
                NullChecks.requireNotNullParam(paymentViewModel2, "this$0");
                NullChecks.requireNotNullParam(channelCode, "$channelCode");
                NullChecks.requireNotNullParam(dialogChannelName, "$channelName");
                // The product Resource is forwarded unchanged, whether it holds a success or an
                // error.
                paymentViewModel2.productsSubject.onNext(resource);
                paymentViewModel2.messageSubject.onNext(new Resource(new Pair(channelCode, dialogChannelName)));
                return;
            default:
                Comment comment2 = (Comment) this.first;
                app.framework.common.ui.reader.dialog.comment.CommentsViewModel commentsViewModel = (app.framework.common.ui.reader.dialog.comment.CommentsViewModel) this.second;
                Pair pair2 = (Pair) this.third;
                Message message2 = (Message) obj;
                NullChecks.requireNotNullParam(comment2, "$comment");
                NullChecks.requireNotNullParam(commentsViewModel, "this$0");
                NullChecks.requireNotNullParam(pair2, "$pair");
                comment2.expanded = false;
                if(!comment2.isVoted()) {
                    comment2.isVote = 1;
                    comment2.voteNum++;
                } else {
                    comment2.isVote = 0;
                    comment2.voteNum--;
                }
                commentsViewModel.pageResults.onNext(new Resource(pair2));
                return;
        }
    }
}
