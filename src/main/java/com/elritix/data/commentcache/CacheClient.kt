package com.elritix.data.commentcache

import android.content.Context
import com.squareup.moshi.Moshi
import app.dao.BookDaoBase

class CacheClient(context: Context) : BookDaoBase(context) {

    /**
     * Built on first access. The default lazy is synchronized, so every caller shares one
     * instance.
     */
    internal val serializer: Moshi by lazy {
        Moshi.Builder().build()
    }
}
