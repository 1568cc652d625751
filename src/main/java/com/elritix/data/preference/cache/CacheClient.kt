/*
 * Adds to BaseCacheClient a Moshi instance with no custom adapters, created on first use of
 * serializer.
 */
package com.elritix.data.preference.cache

import android.content.Context
import cache.BaseCacheClient
import com.squareup.moshi.Moshi

class CacheClient(context: Context) : BaseCacheClient(context) {
    val serializer by lazy {
        Moshi.Builder().build()
    }
}
