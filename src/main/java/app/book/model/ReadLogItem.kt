/*
 * Reading-history row that adds book name, chapter code, an optional cover and an optional
 * section.
 */
package app.book.model

data class ReadLogItem(
    val bookId: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterTitle: String,
    val chapterCode: Int,
    val position: Int,
    val readTime: Long,
    val bookCover: String?,
    val section: Int?
)
