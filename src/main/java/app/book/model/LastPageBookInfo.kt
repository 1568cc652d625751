/*
 * Immutable value of four Int fields; followStatus and isOriginalBook are Int, not Boolean.
 */
package app.book.model

data class LastPageBookInfo(
    val userId: Int,
    val followStatus: Int,
    val bookId: Int,
    val isOriginalBook: Int
)
