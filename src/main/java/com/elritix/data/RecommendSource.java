/*
 * Produces recommend data for a page with a cache-then-network flow. It reads the cached
 * Recommend2Model and its save time from the cache store, and emits the cached model when it has
 * data. While the cache is still fresh and non-empty, it completes without a request. Otherwise it
 * calls getRecommend and lets RecommendCacheConsumer and EndRetryConsumer, which hold the same
 * emitter, finish the stream; the request's own errors are swallowed.
 */
package com.elritix.data;

import io.reactivex.FlowableEmitter;
import app.network.ApiService;
import com.squareup.moshi.Moshi;
import com.elritix.common.transform.ExceptionTransform;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.Recommend2Model;
import com.elritix.data.network.model.Recommend2ModelJsonAdapter;
import io.reactivex.Single;
import io.reactivex.FlowableOnSubscribe;
import app.cache.CacheStore;
import app.support.NullChecks;

import java.io.IOException;
import java.util.Collection;
import java.util.Objects;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class RecommendSource implements FlowableOnSubscribe {
    public final Integer pageIndex;
    public final BookRepository owner;
    public final String appPage;
    public final Integer categoryId;

    @Override
    public final void subscribe(FlowableEmitter emitter) throws IOException {
        Integer pageIndex = this.pageIndex;
        BookRepository owner = this.owner;
        String appPage = this.appPage;
        Integer categoryId = this.categoryId;
        NullChecks.requireNotNullParam(owner, "this$0");
        NullChecks.requireNotNullParam(appPage, "$appPage");
        int page;
        // A null page index falls back to the cache store's section id.
        if (pageIndex == null) {
            page = owner.store.cacheStore.getSectionId();
        } else {
            page = pageIndex;
        }
        CacheStore cacheStore = owner.store.cacheStore;
        Integer pageBoxed = page;
        String userId = String.valueOf(owner.store.getBalance());
        Objects.requireNonNull(cacheStore);
        NullChecks.requireNotNullParam(userId, "userId");
        String prefix = cacheStore.getLanguage();
        int categoryValue;
        // pageBoxed is boxed from an int and cannot be null here, so categoryValue always equals
        // page.
        if (pageBoxed == null) {
            categoryValue = cacheStore.getSectionId();
        } else {
            categoryValue = pageBoxed;
        }
        // For app page "home", page 3 and user 42, the data key is prefix + ":home:recommend:3_42"
        // and the time key is prefix + ":home:recommend_time:3_42"; the category id plays no part
        // in either key.
        String cachedJson = cacheStore.getString(prefix + ":" + appPage + ":recommend:" + categoryValue + "_" + userId, "");
        Pair pair;
        // A blank entry becomes time 0 with an empty model; JSON that parses to null keeps the
        // stored time but also uses an empty model.
        if (StringsKt.isBlank(cachedJson)) {
            Long zero = 0L;
            Recommend2Model model = new Recommend2Model();
            pair = new Pair<>(zero, model);
        } else {
            long cachedTime = cacheStore.getLong(prefix + ":" + appPage + ":recommend_time:" + categoryValue + "_" + userId);
            Moshi moshi = ((CacheClient) cacheStore.client).getSerializer();
            Recommend2Model model = (Recommend2Model) new Recommend2ModelJsonAdapter(moshi).fromJson(cachedJson);
            Recommend2Model result = model == null ? new Recommend2Model() : model;
            Long timeBoxed = cachedTime;
            pair = new Pair<>(timeBoxed, result);
        }
        long cachedTime = ((Number) pair.component1()).longValue();
        Recommend2Model model = (Recommend2Model) pair.component2();
        Collection items = model.getData();
        int notEmpty = 0;
        // The cached model is emitted only when its data is non-null and non-empty.
        if ((items != null && !items.isEmpty() ? 0 : 1) == 0) {
            emitter.onNext(model);
        }
        long cacheDuration = owner.CACHE_DURATION;
        // The network is skipped only when the check on the cached time passes, the time plus
        // CACHE_DURATION is at or after now in milliseconds, and the cached data is non-empty. For
        // example, a cache saved at 1000 with a duration of 500 stays fresh through 1500.
        if (com.bumptech.glide.f_2.q(cachedTime) && cachedTime + cacheDuration >= System.currentTimeMillis()) {
            Collection items2 = model.getData();
            if ((items2 == null || items2.isEmpty() ? 1 : notEmpty) == 0) {
                emitter.onComplete();
                return;
            }
        }
        Single single = ((ApiService) owner.store.apiService.service).getRecommend(appPage, page, categoryId);
        ExceptionTransform transform = ExceptionTransform.INSTANCE;
        Single transformed = single.compose(androidx.activity.i_2.a);
        RecommendCacheConsumer cacheConsumer = new RecommendCacheConsumer(owner, page, appPage, emitter);
        io.reactivex.internal.operators.single.SingleDoOnSuccess singleA = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(transformed, cacheConsumer);
        app.framework.common.ui.reader.end.EndRetryConsumer endRetry = new app.framework.common.ui.reader.end.EndRetryConsumer(model, emitter, 1);
        io.reactivex.internal.operators.single.SingleDoOnError singleB = new io.reactivex.internal.operators.single.SingleDoOnError<>(singleA, endRetry);
        io.reactivex.internal.operators.completable.CompletableFromSingle completableA = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(singleB);
        // The request is started here and not returned; onErrorComplete means a failed request
        // does not error this completable.
        completableA.onErrorComplete().subscribe();
    }

    public RecommendSource(Integer pageIndex, BookRepository owner, String appPage, Integer categoryId) {
        this.pageIndex = pageIndex;
        this.owner = owner;
        this.appPage = appPage;
        this.categoryId = categoryId;
    }
}
