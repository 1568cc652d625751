/*
 * Implements a cache-then-network Flowable for a section's store recommendations. It reads a
 * cached JSON list and its save time from CacheStore under keys built from language, section and
 * balance, emits the list unless a refresh is forced, and completes early while the cache is
 * within its window. Otherwise it requests getStoreRecommend for the section and page, with
 * StoreRecommendConsumer receiving a success and ResultOrErrorConsumer an error, both holding the
 * same emitter.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import app.network.ApiService;

import com.squareup.moshi.Types;
import com.elritix.common.transform.ExceptionTransform;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.StoreRecommendModel;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import io.reactivex.Single;
import io.reactivex.FlowableOnSubscribe;
import app.cache.CacheStore;

public final class StoreRecommendSubscriber implements FlowableOnSubscribe {
    public final Integer categoryId;
    public final DiscoverChannelRepository owner;
    public final boolean forceRefresh;
    public final int page;

    @Override
    public final void subscribe(FlowableEmitter emitter) throws IOException {
        Integer num = this.categoryId;
        DiscoverChannelRepository discoverChannelRepository = this.owner;
        boolean z = this.forceRefresh;
        int page = this.page;
        // A null categoryId falls back to the section id stored in CacheStore, and that one value
        // is used for the keys and the request.
        int sectionId;
        if (num == null) {
            sectionId = discoverChannelRepository.dataSource.cacheStore.getSectionId();
        } else {
            sectionId = num;
        }
        CoreStore coreStore = discoverChannelRepository.dataSource;
        CacheStore cacheStore = coreStore.cacheStore;
        String valueOf = String.valueOf(coreStore.getBalance());
        Objects.requireNonNull(cacheStore);
        String language = cacheStore.getLanguage();
        // With language "en", section 3 and balance 50, the keys are
        // "en:store_recommend_new_type3_50" and "en:store_recommend_new_type_time3_50". page is in
        // neither key, so every page reads the same cached list.
        String str = language + ":store_recommend_new_type" + sectionId + "_" + valueOf;
        String string = cacheStore.getString(str, "");
        String topic = language + ":store_recommend_new_type_time" + sectionId + "_" + valueOf;
        // A blank cached string gives time 0 and no list. Otherwise the JSON is parsed into
        // StoreRecommendModel items, and a parse failure surfaces as the declared IOException.
        Pair pair = kotlin.text.StringsKt.isBlank(string) ? new Pair(0L, null) : new Pair(Long.valueOf(cacheStore.getLong(topic)), ((CacheClient) cacheStore.client).getSerializer().adapter(Types.newParameterizedType(List.class, StoreRecommendModel.class)).fromJson(string));
        long longValue = ((Number) pair.component1()).longValue();
        List list = (List) pair.component2();
        // Cached data is shown first unless a refresh is forced.
        if (list != null && !list.isEmpty() && !z) {
            emitter.onNext(list);
        }
        // The window is delayMillis when forced and cacheDurationMillis otherwise, and early
        // completion also needs f_2.q to accept the saved time and a non-empty list. A forced call
        // within the window completes without emitting, because the cached list was not sent
        // above.
        long j = z ? discoverChannelRepository.delayMillis : discoverChannelRepository.cacheDurationMillis;
        if (com.bumptech.glide.f_2.q(longValue) && longValue + j >= System.currentTimeMillis() && !(list == null || list.isEmpty())) {
            emitter.onComplete();
            return;
        }
        Single storeRecommend = ((ApiService) discoverChannelRepository.dataSource.apiService.service).getStoreRecommend(sectionId, page);
        ExceptionTransform exceptionTransform = ExceptionTransform.INSTANCE;
        Single composed = storeRecommend.compose(androidx.activity.i_2.a);
        // ResultOrErrorConsumer ignores forceRefresh: on error a non-empty cache is emitted even
        // when forced, and an empty one ends in onError. onErrorComplete keeps the error out of
        // the subscribe call below.
        io.reactivex.internal.operators.single.SingleDoOnError single = new io.reactivex.internal.operators.single.SingleDoOnError(new io.reactivex.internal.operators.single.SingleDoOnSuccess(composed, new StoreRecommendConsumer(discoverChannelRepository, sectionId, emitter)), new ResultOrErrorConsumer(list, emitter));
        new io.reactivex.internal.operators.completable.CompletableFromSingle(single).onErrorComplete().subscribe();
    }

    public StoreRecommendSubscriber(Integer categoryId, DiscoverChannelRepository discoverChannelRepository, boolean forceRefresh, int page) {
        this.categoryId = categoryId;
        this.owner = discoverChannelRepository;
        this.forceRefresh = forceRefresh;
        this.page = page;
    }
}
