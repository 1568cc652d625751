/*
 * Rx consumer that ignores the emitted value and, on every emission, calls release on the
 * IPaymentClient passed to its constructor, so repeated emissions release it repeatedly.
 */
package app.framework.common.ui.main;

import io.reactivex.functions.Consumer;

import group.deny.platform_api.payment.IPaymentClient;

public final class PaymentResultConsumer implements Consumer {
    public final IPaymentClient client;
    public final PaymentViewModel viewModel;

    public PaymentResultConsumer(IPaymentClient iPaymentClient, PaymentViewModel paymentViewModel) {
        this.client = iPaymentClient;
        this.viewModel = paymentViewModel;
    }

    @Override
    public final void accept(Object obj) {
        IPaymentClient client = this.client;
        client.release();
    }
}
