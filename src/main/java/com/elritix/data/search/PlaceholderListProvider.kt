/*
 * Produces a PlaceholderList of book names for one section from a JSON copy of
 * PlaceholderListModel kept in SearchCache, whose save time sits under the same key plus ":time".
 * When a fetch through ApiService.getPlaceholders runs, it rewrites both entries and then calls
 * KeyedCache.emitKey("placeholder_list"). The list this call returns is built from the copy read
 * before that fetch, so a section with nothing saved yields an empty list at first.
 */
package com.elritix.data.search

import androidx.activity.i_2
import app.search.model.BookName
import app.search.model.PlaceholderList
import app.searchcache.SearchCache
import com.tencent.mmkv.MMKV
import com.elritix.common.transform.KeyedCache
import com.elritix.data.network.model.PlaceholderListModel
import com.elritix.data.network.model.PlaceholderListModelJsonAdapter
import com.elritix.data.searchcache.CacheClient
import app.network.ApiService
import remote.ApiProvider

internal class PlaceholderListProvider(
    private val section: Int?,
    private val repository: SearchDataRepository,
    private val num: Int?
) : () -> PlaceholderList {

    override fun invoke(): PlaceholderList {
        // A null section falls back to the section stored in SearchCache, so the key and the
        // request use the same value, e.g. section 2 gives "placeholder_list:2".
        val actualSection = section ?: (repository.sources.a as SearchCache).getSection()
        val cache = repository.sources.a as SearchCache
        val key = "placeholder_list:$actualSection"
        val json = cache.getString(key, "")
        // A blank string gives time 0, which forces a fetch, and an empty model, which yields an
        // empty list; JSON that parses to null also gives an empty model but keeps the saved time.
        val (time, cachedList) = if (json.isBlank()) {
            Pair(0L, PlaceholderListModel())
        } else {
            val savedTime = cache.getTimestamp("$key:time")
            val model = PlaceholderListModelJsonAdapter((cache.cache as CacheClient).serializer).fromJson(json)
            Pair(savedTime, model ?: PlaceholderListModel())
        }
        // Stale or missing cache is refreshed in the background; the cached list is returned right away.
        if (time == 0L || System.currentTimeMillis() - time > repository.cacheDuration) {
            ((repository.sources.b as ApiProvider).service as ApiService).getPlaceholders(actualSection, num ?: 0)
                .doOnSuccess {
                    val store = repository.sources.a as SearchCache
                    val listKey = "placeholder_list:$actualSection"
                    store.putString(listKey, PlaceholderListModelJsonAdapter((store.cache as CacheClient).serializer).toJson(it))
                    val timeKey = "$listKey:time"
                    val currentTimeMillis = System.currentTimeMillis()
                    MMKV.defaultMMKV().encode(timeKey, currentTimeMillis)
                    KeyedCache.emitKey("placeholder_list")
                }
                .compose(i_2.a)
                .subscribe()
        }
        // Only bookName is carried over from each cached entry.
        return PlaceholderList(cachedList.list.map {
            BookName(it.bookName)
        })
    }
}
