/*
 * Wraps a BookShelf entry with reading position, times, favorite flags and nested entries.
 */
package app.book.model

/**
 * 由于扩充的阅读记录的封装类
 */
data class ExtendBookShelf(
    var bookShelf: BookShelf,
    var chapterId: Int,
    var chapterPosition: Int,
    var indexPosition:Int,
    var chapterTitle: String?,
    var readTime: Long,
    var favorite: Boolean,
    var autoSubscribe: Boolean,
    var favTime:Long,
    var list: List<ExtendBookShelf> = ArrayList()
) {
    /**
     * Declared in the body, so both counters stay out of equals, hashCode, copy and toString.
     */
    var sortOrder = 0
    var progress = 0
}
