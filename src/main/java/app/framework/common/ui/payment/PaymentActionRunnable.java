/*
 * Runs as an Action that records the chosen skuId together with its channel through the owning
 * view model's purchase repository remote store.
 */
package app.framework.common.ui.payment;

import androidx.lifecycle.ViewModel;


import io.reactivex.functions.Action;

import app.support.NullChecks;

/**
 * Kind 0 expects a PaymentViewModel owner and any other kind a PaymentDialogViewModel. Both
 * branches make the same putCache call, so the kind only decides which cast is applied.
 */
public final class PaymentActionRunnable implements Action {
    public final int kind;
    public final ViewModel owner;
    public final String skuId;
    public final String channel;

    @Override
    public final void run() {
        // A kind that does not match the owner's actual type throws ClassCastException before
        // anything is stored.
        switch (this.kind) {
            case 0:
            {
                PaymentViewModel viewModel = (PaymentViewModel) this.owner;
                String skuId = this.skuId;
                String channel = this.channel;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                NullChecks.requireNotNullParam(skuId, "$skuId");
                NullChecks.requireNotNullParam(channel, "$channel");
                viewModel.purchaseRepository.coreStore.remoteStore.putCache(skuId, channel);
                return;
            }
            default:
            {
                app.framework.common.ui.payment.dialog.PaymentDialogViewModel viewModel = (app.framework.common.ui.payment.dialog.PaymentDialogViewModel) this.owner;
                String skuId = this.skuId;
                String channel = this.channel;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                NullChecks.requireNotNullParam(skuId, "$skuId");
                NullChecks.requireNotNullParam(channel, "$channel");
                viewModel.purchaseRepository.coreStore.remoteStore.putCache(skuId, channel);
                return;
            }
        }
    }

    /**
     * skuId and channel must be non-null by the time run is called, because both are null-checked
     * before the cache write.
     */
    public PaymentActionRunnable(ViewModel owner, String skuId, String channel, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.skuId = skuId;
        this.channel = channel;
    }
}
