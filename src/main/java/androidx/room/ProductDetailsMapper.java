package androidx.room;

import java.util.List;

import app.framework.common.ui.payment.dialog.PaymentDialogFunction;
import app.framework.common.ui.payment.dialog.PaymentDialogViewModel;
import group.deny.platform_api.payment.IPaymentClient;
import io.reactivex.functions.Function;

/**
 * A merged mapping of the app; only kind 1 is made (the payment
 * dialog's PaymentStartConsumer, with the dialog's view model and its payment client): a channel's
 * whole product list becomes the client's product details for every product id, each product
 * paired with its detail, as PaymentDialogFunction's mode 0 does.
 */
public final class ProductDetailsMapper implements Function {
    public final Object owner;
    public final Object client;
    public final int kind;

    public ProductDetailsMapper(Object owner, Object client, int kind) {
        this.owner = owner;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) throws Exception {
        PaymentDialogViewModel viewModel = (PaymentDialogViewModel) owner;
        IPaymentClient paymentClient = (IPaymentClient) client;
        List products = (List) input;
        // Mode 0 ignores its input: the query is made for the products it was given.
        return new PaymentDialogFunction(paymentClient, products, 0).apply(Boolean.TRUE);
    }
}
