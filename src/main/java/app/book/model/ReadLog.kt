/*
 * Records reading progress: chapter, position within it and the time it was read.
 */
package app.book.model

data class ReadLog(
    val bookId: Int,
    val chapterId: Int,
    val chapterTitle: String,
    val position: Int,
    val readTime: Long
)
