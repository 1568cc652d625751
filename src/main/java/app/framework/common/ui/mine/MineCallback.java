/*
 * Bundles several unrelated callbacks in one class: the constructor stores two untyped values and
 * a kind, and each entry point casts first and second to the types it needs. handlePurchaseResult
 * turns a billing query into PurchaseDetails and hands them to the payment's PurchaseListener by
 * product type. apply does one of three jobs: it queries store details for products, joins queried
 * labels back onto products, or checks a transport context for pending events. subscribe streams a
 * cached ranking tab and then refreshes it from the network, onPositionChanged reports banner
 * impressions, and execute loads an event batch. Callers must pass first and second of the types
 * the chosen entry point casts to, or a ClassCastException follows.
 */
package app.framework.common.ui.mine;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoleCallback;

import com.android.billingclient.api.AccountIdentifiers;

import app.network.ApiService;

import app.framework.common.ui.home.SensorReportViewModel;
import app.framework.common.ui.payment.SkuWrapper;

import com.android.billingclient.api.BillingResult;

import app.cache.CacheStore;

import com.android.billingclient.api.Purchase;
import com.elritix.common.transform.ExceptionTransform;
import com.elritix.data.PaymentRankingConsumer;
import com.elritix.data.RankRepository;
import com.elritix.data.RankingTabCacheConsumer;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.RankingTabListModel;
import com.elritix.data.network.model.RankingTabListModelJsonAdapter;
import com.elritix.domain.model.PurchaseProduct;

import app.book.model.ActOperationList;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import app.support.NullChecks;

import group.deny.platform_api.payment.IPaymentClient;
import group.deny.platform_google.payment.GooglePlayPayment;


import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import mapper.LockManager;
import mapper.ModelMapper;

import paymentapi.PurchaseListener;

import billing.ProductLabel;
import model.PurchaseDetails;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import io.reactivex.functions.Function;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.transport.Encoding;

import elritix.io.component.widget.BannerView;

import worker.EventWorker;

/**
 * Only apply branches on kind: 1 and 2 select the product mappings, and any other value falls
 * through to the event-store check. The other entry points read first and second the same way
 * whatever the kind.
 */
