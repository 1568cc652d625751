/*
 * Works as an RxJava map step: it copies the captured CompleteOrder's channel into the incoming
 * PaymentResult as its payload and returns a Resource wrapping that same result. Both mode values
 * run identical steps, so the output never depends on mode.
 */
package app.framework.common.ui.payment;

import static app.support.NullChecks.requireNotNullParam;

import io.reactivex.functions.Function;

import app.book.model.PaymentResult;

import resource.Resource;

public final class OrderMapFunction implements Function {
    public final CompleteOrder order;
    public final int mode;

    @Override
    public final Object apply(Object p0) {
        switch (mode) {
            case 0: {
                CompleteOrder $completeOrder = this.order;
                PaymentResult it = (PaymentResult)p0;
                requireNotNullParam($completeOrder, "$order");
                requireNotNullParam(it, "it");
                // This mutates the incoming result in place, and the Resource returned below wraps
                // this same instance, so downstream readers see the channel on it.
                it.setPayload($completeOrder.channel);
                return new Resource<>(it);
            }
            default: {
                CompleteOrder $completeOrder = this.order;
                PaymentResult it = (PaymentResult)p0;

                requireNotNullParam($completeOrder, "$order");
                requireNotNullParam(it, "it");
                it.setPayload($completeOrder.channel);
                return new Resource<>(it);
            }
        }
    }

    public OrderMapFunction(CompleteOrder completeOrder, int mode) {
        this.mode = mode;
        this.order = completeOrder;
    }
}
