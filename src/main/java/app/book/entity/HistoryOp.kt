package app.book.entity

/**
 * One row of history_op: a chapter read by a user at readTime, kept until it is sent to the
 * server. A null id lets SQLite assign the next one.
 */
data class HistoryOp(
    @JvmField var id: Long? = null,
    @JvmField var uid: Int = 0,
    @JvmField var bookId: Int = 0,
    @JvmField var chapterId: Int = 0,
    @JvmField var readTime: Int = 0
)