public final class MineCallback implements BannerView.OnIndicatorPositionChangedListener,
        Function, SynchronizationGuard.CriticalSection, LockManager.CursorFunction, FlowableOnSubscribe {
    /**
     * Selects the apply branch; set once in the constructor and never changed.
     */
    public final int kind;
    /**
     * First captured value; its type depends on the entry point used, for example the purchase
     * type string for handlePurchaseResult or the MineFragment for onPositionChanged.
     */
    public final Object first;
    public final Object second;

    /**
     * Takes a billing result and the purchases it returned. first must be the product type,
     * "inapp" or "subs", and second the GooglePlayPayment whose listener receives the outcome. A
     * failed response still notifies the listener, with an empty list, so with a listener set and
     * one of these two types a callback is made on both paths.
     */
    public final void handlePurchaseResult(BillingResult result, List purchases) {
        String type = (String) this.first;
        GooglePlayPayment gpPayment = (GooglePlayPayment) this.second;
        NullChecks.requireNotNullParam(type, "$type");
        NullChecks.requireNotNullParam(gpPayment, "this$0");
        NullChecks.requireNotNullParam(result, "result");
        NullChecks.requireNotNullParam(purchases, "purchases");
        // Response code 0 is BillingResponseCode.OK in the Play Billing library; purchases are
        // read only in that case.
        if (result.getResponseCode() == 0) {
            ArrayList filtered = new ArrayList();
            Iterator iterator = purchases.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                int flag = 0;
                if (!hasNext) {
                    break;
                }
                Object purchaseObj;
                Object nextItem = purchaseObj = iterator.next();
                // Purchase state 1 is PURCHASED, so pending and unspecified purchases are dropped.
                // For example, three purchases with states 1, 2, 1 yield two details.
                if (((Purchase) purchaseObj).getPurchaseState() == 1) {
                    flag = 1;
                }
                if (flag != 0) {
                    filtered.add(nextItem);
                }
            }
            // Pre-sizes the output to the filtered count; the default of 10 applies only when the
            // argument is not a Collection.
            int capacity = CollectionsKt.collectionSizeOrDefault(filtered, 10);
            ArrayList<PurchaseDetails> labels = new ArrayList(capacity);
            List collection = filtered;
            Iterator loopIterator = collection.iterator();
            while (loopIterator.hasNext()) {
                Purchase purchase = (Purchase) loopIterator.next();
                // Only the first SKU of each purchase is kept. A purchase carrying several SKUs is
                // reported under its first one, and an empty SKU list throws
                // IndexOutOfBoundsException.
                Object skuObj = purchase.getSkus().get(0);
                NullChecks.requireNotNullNamed(skuObj, "it.skus[0]");
                String sku = (String) skuObj;
                String token = purchase.getPurchaseToken();
                NullChecks.requireNotNullNamed(token, "it.purchaseToken");
                AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
                String orderId;
                if (identifiers == null) {
                    orderId = null;
                } else {
                    orderId = identifiers.getObfuscatedAccountId();
                }
                if (orderId == null) {
                    orderId = purchase.getOrderId();
                }
                NullChecks.requireNotNullNamed(orderId, "it.accountIdentifiers?.o\u2026            ?: it.orderId");
                boolean acknowledged = purchase.isAcknowledged();
                labels.add(new PurchaseDetails(sku, token, orderId, acknowledged));
            }
            // The type string picks the listener method; a type other than inapp or subs produces
            // no callback on either path.
            if (NullChecks.equalsNullSafe(type, "inapp")) {
                PurchaseListener callback = gpPayment.getPurchaseListener();
                if (callback != null) {
                    callback.onInAppPurchases(labels);
                }
            } else if (NullChecks.equalsNullSafe(type, "subs")) {
                PurchaseListener callback = gpPayment.getPurchaseListener();
                if (callback != null) {
                    callback.onSubscriptionPurchases(labels);
                }
            }
        } else if (NullChecks.equalsNullSafe(type, "inapp")) {
            PurchaseListener callback = gpPayment.getPurchaseListener();
            if (callback != null) {
                callback.onInAppPurchases(EmptyList.INSTANCE);
            }
        } else if (NullChecks.equalsNullSafe(type, "subs")) {
            PurchaseListener callback = gpPayment.getPurchaseListener();
            if (callback != null) {
                callback.onSubscriptionPurchases(EmptyList.INSTANCE);
            }
        }
        purchases.toString();
    }

    /**
     * The upstream value o is interpreted per kind. Each branch null-checks its captured values
     * before use, so a missing capture fails with the parameter name it was given.
     */
    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 1:
            {
                // Used as a flatMap function over the client's availability flag. The incoming
                // Boolean is only checked for null, so the query runs whether it is true or false.
                IPaymentClient client = (IPaymentClient) this.first;
                Iterable products = (List) this.second;
                Boolean it = (Boolean) o;
                NullChecks.requireNotNullParam(client, "$this_run");
                NullChecks.requireNotNullParam(products, "$products");
                NullChecks.requireNotNullParam(it, "it");
                ArrayList<String> ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
                Iterator productIterator = products.iterator();
                while (productIterator.hasNext()) {
                    PurchaseProduct product = (PurchaseProduct) productIterator.next();
                    ids.add(product.productId);
                }
                // Queries details for the collected product ids, passing 0 as the second argument.
                // The emitted details are mapped through a RoleCallback that captures the original
                // products.
                Observable observable = client.queryProductDetails(ids, 0);
                RoleCallback dispatcher = new RoleCallback(products, 3);
                Objects.requireNonNull(observable);
                return observable.map(dispatcher);
            }
            case 2:
            {
                // Joins the queried store labels onto the catalog products by product id, then
                // narrows the result to the view model's selected skuId if one is set.
                Iterable products = (List) first;
                app.framework.common.ui.payment.dialog.PaymentDialogViewModel viewModel = (app.framework.common.ui.payment.dialog.PaymentDialogViewModel) second;
                Iterable skuItems = (List) o;
                NullChecks.requireNotNullParam(products, "$products");
                NullChecks.requireNotNullParam(viewModel, "this$0");
                NullChecks.requireNotNullParam(skuItems, "skuItems");
                ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(skuItems, 10));
                Iterator itemIterator = skuItems.iterator();
                while (itemIterator.hasNext()) {
                    ProductLabel label = (ProductLabel) itemIterator.next();
                    String skuId = label.getProductId();
                    pairs.add(new Pair(skuId, label));
                }
                // toMap keeps the last label for a repeated product id. Products with no matching
                // label still get a SkuWrapper, with a null label.
                Map map = MapsKt.toMap(pairs);
                ArrayList wrappers = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
                Iterator productIterator2 = products.iterator();
                while (productIterator2.hasNext()) {
                    PurchaseProduct product = (PurchaseProduct) productIterator2.next();
                    wrappers.add(new SkuWrapper(product, (ProductLabel) map.get(product.productId)));
                }
                ArrayList result = new ArrayList();
                Iterator wrapperIterator = wrappers.iterator();
                while (wrapperIterator.hasNext()) {
                    Object candidate;
                    Object added = candidate = wrapperIterator.next();
                    SkuWrapper wrapper = (SkuWrapper) candidate;
                    // A blank skuId keeps every wrapper in product order. Otherwise only wrappers
                    // whose product id equals it survive: products A, B, C with skuId "B" yield
                    // just B, and an unmatched skuId yields an empty list.
                    if (!kotlin.text.StringsKt.isBlank(viewModel.skuId)) {
                        if (NullChecks.equalsNullSafe(wrapper.product.productId, viewModel.skuId)) {
                            result.add(added);
                        }
                    } else {
                        result.add(added);
                    }
                }
                return result;
            }
            default:
            {
                // Any kind other than 1 or 2 lands here. first is the event store, second the
                // transport context, and o is the database supplied by the caller.
                SQLiteEventStore lockManager = (SQLiteEventStore) this.first;
                TransportContext request = (TransportContext) this.second;
                SQLiteDatabase database = (SQLiteDatabase) o;
                Encoding encoding = new Encoding("proto");
                // The served store looks the context id up and runs the existence query itself: a request
                // with no context id yields FALSE without touching the events table.
                return lockManager.hasPendingEventsFor(request);
            }
        }
    }

    /**
     * Emits the cached ranking tab first when it has entries, and completes early if that cache is
     * still fresh. Otherwise it fetches from the API and leaves emitting fresh data and handling
     * errors to the two consumers.
     */
    @Override
    public final void subscribe(FlowableEmitter emitter) throws IOException {
        Integer tabId = (Integer) this.first;
        RankRepository repository = (RankRepository) this.second;
        NullChecks.requireNotNullParam(repository, "this$0");
        int tabIdValue;
        // A null tab id falls back to the cache store's section id.
        if (tabId == null) {
            tabIdValue = repository.store.cacheStore.getSectionId();
        } else {
            tabIdValue = tabId;
        }
        CacheStore cache = repository.store.cacheStore;
        String language = cache.getLanguage();
        // With language "en" and tab 5 the key is en:rank_tab:5. Its timestamp is read from a key
        // with the language prefixed again, en:en:rank_tab:5:time.
        String key = language + ":rank_tab:" + tabIdValue;
        String json = cache.getString(key, "");
        boolean isEmpty = kotlin.text.StringsKt.isBlank(json);
        int emptyFlag = 1;
        Pair pair;
        // A blank cached string maps to time 0 and an empty model, and JSON that parses to null
        // also becomes an empty model. Parse failures raised as IOException propagate out of
        // subscribe.
        if (isEmpty) {
            pair = new Pair(0L, new RankingTabListModel());
        } else {
            long cachedTime = cache.getLong(language + ":" + key + ":time");
            RankingTabListModel decoded = (RankingTabListModel) new RankingTabListModelJsonAdapter(((CacheClient) cache.client).getSerializer()).fromJson(json);
            RankingTabListModel resolved = decoded == null ? new RankingTabListModel() : decoded;
            pair = new Pair(cachedTime, resolved);
        }
        long cachedAt = ((Number) pair.component1()).longValue();
        RankingTabListModel model = (RankingTabListModel) pair.component2();
        if (!model.getList().isEmpty()) {
            emitter.onNext(model);
        }
        long duration = repository.getCACHE_DURATION();
        // The cache is fresh when the check on cachedAt passes and cachedAt plus CACHE_DURATION
        // has not passed the current time. For example, a cache written at 1000 ms with a 600 ms
        // duration stays fresh until 1600 ms.
        if (com.bumptech.glide.f_2.q(cachedAt) && cachedAt + duration >= System.currentTimeMillis()) {
            Collection list = model.getList();
            // A fresh but empty cached list still goes to the network, so an empty tab is never
            // served as final.
            if ((list == null || list.isEmpty() ? emptyFlag : 0) == 0) {
                emitter.onComplete();
                return;
            }
        }
        // RankingTabCacheConsumer receives a successful response along with the tab id and
        // emitter, and PaymentRankingConsumer receives errors along with the cached model. The
        // chain then drops the value and swallows the error, so the request itself never fails
        // this subscription.
        Single single = ((ApiService) repository.store.apiService.service).getRankingTabs(tabIdValue);
        ExceptionTransform transform = ExceptionTransform.INSTANCE;
        Single mapped = single.compose(androidx.activity.i_2.a);
        RankingTabCacheConsumer cacheConsumer = new RankingTabCacheConsumer(repository, tabIdValue, emitter);
        PaymentRankingConsumer rankingConsumer = new PaymentRankingConsumer(model, emitter, 2);
        mapped.doOnSuccess(cacheConsumer).doOnError(rankingConsumer).ignoreElement().onErrorComplete().subscribe();
    }

    /**
     * Reports the banner at the newly shown position to the home view model. position must be a
     * valid index into the act list, or get throws.
     */
    @Override
    public final void onPositionChanged(int position) {
        MineFragment fragment = (MineFragment) this.first;
        ActOperationList actList = (ActOperationList) this.second;
        NullChecks.requireNotNullParam(fragment, "this$0");
        NullChecks.requireNotNullParam(actList, "$it");
        ((SensorReportViewModel) fragment.homeViewModel.getValue()).reportBanner("2", String.valueOf(actList.getList().get(position).getId()), String.valueOf(position), true, actList.getList().get(position).getEventId(), String.valueOf(actList.getList().get(position).getGroupId()));
    }

    /**
     * Stores the captured values as given. Nothing is validated until an entry point casts and
     * null-checks them.
     */
    public MineCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs as a synchronization critical section: first is the EventWorker and second the
     * transport context whose batch of events is loaded from the worker's event store and
     * returned.
     */
    @Override
    public final Object execute() {
        EventWorker holder = (EventWorker) this.first;
        TransportContext request = (TransportContext) this.second;
        return holder.eventStore.loadBatch(request);
    }
}
