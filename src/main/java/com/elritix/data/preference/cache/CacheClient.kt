package com.elritix.data.preference.cache

import android.content.Context
import app.dao.BookDaoBase
import com.squareup.moshi.Moshi

class CacheClient(context: Context) : BookDaoBase(context) {
    /**
     * The instance is built on first access. Annotated models find their adapters by class name.
     */
    val serializer by lazy {
        Moshi.Builder().build()
    }
}
