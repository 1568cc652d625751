/*
 * Caches a received list of store recommends for a channel type as Moshi JSON with the current
 * time in milliseconds, then emits the same list to the captured emitter and completes it. Keys
 * combine the language prefix, the channel type and the getBalance() value as user id, with no
 * channel id.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import com.squareup.moshi.Types;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.StoreRecommendModel;
import io.reactivex.functions.Consumer;
import app.cache.CacheStore;
import app.support.NullChecks;

import java.util.List;
import java.util.Objects;

public final class StoreRecommendConsumer implements Consumer {
    public final DiscoverChannelRepository owner;
    public final int channelType;
    public final FlowableEmitter emitter;

    @Override
    public final void accept(Object o) {
        DiscoverChannelRepository owner = this.owner;
        int channelType = this.channelType;
        FlowableEmitter emitter = this.emitter;
        List list = (List) o;
        NullChecks.requireNotNullParam(owner, "this$0");
        NullChecks.requireNotNullParam(emitter, "$emitter");
        CacheStore cacheStore = owner.dataSource.cacheStore;
        // The timestamp is taken before serialization, so it marks when the item arrived.
        long currentTimeMillis = System.currentTimeMillis();
        NullChecks.requireNotNullNamed(list, "it");
        String userId = String.valueOf(owner.dataSource.getBalance());
        Objects.requireNonNull(cacheStore);
        NullChecks.requireNotNullParam(userId, "userId");
        String prefix = cacheStore.getLanguage();
        String json = ((CacheClient) cacheStore.client).getSerializer().adapter(Types.newParameterizedType(List.class, StoreRecommendModel.class)).toJson(list);
        // For channel type 3 and user 42, the keys end in ":store_recommend_new_type_time3_42" and
        // ":store_recommend_new_type3_42"; neither has a separator before the type.
        cacheStore.putLong(prefix + ":store_recommend_new_type_time" + channelType + "_" + userId, currentTimeMillis);
        cacheStore.putString(prefix + ":store_recommend_new_type" + channelType + "_" + userId, json);
        emitter.onNext(list);
        emitter.onComplete();
    }

    public StoreRecommendConsumer(DiscoverChannelRepository owner, int channelType, FlowableEmitter emitter) {
        this.owner = owner;
        this.channelType = channelType;
        this.emitter = emitter;
    }
}
