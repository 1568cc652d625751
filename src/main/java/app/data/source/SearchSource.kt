package app.data.source

import app.book.model.NewGenreList
import app.book.model.Recommend
import app.book.model.StoreRecommend
import io.reactivex.Flowable
import io.reactivex.Single as r_2

interface SearchSource {
    fun getSearchHistory(amount: Int, limit: Int?): r_2<Recommend>

    fun searchBooks(bookName: String, limit: Int?): r_2<StoreRecommend>

    /**
     * offset and limit default to null, so callers may omit paging.
     */
    fun searchBooksPage(keyword: String, offset: Int? = null, limit: Int? = null): r_2<Recommend>

    /**
     * Same parameters as searchBooksPage, but returns Flowable instead of r_2.
     */
    fun searchBooksStream(keyword: String, offset: Int? = null, limit: Int? = null): Flowable<Recommend>

    fun clearSearchHistory(ranksType: Int, ranksId: Int, offset: Int?, limit: Int?): r_2<Any>

    fun getHotSearch(offset: Int?): Flowable<NewGenreList>
}
