/*
 * Acts as an RxJava Consumer with two behaviours chosen by type. Type 0 takes a PaymentOrderModel
 * for a PurchaseDataRepository owner and inserts it as a PaymentOrderEntity through the payment
 * order DAO. It then stores the skuId payload under "last_payment_order_id". Any other type takes
 * a NewGenreListModel for a BookRepository owner and caches its JSON and save time under
 * language-scoped keys. It then emits the model to the FlowableEmitter payload and completes it.
 * The owner and payload casts must match the type given at construction.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import app.cache.CacheStore;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.NewGenreListModel;
import com.elritix.data.network.model.NewGenreListModelJsonAdapter;
import com.elritix.data.network.model.PaymentOrderModel;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.PaymentOrderEntity;
import io.reactivex.functions.Consumer;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.Objects;

public final class PaymentOrderConsumer implements Consumer {
    public final int type;
    public final Object owner;
    /**
     * In the genre branch this is the genre type placed in the cache key.
     */
    public final int bookId;
    public final Object payload;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                PurchaseDataRepository this$0 = (PurchaseDataRepository) this.owner;
                int id = this.bookId;
                String skuId = (String) this.payload;
                PaymentOrderModel it = (PaymentOrderModel) obj;
                NullChecks.checkNotNullParam(this$0, "this$0");
                NullChecks.checkNotNullParam(skuId, "$skuId");
                SessionRepository sessionRepository = this$0.coreStore.remoteStore;
                NullChecks.checkNotNullExpressionValue(it, "it");
                // The bookId field is stored as the order's type; the purchase token stays empty.
                PaymentOrderEntity paymentOrderEntity = new PaymentOrderEntity(it.getSkuId(), it.getId(), it.getCoin(), it.getPremium(), it.getPrice(), it.getCreateTime(), it.getStatus(), it.getStatusDesc(), it.getExpiryTime(), it.getChannel(), id, "");
                Objects.requireNonNull(sessionRepository);
                ((AppDatabaseHolder) sessionRepository.first).database.paymentOrderDao().insert(paymentOrderEntity);
                CacheStore cacheStore = this$0.coreStore.cacheStore;
                Objects.requireNonNull(cacheStore);
                // This is written after the insert, so a throwing insert leaves the previous value
                // in place.
                cacheStore.putString("last_payment_order_id", skuId);
                return;
            }
            default: {
                BookRepository this$0 = (BookRepository) this.owner;
                int genreType = this.bookId;
                FlowableEmitter emitter = (FlowableEmitter) this.payload;
                NewGenreListModel model = (NewGenreListModel) obj;
                NullChecks.checkNotNullParam(this$0, "this$0");
                NullChecks.checkNotNullParam(emitter, "$it");
                CacheStore cacheStore = this$0.store.cacheStore;
                NullChecks.checkNotNullExpressionValue(model, "model");
                Objects.requireNonNull(cacheStore);
                String language = cacheStore.getLanguage();
                // Example: language "en" and genre 3 give the key "en:newGenre:3".
                String key = language + ":newGenre:" + genreType;
                cacheStore.putString(key, new NewGenreListModelJsonAdapter(((CacheClient) cacheStore.client).getSerializer()).toJson(model));
                // The language is prefixed again to the already scoped key, giving
                // "en:en:newGenre:3:time"; a reader must build the time key the same way.
                cacheStore.putLong(language + ":" + key + ":time", System.currentTimeMillis());
                // The single item is emitted, and the stream completed, only after both cache
                // writes return.
                emitter.onNext(model);
                emitter.onComplete();
                return;
            }
        }
    }

    public PaymentOrderConsumer(Object owner, int bookId, Object payload, int type) {
        super();
        this.type = type;
        this.owner = owner;
        this.bookId = bookId;
        this.payload = payload;
    }
}
