/*
 * Handles a received sub recommend model for one discover channel. It caches the recommend list as
 * Moshi JSON together with the current time in milliseconds, then emits the list to the captured
 * Flowable emitter and completes it. Cache keys combine the language prefix, channel type, channel
 * id and the getBalance() value as user id.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import com.squareup.moshi.Types;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.StoreRecommendModel;
import com.elritix.data.network.model.SubRecommendModel;
import io.reactivex.functions.Consumer;
import app.cache.CacheStore;
import app.support.NullChecks;

import java.util.List;
import java.util.Objects;

public final class ExclusiveRecommendConsumer implements Consumer {
    public final DiscoverChannelRepository owner;
    public final int channelType;
    public final String channelId;
    public final FlowableEmitter emitter;

    @Override
    public final void accept(Object o) {
        DiscoverChannelRepository owner = this.owner;
        int channelType = this.channelType;
        String channelId = this.channelId;
        FlowableEmitter emitter = this.emitter;
        SubRecommendModel model = (SubRecommendModel) o;
        NullChecks.requireNotNullParam(owner, "this$0");
        NullChecks.requireNotNullParam(channelId, "$channelId");
        NullChecks.requireNotNullParam(emitter, "$emitter");
        CacheStore cacheStore = owner.dataSource.cacheStore;
        long currentTimeMillis = System.currentTimeMillis();
        List<StoreRecommendModel> recommends = model.recommends;
        String userId = String.valueOf(owner.dataSource.getBalance());
        Objects.requireNonNull(cacheStore);
        NullChecks.requireNotNullParam(recommends, "recommend");
        NullChecks.requireNotNullParam(userId, "userId");
        String prefix = cacheStore.getLanguage();
        String json = ((CacheClient) cacheStore.client).getSerializer().adapter(Types.newParameterizedType(List.class, StoreRecommendModel.class)).toJson(recommends);
        // For channel type 2, channel id "7" and user 42, the keys end in
        // ":exclusive_recommend_time2_7_42" and ":exclusive_recommend_2_7_42"; the time key has no
        // underscore before the type.
        cacheStore.putLong(prefix + ":exclusive_recommend_time" + channelType + "_" + channelId + "_" + userId, currentTimeMillis);
        cacheStore.putString(prefix + ":exclusive_recommend_" + channelType + "_" + channelId + "_" + userId, json);
        // The emitter receives the list only after both cache writes, and completes after this
        // single item.
        emitter.onNext(model.recommends);
        emitter.onComplete();
    }

    public ExclusiveRecommendConsumer(DiscoverChannelRepository owner, int channelType, String channelId, FlowableEmitter emitter) {
        this.owner = owner;
        this.channelType = channelType;
        this.channelId = channelId;
        this.emitter = emitter;
    }
}
