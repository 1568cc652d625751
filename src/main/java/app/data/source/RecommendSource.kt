package app.data.source

import app.book.model.ComplaintChapter
import app.book.model.Message
import io.reactivex.Single as r_2

interface RecommendSource {
    /**
     * Requires a book id, while getRecommendTag is keyed by book name.
     */
    fun getRecommendBooks(bookId: Int, sort: Int): r_2<ComplaintChapter>

    fun getRecommendTag(bookName: String): r_2<Message>

    fun getRecommendSection(bookId: Int, intro: String): r_2<Any>
}
