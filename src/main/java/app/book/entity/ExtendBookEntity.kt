/*
 * Wraps a BookEntity with reading position, favorite and subscribe flags, timestamps, badge values
 * and a first chapter id.
 */
package app.book.entity

/**
 * No parameter has a default, so every value must be passed. bookId is a val and cannot be
 * reassigned, unlike the other fields.
 */
data class ExtendBookEntity(
    @JvmField var book: BookEntity,
    @JvmField val bookId: Int,
    @JvmField var chapterId: Int,
    @JvmField var chapterPosition: Int,
    @JvmField var indexPosition: Int,
    @JvmField var chapterTitle: String,
    @JvmField var readTime: Long,
    @JvmField var favorite: Boolean,
    @JvmField var autoSubscribe: Boolean,
    @JvmField var favTime: Long,
    @JvmField var isGive: Int,
    @JvmField var uid: Int,
    @JvmField var badgeText: String,
    @JvmField var badgeColor: String,
    @JvmField var firstChapterId: Int
)
