package app.book.entity

data class BookmarkEntity(
    var bookId: Int = 0,
    var chapterId: Int = 0,
    var chapterPosition: Int = 0,
    var indexPosition: Int = 0,
    var chapterTitle: String = "",
    var markDesc: String = "",
    var createTime: Long = 0,
    var userId: Int = 0
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var reserved: Int = 0
}
