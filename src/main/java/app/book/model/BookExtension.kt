/*
 * Holds one user's reading state for a book: chapter and position reached, read time, favorite and
 * subscribe flags, and badge.
 */
package app.book.model

data class BookExtension(
        val bookId: Int,
        val chapterId: Int,
        val chapterPosition: Int,
        val indexPosition: Int,
        val chapterTitle: String,
        val readTime: Long,
        val favorite: Boolean,
        val autoSubscribe: Boolean,
        val userId: Int?,
        val isGive: Boolean,
        val badgeText: String,
        val badgeColor: String,
        val firstChapterId: Int
)
