/*
 * Yields per-paragraph comment counts for one chapter. It reads them from the chapter paragraph
 * cache while a stored timestamp is still fresh, and otherwise fetches them from
 * getCommentParagraph. Work starts only when call() runs, and on the fetch path each new result
 * goes to CacheMapConsumer.
 */
package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.cache.CacheClient
import app.network.ApiService
import org.json.JSONObject
import java.util.concurrent.Callable
import io.reactivex.Single

internal class ChapterCommentsLoader(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int
) : Callable<Single<Map<String, Int>>> {
    override fun call(): Single<Map<String, Int>> {
        val bookId = bookId
        val chapterId = chapterId
        val cacheStore = repository.session.cacheStore
        // getBalance returns the account id, or 0 with no account, so the timestamp key is per
        // user.
        val userId = repository.session.getBalance()
        val book = (cacheStore.client as CacheClient).openChapterParagraphCache(bookId).decodeString(chapterId.toString())

        // A missing or empty cache entry yields time 0 and null counts, which always forces a
        // fetch.
        val (time, parts) = if (book.isNullOrEmpty()) {
            Pair(0L, null)
        } else {
            val time =
                cacheStore.getLong("book:$bookId:chapter:$chapterId:comments_time:$userId")
            val mapData = mutableMapOf<String, Int>()
            val json = JSONObject(book)
            json.keys().forEach {
                // Each JSON value must be an Int; any other type makes the cast throw.
                mapData[it] = json[it] as Int
            }
            Pair(time, mapData)
        }

        // Serve the cached counts while they are still fresh, otherwise reload and cache them
        return if (com.bumptech.glide.f_2.q(time) &&
            time + repository.cacheTimeout >= System.currentTimeMillis() &&
            parts != null
        ) {
            // For example, with time 1,000 and cacheTimeout 500, the cached counts are served
            // until the clock passes 1,500.
            Single.just(parts)
        } else {
            io.reactivex.internal.operators.single.SingleDoOnSuccess(
                (repository.session.apiService.service as ApiService).getCommentParagraph(
                    bookId,
                    chapterId
                )
                    .compose(androidx.activity.i_2.a()),
                CacheMapConsumer(repository, bookId, chapterId)
            )
        }
    }
}
