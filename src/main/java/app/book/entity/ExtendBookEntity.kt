package app.book.entity

/**
 * Every field is required; only bookId cannot be reassigned after construction.
 */
data class ExtendBookEntity(
    var book: BookEntity,
    val bookId: Int,
    var chapterId: Int,
    var chapterPosition: Int,
    var indexPosition: Int,
    var chapterTitle: String,
    var readTime: Long,
    var favorite: Boolean,
    var autoSubscribe: Boolean,
    var favTime: Long,
    var isGive: Int,
    var uid: Int,
    var badgeText: String,
    var badgeColor: String,
    var firstChapterId: Int
)
