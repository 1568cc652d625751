/*
 * Acts as an RxJava Consumer that caches a Recommend2Model as JSON, with the time it was received.
 * The keys are built from language, app page, section and the store's getBalance() value. It then
 * emits the model once and completes the FlowableEmitter.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import app.cache.CacheStore;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.Recommend2Model;
import com.elritix.data.network.model.Recommend2ModelJsonAdapter;
import io.reactivex.functions.Consumer;
import app.support.NullChecks;

import java.util.Objects;

public final class RecommendCacheConsumer implements Consumer {
    public final BookRepository repository;
    public final int category;
    public final String appPage;
    public final FlowableEmitter emitter;

    @Override
    public final void accept(Object obj) {
        BookRepository this$0 = this.repository;
        int category = this.category;
        String appPage = this.appPage;
        FlowableEmitter emitter = this.emitter;
        Recommend2Model model = (Recommend2Model) obj;
        NullChecks.checkNotNullParam(this$0, "this$0");
        NullChecks.checkNotNullParam(appPage, "$appPage");
        NullChecks.checkNotNullParam(emitter, "$emitter");
        CacheStore cacheStore = this$0.store.cacheStore;
        Integer id = category;
        // Taken before serialisation, so the stored time marks arrival rather than the end of the
        // write.
        long currentTimeMillis = System.currentTimeMillis();
        NullChecks.checkNotNullExpressionValue(model, "it");
        String userId = String.valueOf(this$0.store.getBalance());
        Objects.requireNonNull(cacheStore);
        NullChecks.checkNotNullParam(userId, "userId");
        String language = cacheStore.getLanguage();
        int section;
        if (id == null) {
            section = cacheStore.getSectionId();
        } else {
            section = id;
        }
        String json = new Recommend2ModelJsonAdapter(((CacheClient) cacheStore.client).getSerializer()).toJson(model);
        // Example: language "en", page "home", section 2 and value 7 give the time key
        // "en:home:recommend_time:2_7" and the data key "en:home:recommend:2_7". The time is
        // written first.
        cacheStore.putLong(language + ":" + appPage + ":recommend_time:" + section + "_" + userId, currentTimeMillis);
        cacheStore.putString(language + ":" + appPage + ":recommend:" + section + "_" + userId, json);
        // Emitted and completed only after both writes return.
        emitter.onNext(model);
        emitter.onComplete();
    }

    public RecommendCacheConsumer(BookRepository bookRepository, int category, String appPage, FlowableEmitter emitter) {
        super();
        this.repository = bookRepository;
        this.category = category;
        this.appPage = appPage;
        this.emitter = emitter;
    }
}
