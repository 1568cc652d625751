package com.elritix.data;

import io.reactivex.FlowableEmitter;
import com.elritix.data.network.model.AdsConfigModel;
import com.elritix.data.network.model.PaymentResultModel;
import com.elritix.data.network.model.RankingTabListModel;

import io.reactivex.functions.Consumer;

import java.util.Collection;

/**
 * Three consumers chosen by kind. Kind 0 stores ads config, 1 drops the pending order of a finished purchase, and any other
 * value settles a ranking stream after an error.
 */
public final class PaymentRankingConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object arg;

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: accept0(t);
                return;
            case 1: accept1(t);
                return;
            default: accept2(t);
                return;
        }
    }

    private void accept1(Object t) {
        PurchaseDataRepository repository = (PurchaseDataRepository) owner;
        String sku = (String) arg;
        PaymentResultModel paymentResultModel = (PaymentResultModel) t;
        // The pending order kept for the sku on "googleplay" is dropped. The payment result itself
        // is not read.
        repository.coreStore.remoteStore.putCache(sku, "googleplay");
    }

    private void accept0(Object t) {
        AdsConfigSupplier.Companion.saveAdsConfig((UserPreferenceStore) owner, (String) arg, (AdsConfigModel) t);
    }

    public PaymentRankingConsumer(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * A non-empty tab list drops the error and completes the stream. A null or empty list fails
     * it.
     */
    private void accept2(Object t) {
        RankingTabListModel rankingTabListModel = (RankingTabListModel) owner;
        FlowableEmitter resultEmitter = (FlowableEmitter) arg;
        boolean z = false;
        Throwable th = (Throwable) t;
        Collection list = rankingTabListModel.getList();
        if (list != null) {
            if (!list.isEmpty()) {
                z = true;
            }
        }
        if (!z) {
            resultEmitter.onError(th);
        } else {
            resultEmitter.onComplete();
        }
    }
}
