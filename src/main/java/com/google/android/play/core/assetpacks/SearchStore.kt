package com.google.android.play.core.assetpacks

import android.content.Context
import androidx.lifecycle.LocalSourceHolder
import androidx.room.Room
import app.cache.CacheStore
import app.searchcache.SearchCache
import com.elritix.common.network.ApiClient
import com.elritix.data.search.database.AppDataBase
import com.elritix.data.searchcache.CacheClient
import remote.ApiProvider

/**
 * The search store that AppState keeps and SearchDataRepository reads: a is the search cache (hot
 * words, placeholders, the section), b the remote source, c the store over the search-history
 * database.
 */
class SearchStore(context: Context, apiClient: ApiClient) {

    @JvmField
    val a: Any = SearchCache(CacheClient(context))

    @JvmField
    val b: Any = ApiProvider(apiClient, 3)

    @JvmField
    val c: Any = CacheStore(
        LocalSourceHolder(Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "search.db").build())
    )
}
