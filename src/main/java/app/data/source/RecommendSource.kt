/*
 * Declares three one-shot recommendation lookups, two by book id and one by book name.
 */
package app.data.source

import app.book.model.ComplaintChapter
import app.book.model.Message
import io.reactivex.Single

interface RecommendSource {
    fun getRecommendBooks(bookId: Int, sort: Int): Single<ComplaintChapter>

    fun getRecommendTag(bookName: String): Single<Message>

    fun getRecommendSection(bookId: Int, intro: String): Single<Any>
}
