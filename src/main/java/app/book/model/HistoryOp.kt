/*
 * Mutable reading-history record tying a bookId and chapterId to a readTime, with a Long id.
 */
package app.book.model

data class HistoryOp(
    var id: Long,
    var bookId: Int,
    var chapterId: Int,
    var readTime: Int
)
