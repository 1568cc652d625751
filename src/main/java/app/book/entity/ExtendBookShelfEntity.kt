/*
 * Pairs a BookShelfEntity with reading position, favorite and subscribe state.
 */
package app.book.entity

/**
 * Unlike ExtendBookEntity, chapterTitle is nullable here, and every value must be supplied.
 */
data class ExtendBookShelfEntity(
    @JvmField var bookShelf: BookShelfEntity,
    @JvmField var chapterId: Int,
    @JvmField var chapterPosition: Int,
    @JvmField var indexPosition: Int,
    @JvmField var chapterTitle: String?,
    @JvmField var readTime: Long,
    @JvmField var favorite: Boolean,
    @JvmField var autoSubscribe: Boolean,
    @JvmField var favTime: Long
)
