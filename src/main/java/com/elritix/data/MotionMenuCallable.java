/*
 * Builds, when called, a Single of motion menus. They come either from a JSON list cached under
 * "motion_menu", with its save time under "motion_menu_time", or from the API. The cached list is
 * used only while its save time plus a cache window has not passed. Otherwise getMotionMenus is
 * requested, its success goes to UserMotionConsumer, and the result is mapped with
 * DataMapper.MOTION_MENU. Any failure goes to BookShelfSyncFunction together with the cached list
 * and the refresh flag.
 */
package com.elritix.data;

import app.cache.CacheStore;
import com.squareup.moshi.Types;
import com.elritix.common.transform.ExceptionTransform;
import com.elritix.data.cache.CacheClient;
import com.elritix.data.network.model.MotionMenuModel;
import app.network.ApiService;
import io.reactivex.Single;
import app.support.NullChecks;

import io.reactivex.internal.operators.single.SingleResumeNext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class MotionMenuCallable implements Callable {
    public final UserDataRepository repository;
    public final boolean forceRefresh;
    public final boolean preferLongCache;

    @Override
    public final Object call() throws IOException {
        UserDataRepository this$0 = this.repository;
        boolean refresh = this.forceRefresh;
        boolean longCache = this.preferLongCache;
        NullChecks.checkNotNullParam(this$0, "this$0");
        CacheStore cacheStore = this$0.dataSource.cacheStore;
        String string = cacheStore.getString("motion_menu", "");
        // A blank string means nothing is cached. The time becomes 0 and the list null, and a null
        // list rules out the cache path.
        boolean blank = kotlin.text.StringsKt.isBlank(string);
        long timestamp = 0L;
        Pair pair;
        if (blank) {
            pair = new Pair<>(0L, null);
        } else {
            // Parses the cached JSON as List<MotionMenuModel> with the cache client's Moshi
            // serializer. A malformed string makes fromJson throw an IOException out of call.
            List model = (List) ((CacheClient) cacheStore.client).getSerializer()
                    .adapter(Types.newParameterizedType(List.class, MotionMenuModel.class)).fromJson(string);
            pair = new Pair<>(cacheStore.getLong("motion_menu_time"), model);
        }
        long longValue = ((Number) pair.component1()).longValue();
        Iterable modelList = (List) pair.component2();
        // A forced refresh leaves no cache time, so the stored menus are never reused
        long valueTimeMillis = !refresh ? longCache ? this$0.shortCacheTimeMillis : this$0.longCacheTimeMillis : timestamp;
        Single single;
        // Example: saved at 1000000 ms with a 60000 ms window, the cache serves until the clock
        // reads 1060000 ms, provided the q check on the saved time also passes.
        if (com.bumptech.glide.f_2.q(longValue) && longValue + valueTimeMillis >= System.currentTimeMillis() && modelList != null) {
            ArrayList menus = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modelList, 10));
            for (MotionMenuModel menuModel : (Iterable<MotionMenuModel>) modelList) {
                menus.add(com.google.android.play.core.assetpacks.DomainModelMapper.J(menuModel));
            }
            single = Single.just(menus);
        } else {
            Single motionMenusRequest = ((ApiService) this$0.dataSource.apiService.service).getMotionMenus();
            ExceptionTransform exceptionTransform = ExceptionTransform.INSTANCE;
            Single singleObserveOn = motionMenusRequest.compose(androidx.activity.i_2.a);
            UserMotionConsumer userMotionConsumer = new UserMotionConsumer(this$0, 1);
            Single singleMapped = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(singleObserveOn, userMotionConsumer).map(DataMapper.MOTION_MENU);
            // On failure of the request, the consumer or the mapping, the fallback gets the cached
            // list, possibly null, and the refresh flag.
            BookShelfSyncFunction fallback = new BookShelfSyncFunction(modelList, refresh, 1);
            single = new SingleResumeNext<>(singleMapped, fallback);
        }
        return single;
    }

    public MotionMenuCallable(UserDataRepository userDataRepository) {
        super();
        this.repository = userDataRepository;
        // Both flags are fixed to true here, so call always uses the zero window.
        this.forceRefresh = true;
        this.preferLongCache = true;
    }
}
