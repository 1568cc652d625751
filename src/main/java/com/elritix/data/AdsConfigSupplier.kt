/*
 * Serves the ads configuration from a JSON copy in the cache store and keeps that copy current
 * from the API. invoke reads the "config.ads" JSON and its "config.ads:time" stamp, may start a
 * fetch, and maps the cached model to AdsConfig. saveAdsConfig writes both entries and then emits
 * the key through KeyedCache. A fetch never changes the value returned by the call that started
 * it.
 */
package com.elritix.data

import com.elritix.common.transform.KeyedCache
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigModelJsonAdapter
import app.book.model.AdConfigItem
import app.book.model.AdsConfig
import app.network.ApiService

/**
 * [Function0] returning the cached [AdsConfig]. When the cache is older than the repository's refresh
 * interval, or was never updated, it also starts an asynchronous refresh.
 */
internal class AdsConfigSupplier(
    private val dataSource: UserPreferenceStore,
    private val key: String,
) : Function0<AdsConfig> {
    override fun invoke(): AdsConfig {
        val cacheStore = dataSource.dataSource.cacheStore
        val adsConfigJson = cacheStore.getString("config.ads", "")
        // When no JSON is stored the stamp is 0, so the age test below is true and a fetch starts.
        val adsConfigModelPair = if (adsConfigJson.isNullOrBlank()) {
            Pair(0L, AdsConfigModel())
        } else {
            val cachedTime = cacheStore.getLong("config.ads:time")
            val cachedModel = AdsConfigModelJsonAdapter((cacheStore.client as CacheClient).serializer).fromJson(adsConfigJson)
            Pair(cachedTime, cachedModel ?: AdsConfigModel())
        }
        // For example, a stamp of 1_000 and an interval of 600_000 start a fetch once the clock
        // passes 601_000. An updateTime of 0 starts a fetch whatever the age.
        if (adsConfigModelPair.first + dataSource.refreshIntervalMillis < System.currentTimeMillis() ||
            adsConfigModelPair.second.updateTime == 0L
        ) {
            (dataSource.dataSource.apiService.service as ApiService).getAdsConfig().doOnSuccess {
                saveAdsConfig(dataSource, key, it)
            }.subscribe()
        }
        val adsConfigModel = adsConfigModelPair.second
        val updateTime = adsConfigModel.updateTime
        // A display of 1 becomes true and any other value becomes false. adId loses its
        // surrounding whitespace.
        val ads = adsConfigModel.ads.map {
            AdConfigItem(
                id = it.id,
                display = it.display == 1,
                refreshTime = it.refreshTime,
                adId = it.adId.trim(),
                type = it.type,
            )
        }
        return AdsConfig(
            updateTime = updateTime,
            ads = ads,
        )
    }

    companion object {
        fun saveAdsConfig(dataSource: UserPreferenceStore, key: String, data: AdsConfigModel) {
            val cacheStore = dataSource.dataSource.cacheStore
            // The key is emitted only after both writes, so a listener that re-reads the cache
            // sees the new JSON and the new stamp.
            cacheStore.putString("config.ads", AdsConfigModelJsonAdapter((cacheStore.client as CacheClient).serializer).toJson(data))
            cacheStore.putLong("config.ads:time", System.currentTimeMillis())
            KeyedCache.emitKey(key)
        }
    }
}
