package com.bumptech.glide.load.resource.bitmap

import android.content.Context
import app.cache.CacheStore
import com.elritix.common.network.ApiClient
import com.elritix.data.preference.cache.CacheClient
import remote.ApiProvider

/**
 * The reading-preference store that AppState keeps and PrefersRepository reads: a is the remote
 * source (its service is the ApiService that has the sections endpoint), b the store over the preference cache.
 */
class PreferenceStore(context: Context, apiClient: ApiClient) {

    @JvmField
    val a: Any = ApiProvider(apiClient, 3)

    @JvmField
    val b: Any = CacheStore(CacheClient(context))
}
