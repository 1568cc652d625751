/*
 * For each Resource received, publishes it to the owning PaymentViewModel's sku wrappers subject,
 * then publishes the payment client's channel name paired with the stored channel name to its
 * channel subject.
 */
package app.framework.common.ui.payment;

import static app.support.NullChecks.requireNotNullParam;

import io.reactivex.functions.Consumer;

import group.deny.platform_api.payment.IPaymentClient;

import resource.Resource;

public final class PaymentClientConsumer implements Consumer {
    public final PaymentViewModel owner;
    public final IPaymentClient paymentClient;
    public final String channelName;

    @Override
    public final void accept(Object p0) {
        PaymentViewModel this$0 = this.owner;
        IPaymentClient paymentClient = this.paymentClient;
        String channelName = this.channelName;
        Resource it = (Resource)p0;
        requireNotNullParam(this$0, "this$0");
        requireNotNullParam(paymentClient, "$paymentClient");
        requireNotNullParam(channelName, "$channelName");
        // Sku wrappers go out first, so channel observers react only after the product list has
        // been updated.
        this$0.skuWrappersSubject.onNext(it);
        this$0.channelSubject.onNext(new Resource<>(new kotlin.Pair<>(paymentClient.getChannelName(), channelName)));
    }

    public PaymentClientConsumer(PaymentViewModel owner, IPaymentClient paymentClient, String channelName) {
        this.owner = owner;
        this.paymentClient = paymentClient;
        this.channelName = channelName;
    }
}
