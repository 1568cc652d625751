package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Consumer

/**
 * Kind 1: the genre list of section [arg] that [target] (a BookRepository) fetched. It is kept in
 * the cache under the key that BookRepository's genre stream reads, with the time it was saved,
 * then handed to [emitter], which completes.
 */
class DataConsumer(
    val target: Any,
    val arg: Any?,
    val emitter: FlowableEmitter<Any>,
    val kind: Int,
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        val self = target as BookRepository
        val type = arg as Int
        val model = value as NewGenreListModel
        val cacheStore = self.store.cacheStore
        val prefix = cacheStore.language
        val key = "$prefix:newGenre:$type"
        val json = NewGenreListModelJsonAdapter((cacheStore.client as CacheClient).serializer).toJson(model)
        cacheStore.putString(key, json)
        cacheStore.putLong("$prefix:$key:time", System.currentTimeMillis())
        emitter.onNext(model)
        emitter.onComplete()
    }
}
