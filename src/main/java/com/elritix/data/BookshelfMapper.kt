/*
 * Converts bookshelf stream values for BookshelfRepository: kind 0 parses a raw response body into
 * a cloud book model, and every other kind saves a book model through the remote store and returns
 * its result.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CloudBookDataModelJsonAdapter
import java.io.IOException

/**
 * Mapping callbacks for [BookshelfRepository]; [kind] selects the conversion done by [apply].
 */
class BookshelfMapper(
    @JvmField val repository: BookshelfRepository,
    @JvmField val kind: Int
) : io.reactivex.functions.Function<Any, Any> {
    @Throws(IOException::class)
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                val cacheStore = repository.session.cacheStore
                // string() reads the whole body into memory and can throw IOException, which apply
                // declares.
                val json = (t as okhttp3.ResponseBody).string()
                CloudBookDataModelJsonAdapter(
                    (cacheStore.client as CacheClient).serializer
                ).fromJson(json)
            }
            else -> repository.session.remoteStore.saveBook(kotlin.jvm.internal.q_2.N(t as BookModel))
        } as Any
    }
}
