/*
 * Handles the failure side of comment votes and the product results of payment streams, with three
 * captured values whose types depend on kind. Kind 0 and the default kind handle a failed vote:
 * each clears the comment's expanded flag, republishes the captured pair, and then publishes an
 * ErrorState built from the Throwable on the same subject. Kinds 1 and 3 forward a product
 * Resource, and kind 2 wraps a Throwable as an ErrorState on the payment dialog's product subject.
 * Each payment kind then publishes a channel pair.
 */
package app.framework.common.ui.bookdetail;

import comment.Comment;

import io.reactivex.functions.Consumer;

import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class CommentErrorConsumer implements Consumer {
    public final int kind;
    /**
     * Its type depends on kind: a Comment, a PaymentViewModel, or a PaymentDialogViewModel.
     */
    public final Object first;
    /**
     * The view model for the comment kinds, a channel string for kinds 1 and 2, and an
     * IPaymentClient for kind 3.
     */
    public final Object second;
    /**
     * The pair to republish for the comment kinds, and the channel name for the payment kinds.
     */
    public final Object third;

    public CommentErrorConsumer(Object first, Object second, Object third, int kind) {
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
                Throwable th = (Throwable) obj;
                NullChecks.requireNotNullParam(comment, "$comment");
                NullChecks.requireNotNullParam(bookDetailViewModel, "this$0");
                NullChecks.requireNotNullParam(pair, "$pair");
                // Unlike the success path, the vote fields are left as they are; only expanded is
                // cleared.
                comment.expanded = false;
                // The pair is published before the error, so subscribers receive the item first
                // and the error second.
                bookDetailViewModel.pageChangeWithIdSubject.onNext(new Resource(pair));
                PublishSubject<Resource<Pair<Integer, Comment>>> publishSubject = bookDetailViewModel.pageChangeWithIdSubject;
                int code = androidx.appcompat.widget.h_2.b(th, "it", th);
                String desc = androidx.appcompat.widget.h_2.g(th, "desc");
                // Errors are emitted as values, so the subject stays open for later vote results.
                publishSubject.onNext(new Resource(new ResourceState.ErrorState(code, desc)));
                return;
            case 1:
                app.framework.common.ui.payment.PaymentViewModel paymentViewModel = (app.framework.common.ui.payment.PaymentViewModel) this.first;
                String channel = (String) this.second;
                String channelName = (String) this.third;
                Resource resource = (Resource) obj;
                NullChecks.requireNotNullParam(paymentViewModel, "this$0");
                NullChecks.requireNotNullParam(channel, "$channel");
                NullChecks.requireNotNullParam(channelName, "$channelName");
                // The SKU Resource passes through unchanged before the channel pair.
                paymentViewModel.skuWrappersSubject.onNext(resource);
                paymentViewModel.channelSubject.onNext(new Resource(new Pair(channel, channelName)));
                return;
            case 2:
                app.framework.common.ui.payment.dialog.PaymentDialogViewModel paymentViewModel2 = (app.framework.common.ui.payment.dialog.PaymentDialogViewModel) this.first;
                String dialogChannel = (String) this.second;
                String dialogChannelName = (String) this.third;
                Throwable error = (Throwable) obj;
                NullChecks.requireNotNullParam(paymentViewModel2, "this$0");
                NullChecks.requireNotNullParam(dialogChannel, "$channel");
                NullChecks.requireNotNullParam(dialogChannelName, "$channelName");
                io.reactivex.subjects.BehaviorSubject productsSubject = paymentViewModel2.productsSubject;
                int errorCode = androidx.appcompat.widget.h_2.b(error, "it", error);
                String errorDesc = androidx.appcompat.widget.h_2.g(error, "desc");
                // The Throwable is wrapped as an ErrorState value instead of being sent through
                // onError, so the subject stays usable.
                productsSubject.onNext(new Resource(new ResourceState.ErrorState(errorCode, errorDesc)));
                paymentViewModel2.messageSubject.onNext(new Resource(new Pair(dialogChannel, dialogChannelName)));
                return;
            case 3:
                app.framework.common.ui.payment.dialog.PaymentDialogViewModel paymentViewModel3 = (app.framework.common.ui.payment.dialog.PaymentDialogViewModel) this.first;
                IPaymentClient iPaymentClient = (IPaymentClient) this.second;
                String clientChannelName = (String) this.third;
                Resource resource2 = (Resource) obj;
                NullChecks.requireNotNullParam(paymentViewModel3, "this$0");
                NullChecks.requireNotNullParam(iPaymentClient, "$paymentClient");
                NullChecks.requireNotNullParam(clientChannelName, "$channelName");
                paymentViewModel3.productsSubject.onNext(resource2);
                // Kind 3 takes the first value of the pair from the payment client's own channel
                // name, not from a captured string.
                paymentViewModel3.messageSubject.onNext(new Resource(new Pair(iPaymentClient.getChannelName(), clientChannelName)));
                return;
            default:
                Comment comment2 = (Comment) this.first;
                app.framework.common.ui.reader.dialog.comment.CommentsViewModel commentsViewModel = (app.framework.common.ui.reader.dialog.comment.CommentsViewModel) this.second;
                Pair pair2 = (Pair) this.third;
                Throwable commentError = (Throwable) obj;
                NullChecks.requireNotNullParam(comment2, "$comment");
                NullChecks.requireNotNullParam(commentsViewModel, "this$0");
                NullChecks.requireNotNullParam(pair2, "$pair");
                // Same order as kind 0, but on the reader comments view model's pageResults:
                // collapse, republish the pair, then publish the error.
                comment2.expanded = false;
                commentsViewModel.pageResults.onNext(new Resource(pair2));
                PublishSubject<Resource<Pair<Integer, Comment>>> publishSubject2 = commentsViewModel.pageResults;
                int commentErrorCode = androidx.appcompat.widget.h_2.b(commentError, "it", commentError);
                String commentErrorDesc = androidx.appcompat.widget.h_2.g(commentError, "desc");
                publishSubject2.onNext(new Resource(new ResourceState.ErrorState(commentErrorCode, commentErrorDesc)));
                return;
        }
    }
}
