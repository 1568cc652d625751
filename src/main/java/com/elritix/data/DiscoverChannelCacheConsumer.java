/*
 * Writes a server response into local storage, with kind choosing the route. Kind 0 hands an
 * ActOperationListModel to BenefitsDataRepository.saveActOperations, and any other kind serializes
 * a DiscoverChannelListModel to JSON and stores it per type and language. owner is cast to the
 * repository matching kind, and typeId goes with it into either path.
 */
package com.elritix.data;

import io.reactivex.functions.Consumer;
import app.cache.CacheStore;

import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.ActOperationListModel;
import com.elritix.data.network.model.DiscoverChannelListModel;
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter;

import java.util.Objects;

public final class DiscoverChannelCacheConsumer implements Consumer {
    public final Object owner;
    public final int kind;
    /**
     * Used as the type argument for act operations and as the middle part of the channel-list
     * cache key.
     */
    public final int typeId;

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: saveActOperations(t);
                return;
            default: cacheChannelList(t);
                return;
        }
    }

    private void cacheChannelList(Object t) {
        DiscoverChannelRepository discoverChannelRepository = (DiscoverChannelRepository) this.owner;
        int typeId = this.typeId;
        DiscoverChannelListModel discoverChannelListModel = (DiscoverChannelListModel) t;
        CacheStore cacheStore = discoverChannelRepository.dataSource.cacheStore;
        Objects.requireNonNull(cacheStore);
        // The serializer comes from the store's client, which must be a CacheClient. The adapter
        // writes the whole model as one JSON string.
        String json = new DiscoverChannelListModelJsonAdapter(((CacheClient) cacheStore.client).getSerializer()).toJson(discoverChannelListModel);
        // The key is the prefix, typeId and language with no separator, as loadDiscoverChannels
        // reads it: typeId 12 in "en" gives "discover_channel_list12en". A new list replaces the old.
        cacheStore.putString("discover_channel_list" + typeId + cacheStore.getLanguage(), json);
    }

    private void saveActOperations(Object t) {
        // The repository, typeId and model are passed in that order to a static helper that does
        // the storing.
        BenefitsDataRepository.saveActOperations((BenefitsDataRepository) this.owner, this.typeId, (ActOperationListModel) t);
    }

    public DiscoverChannelCacheConsumer(Object owner, int typeId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.typeId = typeId;
    }
}
