/*
 * Implements SearchRepository over three sources held in SearchStore: a SearchCache for the
 * current section and cached hot words, an ApiProvider whose ApiService runs remote searches, and
 * a CacheStore whose AppDataBase search DAO keeps keyword history. Remote calls return a Single
 * that passes through i_2.a and is then mapped to domain models by a mapper object. Hot words are
 * read from the cache and re-fetched in the background once older than cacheDuration, with
 * KeyedCache keys tying the fetch to observers. Several searches fill a missing section from the
 * cached one when isFree is set.
 */
package com.elritix.data.search

import androidx.activity.i_2
import androidx.lifecycle.LocalSourceHolder
import app.network.ApiService
import app.cache.CacheStore
import app.search.model.SearchBook
import app.search.model.SearchFilter
import app.search.model.SearchHotBook
import app.searchcache.SearchCache
import com.google.android.play.core.assetpacks.SearchStore
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.transform.KeyedCache
import com.elritix.data.SuperPropertiesMapper
import com.elritix.data.comment.ResponseMapper
import com.elritix.data.search.database.AppDataBase
import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.data.search.network.model.request.SearchByBookNameModel
import com.elritix.data.search.network.model.request.SearchModel
import model.SearchHistory
import mapper.ModelMapper
import app.book.model.Pagination
import remote.ApiProvider
import repository.SearchRepository
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * sources must hold a SearchCache, an ApiProvider and a CacheStore in the slots cast below; any
 * other type throws ClassCastException on first use.
 */
class SearchDataRepository(val sources: SearchStore) : SearchRepository {

