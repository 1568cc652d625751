/*
 * Extends BaseCacheClient with a default Moshi instance that is built on the first access to
 * serializer.
 */
package com.elritix.data.commentcache

import android.content.Context
import com.squareup.moshi.Moshi
import cache.BaseCacheClient

class CacheClient(context: Context) : BaseCacheClient(context) {

    internal val serializer: Moshi by lazy {
        Moshi.Builder().build()
    }
}
