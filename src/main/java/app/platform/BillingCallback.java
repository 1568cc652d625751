/*
 * Holds two untyped values whose meaning depends on the method called. onSkuDetailsResponse treats
 * them as an Rx emitter and a GooglePlayPayment: it turns a Play Billing SKU query result into
 * ProductLabel items, emits them and refreshes the payment's SKU cache. then treats them as a
 * FolderRenameCompletable and a request key, and removes that key from the owner's pending
 * requests. Calling a method with the other pair of values throws ClassCastException.
 */
package app.platform;

import billing.ProductLabel;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.SkuDetails;

import group.deny.platform_google.payment.GooglePlayPayment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.reactivex.ObservableEmitter;

import app.support.NullChecks;


public final class BillingCallback implements Continuation {
    public final Object emitter;
    public final Object payment;

    public BillingCallback(Object emitter, Object payment) {
        this.emitter = emitter;
        this.payment = payment;
    }

    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        ObservableEmitter resultEmitter = (ObservableEmitter) this.emitter;
        GooglePlayPayment googlePlayPayment = (GooglePlayPayment) this.payment;
        NullChecks.requireNotNullParam(resultEmitter, "$it");
        NullChecks.requireNotNullParam(googlePlayPayment, "this$0");
        NullChecks.requireNotNullParam(billingResult, "billingResult");
        boolean hasItems = true;
        // Response code 0 is the billing library's OK code. Any other code emits an empty list,
        // and every path ends with onComplete.
        if (billingResult.getResponseCode() == 0) {
            if (list != null) {
                NullChecks.concatWith("querySkuList: success ", list.size());
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Each SkuDetails becomes a ProductLabel of the sku, currency code, formatted
                    // price and price in micros.
                    SkuDetails skuDetails = (SkuDetails) it.next();
                    String sku = skuDetails.getSku();
                    NullChecks.requireNotNullNamed(sku, "it.sku");
                    String optString = skuDetails.getPriceCurrencyCode();
                    NullChecks.requireNotNullNamed(optString, "it.priceCurrencyCode");
                    String optString2 = skuDetails.getPrice();
                    NullChecks.requireNotNullNamed(optString2, "it.price");
                    arrayList.add(new ProductLabel(sku, optString, optString2, skuDetails.getPriceAmountMicros()));
                }
                resultEmitter.onNext(arrayList);
                // The cache is cleared before it is refilled, so SKUs absent from this response
                // are dropped. A repeated SKU keeps its last entry.
                googlePlayPayment.skuDetailsMap.clear();
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    SkuDetails skuDetails2 = (SkuDetails) it2.next();
                    Map map = googlePlayPayment.skuDetailsMap;
                    String key = skuDetails2.getSku();
                    NullChecks.requireNotNullNamed(key, "sku.sku");
                    map.put(key, skuDetails2);
                }
            }
            // hasItems is false for a null or empty list, and in that case EmptyList.INSTANCE is
            // emitted.
            if (list == null || list.isEmpty()) {
                hasItems = false;
            }
            if (!hasItems) {
                resultEmitter.onNext(EmptyList.INSTANCE);
            }
        } else {
            resultEmitter.onNext(EmptyList.INSTANCE);
        }
        resultEmitter.onComplete();
    }

    @Override
    public final Object then(Task response) {
        FolderRenameCompletable owner = (FolderRenameCompletable) this.emitter;
        String key = (String) this.payment;
        // The key is removed while the owner's monitor is held, and the task is returned unchanged
        // to the continuation chain.
        synchronized (owner) {
            owner.pendingRequests.remove(key);
        }
        return response;
    }
}
