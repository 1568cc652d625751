/*
 * Mutable record tying a book and chapter to two position ints, a title, a description, a time and
 * a user id.
 */
package app.book.entity

data class BookmarkEntity(
    @JvmField var bookId: Int = 0,
    @JvmField var chapterId: Int = 0,
    @JvmField var chapterPosition: Int = 0,
    @JvmField var indexPosition: Int = 0,
    @JvmField var chapterTitle: String = "",
    @JvmField var markDesc: String = "",
    @JvmField var createTime: Long = 0,
    @JvmField var userId: Int = 0
) {
    /**
     * Declared outside the primary constructor, so equals, hashCode, toString and copy ignore it,
     * and copy() resets it to 0.
     */
    @JvmField var reserved: Int = 0
}
