/*
 * Holds an owner, a channel string and a payload, and uses mode to choose among three callbacks
 * that cast these fields differently. Modes 0 and 1 push a products Resource into a payment view
 * model's products subject, then push a channel pair into its channel or message subject, so
 * observers see the products before the channel label. Mode 2 runs after a purchase result on a
 * PurchaseDataRepository: it clears the core store and records, keyed by sku, which source the
 * purchase went through.
 */
package app.framework.common.ui.payment;

import static app.support.NullChecks.requireNotNullParam;


import com.elritix.data.PurchaseDataRepository;
import com.elritix.data.network.model.PaymentResultModel;

import io.reactivex.functions.Consumer;

import group.deny.platform_api.payment.IPaymentClient;

import resource.Resource;

public final class PaymentChannelConsumer implements Consumer {
    public final Object owner;
    public final String channel;
    /**
     * Holds a String in modes 0 and 2 and an IPaymentClient in mode 1, so the cast in accept
     * depends on which constructor built the instance.
     */
    public final Object payload;
    // Selects which of the three callbacks this instance runs.
    public final int mode;

    @Override
    public final void accept(Object v) {
        switch (mode) {
            case 0: {
                PaymentViewModel this$0 = (PaymentViewModel)this.owner;
                String channelCode = this.channel;
                String channelName = (String)this.payload;
                Resource productsResource = (Resource)v;
                requireNotNullParam(this$0, "this$0");
                requireNotNullParam(channelCode, "$channelCode");
                requireNotNullParam(channelName, "$channelName");
                // The Resource is forwarded unchanged, and only then is the channel pair emitted.
                this$0.skuWrappersSubject.onNext(productsResource);
                this$0.channelSubject.onNext(new Resource<>(new kotlin.Pair<>(channelCode, channelName)));
                return;
            }
            case 1: {
                app.framework.common.ui.payment.dialog.PaymentDialogViewModel this$0 = (app.framework.common.ui.payment.dialog.PaymentDialogViewModel)this.owner;
                IPaymentClient paymentClient = (IPaymentClient)this.payload;
                String channelName = this.channel;
                Resource it = (Resource)v;
                requireNotNullParam(this$0, "this$0");
                requireNotNullParam(paymentClient, "$paymentClient");
                requireNotNullParam(channelName, "$channelName");
                this$0.productsSubject.onNext(it);
                // The first element of the pair comes from the client itself, not from the stored
                // channel field, and the second is the captured channel name.
                this$0.messageSubject.onNext(new Resource<>(new kotlin.Pair<>(paymentClient.getChannelName(), channelName)));
                return;
            }
            default: {
                PurchaseDataRepository this$0 = (PurchaseDataRepository)this.owner;
                String sku = this.channel;
                String source = (String)this.payload;
                PaymentResultModel it = (PaymentResultModel)v;
                requireNotNullParam(this$0, "this$0");
                requireNotNullParam(sku, "$sku");
                // This runs before the put below, so the sku entry is written after the clear,
                // whatever the clear removes.
                this$0.coreStore.clear();
                // For example, sku "abc" with a null source stores "huawei" under the key
                // "sku_channel_abc". The PaymentResultModel itself is not read.
                this$0.coreStore.cacheStore.putString("sku_channel_" + sku, source == null ? "huawei" : source);
                return;
            }

        }
    }

    public PaymentChannelConsumer(Object owner, String channel, String p2, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.channel = channel;
        this.payload = p2;
    }

    /**
     * Mode is fixed to 1 here, and this is the only constructor that can place an IPaymentClient
     * in payload.
     */
    public PaymentChannelConsumer(app.framework.common.ui.payment.dialog.PaymentDialogViewModel owner, IPaymentClient p1, String channelName) {
        this.mode = 1;
        this.owner = owner;
        this.payload = p1;
        this.channel = channelName;
    }
}
