/*
 * Runs when a payment client emits a Boolean and starts the product load for one channel of a
 * PaymentDialogViewModel. With a preset skuId, it fetches that single product for the channel
 * code, maps it through PaymentDialogFunction and hands the results to PaymentChannelConsumer.
 * Otherwise it fetches the channel's product list, resolves it through ProductDetailsMapper and
 * hands the results to CommentErrorConsumer. Both paths turn errors into values, so the callbacks
 * receive failures as items. The Boolean is never read, so any emitted value starts a load.
 */
package app.framework.common.ui.payment.dialog;

import static app.support.NullChecks.requireNotNullParam;

import app.framework.common.ui.bookdetail.BookDetailOperators;
import app.framework.common.ui.bookdetail.CommentErrorConsumer;
import app.framework.common.ui.bookdetail.ResultMapper;
import app.framework.common.ui.bookdetail.RxMappers;
import app.framework.common.ui.payment.PaymentChannelConsumer;

import io.reactivex.functions.Consumer;

import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;

public final class PaymentStartConsumer implements Consumer {
    public final PaymentDialogViewModel owner;
    public final IPaymentClient paymentClient;
    public final String channelCode;
    public final String channelName;

    @Override
    public final void accept(Object v) {
        PaymentDialogViewModel this$0 = this.owner;
        IPaymentClient $this_run = this.paymentClient;
        String channelCode = this.channelCode;
        String channelName = this.channelName;
        Boolean it = (Boolean)v;
        requireNotNullParam(this$0, "this$0");
        requireNotNullParam($this_run, "$this_run");
        requireNotNullParam(channelCode, "$channelCode");
        requireNotNullParam(channelName, "$channelName");
        // The list fetch below runs only when skuId is blank, so it always sends "dialog"; "app"
        // is computed but not used on the single-product path.
        final String str = !kotlin.text.StringsKt.isBlank(this$0.skuId) ? "app" : "dialog";
        // With a preset SKU only that product is loaded, otherwise the channel's whole product list.
        if (!kotlin.text.StringsKt.isBlank(this$0.skuId)) {
            // The product is looked up by skuId and the captured channelCode, not by the client's
            // own channel name.
            Single product = this$0.purchaseRepository.getPurchaseProduct(this$0.skuId, channelCode);
            SingleFlatMapObservable observable = new SingleFlatMapObservable<>(product, new PaymentDialogFunction($this_run, this$0, 1));
            io.reactivex.internal.operators.observable.ObservableOnErrorReturn source = new io.reactivex.internal.operators.observable.ObservableOnErrorReturn<>(observable, RxMappers.ERROR_TO_RESULT);
            // The three-argument constructor fixes mode 1, so products go to productsSubject and
            // the client's channel name paired with channelName goes to messageSubject.
            PaymentChannelConsumer consumer = new PaymentChannelConsumer(this$0, $this_run, channelName);
            io.reactivex.functions.Consumer<Throwable> emptyHandler = Functions.emptyConsumer();
            io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
            io.reactivex.internal.operators.observable.ObservableDoOnEach aSyncEmptyActionObserver = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(
                source,
                consumer,
                emptyHandler,
                emptyAction, emptyAction
            );
            // This path returns before productSubscription is assigned, so the field keeps
            // whatever an earlier list load stored.
            Disposable disp = aSyncEmptyActionObserver.subscribe();
            this$0.disposables.add(disp);
            return;
        }
        // The list is fetched by the client's own channel name rather than by channelCode.
        Single products = this$0.purchaseRepository.fetchChannelProducts($this_run.getChannelName(), str);
        SingleFlatMapObservable observable = new SingleFlatMapObservable<>(products, new androidx.room.ProductDetailsMapper(this$0, $this_run, 1));
        // LIST_TO_RESOURCE_10 wraps the mapped list into a Resource before ERROR_TO_RESULT
        // replaces any error.
        ObservableMap mapped = new ObservableMap<>(observable, BookDetailOperators.LIST_TO_RESOURCE_10);
        io.reactivex.internal.operators.observable.ObservableOnErrorReturn source = new io.reactivex.internal.operators.observable.ObservableOnErrorReturn<>(mapped, RxMappers.ERROR_TO_RESULT);
        CommentErrorConsumer commentCallback = new CommentErrorConsumer(this$0, $this_run, channelName, 3);
        io.reactivex.functions.Consumer<Throwable> emptyHandler = Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
        io.reactivex.internal.operators.observable.ObservableDoOnEach aSyncEmptyActionObserver = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(
            source,
            commentCallback,
            emptyHandler,
            emptyAction, emptyAction
        );
        // No observeOn is applied in this chain, so the callbacks run on whichever thread the
        // upstream emits on.
        Disposable disp = aSyncEmptyActionObserver.subscribe();
        // Kept so DirectPaymentFragment's retry can pass it to disposables.remove before reloading. The
        // cast requires the object returned by f() to be an AtomicReference.
        this$0.productSubscription = (AtomicReference) disp;
        // disposables holds the subscription alongside the view model's other subscriptions, and
        // productSubscription lets a retry find and remove this same entry.
        this$0.disposables.add(disp);
    }

    public PaymentStartConsumer(PaymentDialogViewModel owner, IPaymentClient paymentClient, String channelCode, String channelName) {
        this.owner = owner;
        this.paymentClient = paymentClient;
        this.channelCode = channelCode;
        this.channelName = channelName;
    }
}
