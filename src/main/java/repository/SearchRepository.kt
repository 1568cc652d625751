package repository

import app.book.model.Pagination
import app.search.model.SearchBook
import app.search.model.SearchFilter
import app.search.model.SearchHotBook
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The search side of the data layer, as AppState hands it out (SearchDataRepository): saved
 * keywords, hot words and books, and the keyword, tag and book-name searches.
 */
interface SearchRepository {
    fun getHistory(limit: Int?): Flowable<List<String>>

    fun getHotWords(): Flowable<List<String>>

    fun getSearchHotBook(): Single<SearchHotBook>

    fun searchBooks(
        keyword: String,
        offset: Int,
        author: String?,
        section: String?,
        isFree: Boolean?,
        latest: String?,
        isVip: Int?,
        state: Int?
    ): Single<Pagination<SearchBook>>

    fun searchByTags(
        offset: Int,
        isFree: Boolean,
        state: String?,
        tag: String?,
        section: String?
    ): Single<SearchFilter>

    fun clearSearchHistory()

    fun saveSearchHistory(keyword: String)

    fun deleteSearchHistory(keyword: String?)

    fun searchCompletingBook(keyword: String?, offset: Int, section: String?): Single<SearchFilter>

    fun searchBookByName(bookName: String): Single<Pagination<SearchBook>>

    /** The filter lists (statuses, sorts, tags) of a genre group's books. */
    fun searchFilterByGroup(keyword: String, offset: Int, isFree: Boolean, groupId: String?): Single<SearchFilter>
}