    // Cached search data older than this is refreshed in the background.
    val cacheDuration: Long =
        TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)

    override fun getHistory(limit: Int?): Flowable<List<String>> {
        val store = sources.c as CacheStore
        // A null limit asks the DAO for 5 keywords.
        val count = limit ?: 5
        return ((store.client as LocalSourceHolder).a as AppDataBase).searchDao.getKeywords(count)
    }

    override fun getHotWords(): Flowable<List<String>> {
        return KeyedCache.observeKey("hot_words") {
            val section = (sources.a as SearchCache).getSection()
            // Keyed per section, e.g. section 2 reads "hot_words_2".
            val (time, words) = (sources.a as SearchCache).getCachedWords("hot_words_$section")
            // Time 0 means nothing is cached; otherwise a copy older than one day (86,400,000 ms)
            // starts a fetch whose words are stored under the same key and announced with emitKey,
            // while the words read above are returned now.
            if (time == 0L || System.currentTimeMillis() - time > cacheDuration) {
                ((sources.b as ApiProvider).service as ApiService).getHotSearchWords()
                    .doOnSuccess {
                        (sources.a as SearchCache).putWords("hot_words_$section", it.words.toList())
                        KeyedCache.emitKey("hot_words")
                    }
                    .compose(i_2.a)
                    .subscribe()
            }
            words
        }
    }

    /**
     * Not cached: each call fetches the hot books for the section currently stored in SearchCache.
     */
    override fun getSearchHotBook(): Single<SearchHotBook> {
        val section = (sources.a as SearchCache).getSection()
        val provider = sources.b as ApiProvider
        return (provider.service as ApiService).getSearchHotBook(section)
            .compose(i_2.a())
            .map(ResponseMapper.searchHotBookMapper) as Single<SearchHotBook>
    }

    override fun searchBooks(
        keyword: String,
        offset: Int,
        author: String?,
        section: String?,
        isFree: Boolean?,
        latest: String?,
        isVip: Int?,
        state: Int?
    ): Single<Pagination<SearchBook>> {
        // A free search with a null or empty section uses the cached section as a string, e.g.
        // section 3 becomes "3"; otherwise the given section, even null, is sent as is.
        val completeSection = if (isFree == true && section.isNullOrEmpty()) {
            (sources.a as SearchCache).getSection().toString()
        } else {
            section
        }
        val provider = sources.b as ApiProvider
        return (provider.service as ApiService).searchBook(
            SearchModel(
                offset = offset,
                keyword = keyword,
                section = completeSection,
                // the callers pass the chosen status here and the chosen sort in the last slot
                status = isVip,
                order = state,
                bookTag = latest,
                groupId = author
            )
        )
            .compose(i_2.a())
            .map(SuperPropertiesMapper.INSTANCE8)
    }

    override fun searchByTags(
        offset: Int,
        isFree: Boolean,
        state: String?,
        tag: String?,
        section: String?
    ): Single<SearchFilter> {
        // A non-free search sends no section at all.
        val completeSection = if (isFree) {
            // The fallback applies only when section is null, since an empty string fails the
            // second test and is sent as "".
            if (section.isNullOrEmpty() && section == null) {
                (sources.a as SearchCache).getSection().toString()
            } else {
                section
            }
        } else {
            null
        }

        // A state that is not an integer, e.g. "new", is sent as a null status.
        val provider = sources.b as ApiProvider
        // The request carries an empty keyword, and state is sent in the status field.
        return (provider.service as ApiService).searchByFilter(
            SearchModel(
                offset = offset,
                keyword = "",
                section = completeSection,
                status = state?.toIntOrNull(),
                bookTag = tag
            )
        )
            .compose(i_2.a())
            .map(ModelMapper.SEARCH_FILTER_ALT) as Single<SearchFilter>
    }

    /**
     * Like searchByTags, a free search sends the cached section and any other search none; the
     * group's books are the ones the filter lists are counted over.
     */
    override fun searchFilterByGroup(
        keyword: String,
        offset: Int,
        isFree: Boolean,
        groupId: String?
    ): Single<SearchFilter> {
        val section = if (isFree) (sources.a as SearchCache).getSection().toString() else null
        val provider = sources.b as ApiProvider
        return (provider.service as ApiService).searchByFilter(
            SearchModel(
                offset = offset,
                keyword = keyword,
                section = section,
                groupId = groupId
            )
        )
            .compose(i_2.a())
            .map(ModelMapper.SEARCH_FILTER_ALT) as Single<SearchFilter>
    }

    override fun clearSearchHistory() {
        (((sources.c as CacheStore).client as LocalSourceHolder).a as AppDataBase).searchDao.deleteAll()
    }

    override fun saveSearchHistory(keyword: String) {
        val store = sources.c as CacheStore
        ((store.client as LocalSourceHolder).a as AppDataBase).searchDao.insert(SearchHistory(keyword))
    }

    /**
     * keyword may be null and is handed to deleteKeyword unchanged.
     */
    override fun deleteSearchHistory(keyword: String?) {
        val store = sources.c as CacheStore
        ((store.client as LocalSourceHolder).a as AppDataBase).searchDao.deleteKeyword(keyword)
    }

    override fun searchCompletingBook(
        keyword: String?,
        offset: Int,
        section: String?
    ): Single<SearchFilter> {
        // The section is sent exactly as given, with no fallback to the cached one, and the result
        // goes through SEARCH_FILTER rather than the SEARCH_FILTER_ALT used by searchByTags and
        // searchFilterByGroup.
        val provider = sources.b as ApiProvider
        return (provider.service as ApiService).searchByFilter(
            SearchModel(
                offset = offset,
                keyword = keyword,
                section = section
            )
        )
            .compose(i_2.a())
            .map(ModelMapper.SEARCH_FILTER) as Single<SearchFilter>
    }

    override fun searchBookByName(bookName: String): Single<Pagination<SearchBook>> {
        // The section always comes from SearchCache; callers cannot override it.
        val section = (sources.a as SearchCache).getSection()
        val provider = sources.b as ApiProvider
        return (provider.service as ApiService).searchBookByName(
            SearchByBookNameModel(
                bookName = bookName,
                section = section
            )
        )
            .compose(i_2.a())
            .map(SuperPropertiesMapper.INSTANCE9)
    }

    /**
     * Both functions build a Pagination through q_2.L from a page, converting each data item with
     * q_2.C; their bodies are identical.
     */
    companion object {

        @JvmStatic
        fun searchBookByNameResult(it: PaginationModel<SearchBookModel>): Pagination<SearchBook> =
            kotlin.jvm.internal.q_2.L(it) {
                it.data.map { model -> kotlin.jvm.internal.q_2.C(model) }
            }

        @JvmStatic
        fun searchBookResult(it: PaginationModel<SearchBookModel>): Pagination<SearchBook> =
            kotlin.jvm.internal.q_2.L(it) {
                it.data.map { model -> kotlin.jvm.internal.q_2.C(model) }
            }
    }
}
