/*
 * Serves a PaymentDialogViewModel for one channel code and name. Mode 0 forwards a products
 * Resource, and any other mode turns a Throwable into an error Resource. Both then publish the
 * channel pair to messageSubject, so the channel label updates whether loading succeeded or
 * failed.
 */
package app.framework.common.ui.payment.dialog;

import static app.support.NullChecks.requireNotNullParam;

import io.reactivex.functions.Consumer;

import resource.Resource;
import resource.ResourceState;

public final class PaymentResultConsumer implements Consumer {
    public final PaymentDialogViewModel owner;
    public final String channel;
    public final String channelName;
    public final int mode;

    @Override
    public final void accept(Object it) {
        switch (mode) {
            case 0: {
                PaymentDialogViewModel this$0 = this.owner;
                final String channel = this.channel;
                final String channelName = this.channelName;
                Resource paymentResult = (Resource)it;
                requireNotNullParam(this$0, "this$0");
                requireNotNullParam(channel, "$channel");
                requireNotNullParam(channelName, "$channelName");
                // The Resource is forwarded unchanged before the channel pair, so product
                // observers update first.
                this$0.productsSubject.onNext(paymentResult);
                this$0.messageSubject.onNext(new Resource<>(new kotlin.Pair<>(channel, channelName)));
                return;
            }
            default: {
                PaymentDialogViewModel this$0 = this.owner;
                String channel = this.channel;
                String channelName = this.channelName;
                Throwable error = (Throwable)it;
                requireNotNullParam(this$0, "this$0");
                requireNotNullParam(channel, "$channel");
                requireNotNullParam(channelName, "$channelName");
                this$0.productsSubject.onNext(new Resource<>(new ResourceState.ErrorState(androidx.appcompat.widget.h_2.b(error, "it", error), androidx.appcompat.widget.h_2.g(error, "desc"))));
                // This is sent after the error too, so observers still learn which channel the
                // failed load was for.
                this$0.messageSubject.onNext(new Resource<>(new kotlin.Pair<>(channel, channelName)));
            }
        }
    }

    public PaymentResultConsumer(PaymentDialogViewModel owner, String channel, String channelName, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.channel = channel;
        this.channelName = channelName;
    }
}
