/*
 * Acts as an RxJava Consumer that receives a ranking tab list and caches it as JSON, with a save
 * time, under language-scoped keys for its tab id. It then pushes the list through the stored
 * FlowableEmitter as its only item and completes it.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import app.cache.CacheStore;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.RankingTabListModel;
import com.elritix.data.network.model.RankingTabListModelJsonAdapter;
import io.reactivex.functions.Consumer;
import app.support.NullChecks;

import java.util.Objects;

public final class RankingTabCacheConsumer implements Consumer {
    public final RankRepository repository;
    public final int tabId;
    public final FlowableEmitter emitter;

    @Override
    public final void accept(Object obj) {
        RankRepository this$0 = this.repository;
        int tabId = this.tabId;
        FlowableEmitter emitter = this.emitter;
        RankingTabListModel model = (RankingTabListModel) obj;
        NullChecks.checkNotNullParam(this$0, "this$0");
        NullChecks.checkNotNullParam(emitter, "$emitter");
        CacheStore cacheStore = this$0.store.cacheStore;
        NullChecks.checkNotNullExpressionValue(model, "it");
        Objects.requireNonNull(cacheStore);
        String language = cacheStore.getLanguage();
        // Example: language "en" and tab 5 give "en:rank_tab:5". The time is stored under
        // "en:en:rank_tab:5:time" because the language is prefixed again.
        String key = language + ":rank_tab:" + tabId;
        cacheStore.putString(key, new RankingTabListModelJsonAdapter(((CacheClient) cacheStore.client).getSerializer()).toJson(model));
        cacheStore.putLong(language + ":" + key + ":time", System.currentTimeMillis());
        // Emission follows both cache writes, so a throwing write means nothing is emitted from
        // here.
        emitter.onNext(model);
        emitter.onComplete();
    }

    public RankingTabCacheConsumer(RankRepository rankRepository, int tabId, FlowableEmitter emitter) {
        super();
        this.repository = rankRepository;
        this.tabId = tabId;
        this.emitter = emitter;
    }
}
