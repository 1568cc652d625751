/*
 * Supplies the current quick-entry map from a cache keyed by language and the userId from
 * container.getBalance(), and refreshes it from the network once it is older than the repository's
 * expiry. invoke decodes the cached JSON and its save time, starts getQuickEntries if the data is
 * stale, and returns what it decoded without waiting. saveQuickEntries stores the fetched result
 * and emits the "act_quick" key, so a later read picks it up. Entries outside their time window
 * are dropped before conversion to ActQuick.
 */
package com.elritix.data

import com.elritix.common.transform.KeyedCache
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActQuickMapModel
import com.elritix.data.network.model.ActQuickMapModelJsonAdapter
import app.book.model.ActQuick
import app.book.model.ActQuickMap

internal class ActQuickFetcher(private val repository: BenefitsDataRepository) : () -> ActQuickMap {

    override fun invoke(): ActQuickMap {
        val cacheStore = repository.container.cacheStore
        val userId = repository.container.getBalance()
        // Keys have the form "<language>:act_quick<userId>": language en and userId 42 give
        // en:act_quick42, and saveQuickEntries writes the same form.
        val prefix = "${cacheStore.language}:"
        val string = cacheStore.getString("${prefix}act_quick$userId", "")
        // With nothing cached, time is 0, so the expiry check below always starts a fetch.
        val (time, model) = if (string.isNullOrBlank()) {
            0L to ActQuickMapModel()
        } else {
            val time = cacheStore.getLong("${prefix}act_quick_time$userId")
            time to (ActQuickMapModelJsonAdapter((cacheStore.client as CacheClient).serializer).fromJson(string)
                ?: ActQuickMapModel())
        }

        // refresh the cache in the background once it has expired
        if ((time + repository.cacheExpireMillis) < System.currentTimeMillis()) {
            (repository.container.apiService.service as app.network.ApiService).getQuickEntries()
                .doOnSuccess { saveQuickEntries(repository, it) }
                .subscribe()
        }
        // startTime and endTime are in seconds, hence the * 1000; an entry is kept only while
        // start < now < end, with both bounds exclusive.
        return model.copy(collection = model.collection.filter {
            (it.value.startTime * 1000L < System.currentTimeMillis() && it.value.endTime * 1000L > System.currentTimeMillis())
        }.toMutableMap()).collection.mapValues {
            ActQuick(
                id = it.value.id, title = it.value.title, desc = it.value.desc,
                image = it.value.image, action = it.value.action, startTime = it.value.startTime,
                endTime = it.value.endTime
            )
        }.toMutableMap().let { ActQuickMap(it) }
    }

    companion object {
        /** Caches the fetched quick entries with the time they were saved (ChapterDetailConsumer kind 0). */
        @JvmStatic
        fun saveQuickEntries(repository: BenefitsDataRepository, it: ActQuickMapModel) {
            val savedAt = System.currentTimeMillis()
            val currentUserId = repository.container.getBalance()
            val keyPrefix = repository.container.cacheStore.language
            val json = ActQuickMapModelJsonAdapter((repository.container.cacheStore.client as CacheClient).serializer)
                .toJson(it)
            repository.container.cacheStore.putLong("$keyPrefix:act_quick_time$currentUserId", savedAt)
            repository.container.cacheStore.putString("$keyPrefix:act_quick$currentUserId", json)
            KeyedCache.emitKey("act_quick")
        }
    }

}
