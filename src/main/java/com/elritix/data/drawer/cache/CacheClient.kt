/*
 * Extends BaseCacheClient with a Moshi serializer that is built lazily on first use and then
 * reused.
 */
package com.elritix.data.drawer.cache

import android.content.Context
import cache.BaseCacheClient
import com.squareup.moshi.Moshi

class CacheClient(context: Context) : BaseCacheClient(context) {

    val serializer by lazy { Moshi.Builder().build() }
}
