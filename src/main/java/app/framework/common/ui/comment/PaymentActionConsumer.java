/*
 * One RxJava Consumer with two unrelated bodies picked by caseId, each casting its three captured
 * objects to fixed types. Case 0 receives a Throwable for a comment: it clears the comment's
 * expanded flag, then pushes two Resources onto the view model's like result subject, first the
 * captured pair and then an error state. Any other caseId receives a Boolean and starts loading
 * the payment client's channel products, with errors turned into items, and hands each item to a
 * PaymentClientConsumer. Passing the objects in the wrong order for a case gives a
 * ClassCastException at the first cast.
 */
package app.framework.common.ui.comment;

import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper;
import app.framework.common.ui.payment.PaymentClientConsumer;
import app.framework.common.ui.payment.PaymentViewModel;

import comment.Comment;

import io.reactivex.functions.Consumer;

import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import resource.Resource;
import resource.ResourceState;

import io.reactivex.Single;

import app.data.source.PurchaseSource;

import app.support.NullChecks;

public final class PaymentActionConsumer implements Consumer {
    // Selects which callback body runs.
    public final int caseId;
    /**
     * Meaning depends on caseId: Comment, CommentViewModel and Pair for case 0, otherwise
     * PaymentViewModel, IPaymentClient and the channel name String, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public PaymentActionConsumer(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                Comment comment = (Comment) this.first;
                CommentViewModel commentViewModel = (CommentViewModel) this.second;
                Pair pair = (Pair) this.third;
                Throwable error = (Throwable) obj;
                NullChecks.requireNotNullParam(comment, "$comment");
                NullChecks.requireNotNullParam(commentViewModel, "this$0");
                NullChecks.requireNotNullParam(pair, "$pair");
                // The flag is reset before anything is emitted, so a subscriber that reads this
                // Comment on either emission already sees it false.
                comment.expanded = false;
                // One failure produces two emissions in a fixed order: the plain pair first, then
                // the error Resource.
                commentViewModel.getLikeResultSubject().onNext(new Resource<>(pair));
                PublishSubject<Resource<Pair<Integer, Comment>>> publishSubject = commentViewModel.getLikeResultSubject();
                int errorCode = androidx.appcompat.widget.h_2.b(error, "it", error);
                String errorDesc = androidx.appcompat.widget.h_2.g(error, "desc");
                publishSubject.onNext(new Resource<>(new ResourceState.Error(errorCode, errorDesc)));
                return;
            default:
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.first;
                IPaymentClient paymentClient = (IPaymentClient) this.second;
                String channelName = (String) this.third;
                Boolean ready = (Boolean) obj;
                NullChecks.requireNotNullParam(paymentViewModel, "this$0");
                NullChecks.requireNotNullParam(paymentClient, "$this_run");
                NullChecks.requireNotNullParam(channelName, "$channelName");
                // The channel's products are asked for by the client's own channel code. The
                // channelName field is only passed on to PaymentClientConsumer.
                Single productsSingle = paymentViewModel.purchaseRepository.fetchChannelProducts(
                        paymentClient.getChannelName(), "app");
                CloudBookMapper mapper = new CloudBookMapper(paymentClient, 10);
                // SingleFlatMapObservable turns the single products result into an Observable
                // through the mapper; being cold, nothing is fetched until subscribe() below.
                SingleFlatMapObservable observable = new SingleFlatMapObservable(productsSingle, mapper);
                androidx.room.f_2 transform = androidx.room.f_2.m;
                ObservableMap transformed = new ObservableMap<>(observable, transform);
                androidx.room.ResourceMapper followUp = androidx.room.ResourceMapper.l;
                // ObservableOnErrorReturn replaces an upstream error with one item from the given
                // function and then completes, so the stream does not end in onError.
                io.reactivex.internal.operators.observable.ObservableOnErrorReturn chained =
                        new io.reactivex.internal.operators.observable.ObservableOnErrorReturn(transformed, followUp);
                PaymentClientConsumer paymentClientConsumer = new PaymentClientConsumer(paymentViewModel, paymentClient, channelName);
                Consumer onError = Functions.emptyConsumer();
                io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
                io.reactivex.disposables.Disposable disposable;
                // ObservableDoOnEach passes each item to paymentClientConsumer, with empty error
                // and completion handlers; the argument-less subscribe() starts the fetch at once.
                io.reactivex.disposables.Disposable subscription = disposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(chained,
                        paymentClientConsumer, onError, onComplete, onComplete).subscribe();
                // The same disposable is stored in purchaseRef and also registered with
                // disposables.
                paymentViewModel.purchaseRef = disposable;
                paymentViewModel.disposables.add(subscription);
                return;
        }
    }
}
