/*
 * Serves rank, recommendation and channel data by calling ApiService endpoints and passing each
 * through compose(i_2.a()) and a mapper chosen per endpoint. The two list methods build Flowables
 * from subscriber classes that receive this repository; these Flowables buffer every emission and
 * run on the io scheduler. loadDiscoverChannels adds a cache step: it reads a stored JSON list
 * first and asks the network only when told to refresh or when nothing usable is stored. A null
 * section id falls back to cacheStore.sectionId throughout.
 */
package com.elritix.data

import com.elritix.common.transform.ModelMapper
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import app.book.model.StoreRecommend
import app.book.model.SubRecommend
import app.book.model.UpdateBookList
import app.book.model.Book
import app.book.model.DiscoverChannelList
import io.reactivex.Flowable
import io.reactivex.Single
import app.data.source.RankSource
import mapper.ModelMapper as StoreRecommendMapper
import app.framework.common.ui.web.MappingTransformer
import app.network.ApiService
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class DiscoverChannelRepository(@JvmField val dataSource: CoreStore) : RankSource {

    /**
     * Five minutes, which is 300000 ms.
     */
    @JvmField
    val cacheDurationMillis = TimeUnit.MINUTES.toMillis(5)

    /**
     * Zero seconds, so 0 ms.
     */
    @JvmField
    val delayMillis = TimeUnit.SECONDS.toMillis(0)

    override fun getRankBooks(
        sectionId: Int?,
        forceRefresh: Boolean,
        page: Int
    ): Flowable<List<StoreRecommend>> {
        // BUFFER keeps every list the subscriber emits until downstream takes it, and subscribeOn
        // starts the subscriber on the io scheduler.
        return Flowable.create(StoreRecommendSubscriber(
            sectionId,
            this,
            forceRefresh,
            page
        ), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(StoreRecommendMapper.STORE_RECOMMEND) as Flowable<List<StoreRecommend>>
    }

    /**
     * The page size is fixed at 10, and categoryId goes to the request unchanged.
     */
    override fun getRankHistory(page: Int, categoryId: Int): Single<Any> {
        return (dataSource.apiService.service as ApiService).getDiscountBooks(page, 10, categoryId)
            .compose(androidx.activity.i_2.a())
            .map(com.elritix.data.ModelMapper.INSTANCE12)
    }

    override fun getRankPage(
        page: Int,
        channelId: String,
        sectionId: Int?,
        limit: Int?
    ): Single<UpdateBookList> {
        // A null sectionId falls back to the cached section and a null limit falls back to 12.
        // getRankBookList uses the same defaults.
        return (dataSource.apiService.service as ApiService).getUpdateBooks(
            sectionId ?: dataSource.cacheStore.sectionId,
            page,
            limit ?: 12,
            channelId
        )
            .compose(androidx.activity.i_2.a())
            .map(ModelMapper.updateBookListMapper) as Single<UpdateBookList>
    }

    /**
     * A null sectionId uses cacheStore.sectionId, as in getRankPage.
     */
    override fun getRankInfo(page: Int, sectionId: Int?): Single<SubRecommend> {
        return (dataSource.apiService.service as ApiService).getSubRecommend(
            page,
            sectionId ?: dataSource.cacheStore.sectionId
        ).compose(androidx.activity.i_2.a())
            .map(ModelMapper.subRecommendMapper) as Single<SubRecommend>
    }


   override fun getRankBooksByName(
        channelId: String,
        sectionId: Int?,
        forceRefresh: Boolean
    ): Flowable<List<StoreRecommend>> {
        // Same pattern as getRankBooks, with channelId passed to the subscriber and no page.
        return Flowable.create(ExclusiveRecommendSubscriber(
            sectionId,
            this,
            channelId,
            forceRefresh
        ), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(StoreRecommendMapper.STORE_RECOMMEND) as Flowable<List<StoreRecommend>>
    }

      /**
       * Uses SuperPropertiesMapper.INSTANCE4 instead of the subRecommendMapper that getRankInfo
       * uses.
       */
      override fun getRankInfoByName(channelId: String, sectionId: Int?):
                Single<SubRecommend> {
          return (dataSource.apiService.service as ApiService).getChannelIndex(
              channelId,
              sectionId ?: dataSource.cacheStore.sectionId
          ).compose(androidx.activity.i_2.a())
              .map(SuperPropertiesMapper.INSTANCE4) as Single<SubRecommend>

      }

   override fun getRankBookList(
        page: Int,
        sectionId: Int?,
        limit: Int?,
        channelId: String
    ): Single<List<Book>> {
        return (dataSource.apiService.service as ApiService).getGuessYouLike(
            sectionId ?: dataSource.cacheStore.sectionId,
            page,
            limit ?: 12,
            channelId
        )
            .compose(androidx.activity.i_2.a())
            .map(SuperPropertiesMapper.INSTANCE5) as Single<List<Book>>
    }

    fun loadDiscoverChannels(refresh: Boolean): Single<DiscoverChannelList> {
        val sid = dataSource.cacheStore.sectionId
        val lang = dataSource.cacheStore.language
        val cacheStore = dataSource.cacheStore
        // Section and language are joined into the key, so each pair keeps its own list; section 3
        // with language en gives discover_channel_list3en.
        val key = "discover_channel_list$sid$lang"

        // A missing or blank string leaves local null, which forces the network path below.
        val local = cacheStore.getString(key, "").let {
            if (!it.isNullOrBlank()) {
                DiscoverChannelListModelJsonAdapter((cacheStore.client as CacheClient).serializer).fromJson(it)
            } else {
                null
            }
        }

        // The consumer in doOnSuccess gets the raw response before channelListMapper turns it into
        // the domain list.
        return if (refresh || local == null) {
            (dataSource.apiService.service as ApiService).getChannelList(sid)
                .compose(androidx.activity.i_2.a())
                .doOnSuccess(DiscoverChannelCacheConsumer(this, sid, 1))
                .map(MappingTransformer.channelListMapper)
        } else {
            // On the cached path the stored model is mapped right away and emitted without a
            // request.
            Single.just(MappingTransformer.channelListMapper.apply(local))
        }
    }
}
