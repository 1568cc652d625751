/*
 * Wraps the preference package's CacheClient in a CacheStore and exposes it again, typed as
 * BaseCacheClient.
 */
package com.elritix.data.drawer.cache

import cache.BaseCacheClient
import app.cache.CacheStore

class CacheWrapper(cacheClient: com.elritix.data.preference.cache.CacheClient) : CacheStore(cacheClient) {

    val cacheClient: BaseCacheClient = cacheClient
}
