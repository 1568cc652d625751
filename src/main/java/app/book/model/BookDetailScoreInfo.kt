/*
 * Holds a Score object with a book's float score and comment count.
 */
package app.book.model

data class BookDetailScoreInfo(
    val scoreBean: Score,
    val bookScore: Float,
    val commentNum: Int
)
