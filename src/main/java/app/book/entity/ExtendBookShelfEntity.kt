package app.book.entity

/**
 * Every field is required; chapterTitle alone may be null.
 */
data class ExtendBookShelfEntity(
    var bookShelf: BookShelfEntity,
    var chapterId: Int,
    var chapterPosition: Int,
    var indexPosition: Int,
    var chapterTitle: String?,
    var readTime: Long,
    var favorite: Boolean,
    var autoSubscribe: Boolean,
    var favTime: Long
)
