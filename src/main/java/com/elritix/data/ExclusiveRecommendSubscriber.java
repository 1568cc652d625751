/*
 * Implements a cache-then-network Flowable for one channel's exclusive recommendations. On
 * subscribe it reads a JSON list and a save time from CacheStore under keys built from language,
 * section, channel and balance, emits the cached list unless a refresh is forced, and stops there
 * if the cache is still within its window. Otherwise it requests the channel index, handing
 * success to ExclusiveRecommendConsumer and errors to CachedListOrErrorConsumer, both of which
 * write to the same emitter.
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
import remote.ApiProvider;
import app.cache.CacheStore;

public final class ExclusiveRecommendSubscriber implements FlowableOnSubscribe {
    public final Integer categoryId;
    public final DiscoverChannelRepository owner;
    public final String channelId;
    public final boolean forceRefresh;

    @Override
    public final void subscribe(FlowableEmitter emitter) throws IOException {
        Integer num = this.categoryId;
        DiscoverChannelRepository discoverChannelRepository = this.owner;
        String str = this.channelId;
        boolean z = this.forceRefresh;
        // A null categoryId falls back to the section id stored in CacheStore, and the same
        // fallback is read again for the request.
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
        // With language "en", section 3, channel "a1" and balance 50, the list key is
        // "en:exclusive_recommend_3_a1_50" and the time key is
        // "en:exclusive_recommend_time3_a1_50", with no underscore before the section.
        String str2 = language + ":exclusive_recommend_" + sectionId + "_" + str + "_" + valueOf;
        String string = cacheStore.getString(str2, "");
        String topic = language + ":exclusive_recommend_time" + sectionId + "_" + str + "_" + valueOf;
        // A blank cached string yields time 0 and no list without reading the time key. Otherwise
        // the JSON is parsed, and a parse failure surfaces as the IOException that subscribe
        // declares.
        Pair pair = kotlin.text.StringsKt.isBlank(string) ? new Pair(0L, null) : new Pair(Long.valueOf(cacheStore.getLong(topic)), ((CacheClient) cacheStore.client).getSerializer().adapter(Types.newParameterizedType(List.class, StoreRecommendModel.class)).fromJson(string));
        long longValue = ((Number) pair.component1()).longValue();
        List list = (List) pair.component2();
        // Cached data is shown first unless a refresh is forced.
        if (list != null && !list.isEmpty() && !z) {
            emitter.onNext(list);
        }
        // A forced refresh uses delayMillis as the window, otherwise cacheDurationMillis. For
        // example, a list saved at 1,000 with a 600,000 window counts as fresh while now is at
        // most 601,000, provided f_2.q accepts the saved time and the list is non-empty. A forced
        // refresh inside its window therefore completes with no items, since the cached list was
        // held back above.
        long j = z ? discoverChannelRepository.delayMillis : discoverChannelRepository.cacheDurationMillis;
        if (com.bumptech.glide.f_2.q(longValue) && longValue + j >= System.currentTimeMillis() && !(list == null || list.isEmpty())) {
            emitter.onComplete();
            return;
        }
        ApiProvider apiProvider = coreStore.apiService;
        int intValue = num == null ? coreStore.cacheStore.getSectionId() : num.intValue();
        Objects.requireNonNull(apiProvider);
        Single channelIndex = ((ApiService) apiProvider.service).getChannelIndex(str, intValue);
        ExceptionTransform exceptionTransform = ExceptionTransform.INSTANCE;
        Single composed = channelIndex.compose(androidx.activity.i_2.a);
        // On error, CachedListOrErrorConsumer gets the cached list and forceRefresh.
        // onErrorComplete then keeps the error from reaching the subscribe call below.
        io.reactivex.internal.operators.single.SingleDoOnError single = new io.reactivex.internal.operators.single.SingleDoOnError(new io.reactivex.internal.operators.single.SingleDoOnSuccess(composed, new ExclusiveRecommendConsumer(discoverChannelRepository, sectionId, str, emitter)), new CachedListOrErrorConsumer(list, z, emitter));
        new io.reactivex.internal.operators.completable.CompletableFromSingle(single).onErrorComplete().subscribe();
    }

    public ExclusiveRecommendSubscriber(Integer categoryId, DiscoverChannelRepository discoverChannelRepository, String channelId, boolean forceRefresh) {
        this.categoryId = categoryId;
        this.owner = discoverChannelRepository;
        this.channelId = channelId;
        this.forceRefresh = forceRefresh;
    }
}
