/*
 * Builds, when called, a Single that submits a store purchase through the repository's API
 * service. It builds a mutable parameter map from the package name, product id, purchase token,
 * order id and cached section id. channel_code and book_id are added only when present. The
 * response is mapped by PaymentDialogFunction with the token and sku.
 */
package com.elritix.data;

import remote.ApiProvider;
import app.framework.common.ui.payment.dialog.PaymentDialogFunction;
import app.cache.CacheStore;
import app.network.ApiService;
import io.reactivex.Single;
import app.support.NullChecks;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Pair;

public final class PurchaseOrderCallable implements Callable {
    public final PurchaseDataRepository repository;
    public final String packageName;
    public final String sku;
    public final String purchaseToken;
    public final String orderId;
    public final String bookId;
    public final String channelCode;

    @Override
    public final Object call() {
        PurchaseDataRepository this$0 = this.repository;
        String packageName = this.packageName;
        String sku = this.sku;
        String purchaseToken = this.purchaseToken;
        String orderId = this.orderId;
        String bookId = this.bookId;
        String channelCode = this.channelCode;
        NullChecks.checkNotNullParam(this$0, "this$0");
        // packageName, sku and purchaseToken must be non-null; orderId, bookId and channelCode may
        // be null.
        NullChecks.checkNotNullParam(packageName, "$packageName");
        NullChecks.checkNotNullParam(sku, "$sku");
        NullChecks.checkNotNullParam(purchaseToken, "$purchaseToken");
        CacheStore cacheStore = this$0.coreStore.cacheStore;
        // Read from the cache store at call time and sent as its decimal string, e.g. 4 becomes
        // "4".
        int sectionId = cacheStore.getSectionId();
        ApiProvider apiProvider = this$0.coreStore.apiService;
        Objects.requireNonNull(apiProvider);
        Pair[] pairArr = new Pair[5];
        Pair pair = new Pair("package_name", packageName);
        pairArr[0] = pair;
        Pair pair2 = new Pair("product_id", sku);
        pairArr[1] = pair2;
        Pair pair3 = new Pair("purchase_token", purchaseToken);
        pairArr[2] = pair3;
        Pair orderPair;
        if (orderId != null) {
            orderPair = new Pair("order_id", orderId);
        } else {
            // A null order id is sent as an empty string, so order_id is always in the map.
            orderPair = new Pair("order_id", "");
        }
        pairArr[3] = orderPair;
        String section = String.valueOf(sectionId);
        Pair pair5 = new Pair("section", section);
        pairArr[4] = pair5;
        Map map = kotlin.collections.MapsKt.mutableMapOf(pairArr);
        // Absent channel_code and book_id values are left out of the request rather than sent
        // empty.
        if (channelCode != null) {
            map.put("channel_code", channelCode);
        }
        if (bookId != null) {
            map.put("book_id", bookId);
        }
        ApiService apiService = (ApiService) apiProvider.service;
        Single route = apiService.submitHuaweiPurchase(map);
        // The token and sku given to the request are also passed to the mapper, so it can pair the
        // response with this purchase.
        return route.map(new PaymentDialogFunction(purchaseToken, sku, 3));
    }

    public PurchaseOrderCallable(PurchaseDataRepository purchaseDataRepository, String packageName, String sku, String purchaseToken, String orderId, String bookId, String channelCode) {
        super();
        this.repository = purchaseDataRepository;
        this.packageName = packageName;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.bookId = bookId;
        this.channelCode = channelCode;
    }
}
