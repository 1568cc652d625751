/*
 * Builds one Moshi serializer that knows the bookshelf item and sync item types, and opens the
 * MMKV stores that hold each book's catalog, chapters and chapter paragraphs. Each store is keyed
 * by book ID, so books never share a store.
 */
package com.elritix.data.cache

import android.content.Context
import bookshelf.BookShelfItem
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.elritix.data.network.adapter.CloudBookModelJsonAdapter
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import cache.BaseCacheClient
import bookshelf.BookShelfSyncItem

/**
 * 缓存客户端
 */
class CacheClient(context: Context) : BaseCacheClient(context) {

    /**
     * Built on first use. Reading it also builds both adapters below, since each is lazy as well.
     */
    val serializer by lazy {
        Moshi.Builder().apply {
            add(BookShelfItem::class.java, adapter)
            add(BookShelfSyncItem::class.java, adapterRequest)
        }.build()
    }
    private val adapter by lazy { Moshi.Builder().build().let(::CloudBookModelJsonAdapter) }
    private val adapterRequest by lazy { Moshi.Builder().build().let(::RequestBookShelfListModelJsonAdapter) }

    fun openCatalogCache(bookId: Int): MMKV {
        // For book 42 the ID is "book:42:catalog". The chapter and paragraph stores differ only by
        // suffix, so the three stores are kept apart. MMKV must be initialized before any of these
        // calls.
        return MMKV.mmkvWithID("book:${bookId}:catalog")
    }

    fun openChapterCache(bookId: Int): MMKV {
        return MMKV.mmkvWithID("book:${bookId}:chapter")
    }

    fun openChapterParagraphCache(bookId: Int): MMKV {
        return MMKV.mmkvWithID("book:${bookId}:chapter:paragraph")
    }
}
