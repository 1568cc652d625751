/*
 * Reading progress: book, chapter, position, and an optional update time.
 */
package app.book.entity

/**
 * 阅读时的基础数据
 */
class ProgressEntity(
    @JvmField var bookId: Int,  // 书籍ID
    @JvmField var chapterId: Int, // 章节ID
    @JvmField var position: Int
) {
    @JvmField var updateTime: Long? = null

    constructor() : this(0, 0, 0) {
        // Zero here, but null when the primary constructor is used.
        updateTime = 0
    }
}
