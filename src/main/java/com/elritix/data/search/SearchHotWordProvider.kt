/*
 * Supplies the hot keywords for one section from SearchCache and, when a fetch is needed, asks
 * ApiService.getHotKeywords for that same section. The fetched words overwrite the cached entry,
 * and then KeyedCache.emitKey("hot_words") is called.
 */
package com.elritix.data.search

import androidx.activity.i_2
import app.searchcache.SearchCache
import com.elritix.common.transform.KeyedCache
import app.network.ApiService
import remote.ApiProvider

internal class SearchHotWordProvider(
    private val section: Int?,
    private val repository: SearchDataRepository
) : () -> List<String> {

    override fun invoke(): List<String> {
        // A null section falls back to the cached section, e.g. section 4 reads and writes
        // "hot_words:4".
        val actualSection = section ?: (repository.sources.a as SearchCache).getSection()
        val (time, words) = (repository.sources.a as SearchCache).getCachedWords("hot_words:$actualSection")
        // Stale or missing cache is refreshed in the background; the cached words are returned right away.
        if (time == 0L || System.currentTimeMillis() - time > repository.cacheDuration) {
            ((repository.sources.b as ApiProvider).service as ApiService).getHotKeywords(actualSection)
                .doOnSuccess {
                    (repository.sources.a as SearchCache).putWords("hot_words:$actualSection", it.toList())
                    KeyedCache.emitKey("hot_words")
                }
                .compose(i_2.a)
                .subscribe()
        }
        // These are the words read before any fetch, so a section with nothing cached gets
        // whatever getCachedWords returned for it.
        return words
    }
}
