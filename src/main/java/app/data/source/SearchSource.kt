/*
 * Declares keyword search, hot-search and history queries. Every offset and limit parameter is
 * nullable, so any call may leave paging out.
 */
package app.data.source

import app.book.model.NewGenreList
import app.book.model.Recommend
import app.book.model.StoreRecommend
import io.reactivex.Flowable
import io.reactivex.Single

interface SearchSource {
    fun getSearchHistory(amount: Int, limit: Int?): Single<Recommend>

    fun searchBooks(bookName: String, limit: Int?): Single<StoreRecommend>

    fun searchBooksPage(keyword: String, offset: Int? = null, limit: Int? = null): Single<Recommend>

    /**
     * Same parameters as searchBooksPage, but returns Flowable instead of Single.
     */
    fun searchBooksStream(keyword: String, offset: Int? = null, limit: Int? = null): Flowable<Recommend>

    /**
     * Needs a rank type and id as well as the nullable paging values, and answers with an untyped
     * Any.
     */
    fun clearSearchHistory(ranksType: Int, ranksId: Int, offset: Int?, limit: Int?): Single<Any>

    fun getHotSearch(offset: Int?): Flowable<NewGenreList>
}
