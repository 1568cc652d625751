/*
 * Extends BaseCacheClient with a Moshi instance that is built on first use and registers no custom
 * adapters.
 */
package com.elritix.data.searchcache

import android.content.Context
import com.squareup.moshi.Moshi
import cache.BaseCacheClient

class CacheClient(context: Context) : BaseCacheClient(context) {

    val serializer: Moshi by lazy {
        Moshi.Builder()
            .build()
    }
}
