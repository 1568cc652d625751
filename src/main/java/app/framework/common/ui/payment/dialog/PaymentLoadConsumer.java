/*
 * Serves PaymentDialogViewModel in two modes. Mode 0 takes a list of PurchaseDetails and saves
 * each one as a cached order through the purchase repository. Any other mode takes a Throwable and
 * publishes an error Resource to the products subject.
 */
package app.framework.common.ui.payment.dialog;

import static app.support.NullChecks.requireNotNullNamed;
import static app.support.NullChecks.requireNotNullParam;

import io.reactivex.functions.Consumer;

import java.util.List;

import model.PurchaseDetails;

import resource.Resource;
import resource.ResourceState;

public final class PaymentLoadConsumer implements Consumer {
    public final PaymentDialogViewModel owner;
    public final int mode;

    @Override
    public final void accept(Object it) {
        switch (mode) {
            case 0: {
                PaymentDialogViewModel this$0 = this.owner;
                Iterable list = (List) it;
                requireNotNullParam(this$0, "this$0");
                requireNotNullNamed(list, "list");
                // Each purchase is saved with its sku, order id and purchase token, and null as
                // the last argument; an empty list saves nothing.
                for (PurchaseDetails order : (Iterable<PurchaseDetails>) list) {
                    this$0.purchaseRepository.saveCachedOrder(order.getSku(), order.getOrderId(), order.getPurchaseToken(), null);
                }
                return;
            }
            default: {
                PaymentDialogViewModel this$0 = this.owner;
                Throwable it2 = (Throwable) it;
                requireNotNullParam(this$0, "this$0");
                // Putting the error on productsSubject lets observers of the product list see the
                // failure where products would appear.
                this$0.productsSubject.onNext(new Resource<>(new ResourceState.ErrorState(androidx.appcompat.widget.h_2.b(it2, "it", it2), androidx.appcompat.widget.h_2.g(it2, "desc"))));
            }
        }
    }

    public PaymentLoadConsumer(PaymentDialogViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
