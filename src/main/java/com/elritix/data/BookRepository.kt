/*
 * Turns book-list API calls into Rx streams for the store screens. Each Single-returning method
 * takes ApiService from store.apiService, passes the call through the i_2.a() transformer and then
 * converts the response with a mapper object. The two Flowable methods instead wrap a callback
 * object that is handed this repository, so that object can reach store and the cache fields
 * itself, and every item it emits is buffered.
 */
package com.elritix.data

import app.data.source.SearchSource
import app.framework.common.ui.bookdetail.SwitchCallback
import com.elritix.common.transform.ExceptionTransform
import app.network.ApiService
import io.reactivex.schedulers.Schedulers
import androidx.activity.i_2
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import app.book.model.NewGenreList
import app.book.model.Recommend
import app.book.model.StoreRecommend
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Wherever a method takes sectionId, a null value falls back to cacheStore.sectionId.
 */
internal class BookRepository(@JvmField val store: CoreStore) : SearchSource {

    /**
     * Thirty minutes in milliseconds (1,800,000), exposed as a plain Java field.
     */
    @JvmField
    val CACHE_DURATION = TimeUnit.MINUTES.toMillis(30)

    private val CACHE_DURATION2 = TimeUnit.SECONDS.toMillis(0)


    /**
     * Asks getMoreRecommend for the list tied to id and the resolved section;
     * ModelMapper.INSTANCE12 converts the reply after the transformer.
     */
    override fun searchBooks(id: String, sectionId: Int?): Single<StoreRecommend> {
        val mSectionId = sectionId
            ?: store.cacheStore.sectionId


        return (store.apiService.service as ApiService).getMoreRecommend(id, mSectionId)
            .compose(i_2.a())
            .map(ModelMapper.INSTANCE12) as Single<StoreRecommend>

    }





    /**
     * Fetches getHotBooks for id, passing limit on unchanged even when it is null, and maps the
     * reply with the same mapper as searchBooksPage.
     */
    override fun getSearchHistory(id: Int, limit: Int?): Single<Recommend> {        return (store.apiService.service as ApiService).getHotBooks(id, limit)
            .compose(i_2.a())
            .map(SuperPropertiesMapper.INSTANCE3) as Single<Recommend>
    }

    /**
     * Always asks for the "book_end" list. endPageBookMapper runs before the transform and
     * ModelMapper.INSTANCE13 after it, so only the first mapper's errors pass through the transform.
     */
    override fun clearSearchHistory(bookId: Int, count: Int, limit: Int?, offset: Int?): Single<Any> {
        return (store.apiService.service as ApiService).getEndPageBooks("book_end", bookId, count, limit, offset)
            .map(com.elritix.common.transform.ModelMapper.endPageBookMapper as io.reactivex.functions.Function<Any, com.elritix.data.network.model.EndPageBookModel>)
            .compose(i_2.a())
            .map(ModelMapper.INSTANCE13) as Single<Any>

    }

    /**
     * The SwitchCallback emitter receives the already resolved section id, so a null sectionId is
     * settled once when the stream is built; with no subscribeOn, the emitter runs on the
     * subscribing thread.
     */
    override fun getHotSearch(sectionId: Int?): Flowable<NewGenreList> {
        val sId = sectionId ?: store.cacheStore.sectionId
        return Flowable.create(SwitchCallback(this, sId), BackpressureStrategy.BUFFER)

            .map(DataMapper.NEW_GENRE) as Flowable<NewGenreList>

    }



    override fun searchBooksPage(
        appPage: String,
        sectionId: Int?,
        pageIndex: Int?
    ): Single<Recommend> {
        val sId = sectionId ?: store.cacheStore.sectionId

        return (store.apiService.service as ApiService).getRecommend(appPage, sId, pageIndex)
            .compose(i_2.a())
            .map(SuperPropertiesMapper.INSTANCE3) as Single<Recommend>

    }

    override fun searchBooksStream(
        appPage: String,
        pageIndex: Int?,
        categoryId: Int?
    ): Flowable<Recommend> {

        // subscribeOn(Schedulers.io()) moves the RecommendSource emitter's work onto the IO pool.
        val source = Flowable.create(
            RecommendSource(pageIndex, this, appPage, categoryId),
            BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
        // Building FlowableMap directly does the same as calling map with
        // SuperPropertiesMapper.INSTANCE3.
        return io.reactivex.internal.operators.flowable.FlowableMap(source, SuperPropertiesMapper.INSTANCE3)


    }
}
