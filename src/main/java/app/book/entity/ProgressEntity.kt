package app.book.entity

/**
 * 阅读时的基础数据
 */
class ProgressEntity(
    var bookId: Int,  // 书籍ID
    var chapterId: Int, // 章节ID
    var position: Int
) {
    /**
     * Null unless set; only the no-argument constructor starts it at 0.
     */
    var updateTime: Long? = null

    constructor() : this(0, 0, 0) {
        updateTime = 0
    }
}
