package app.book.entity

/**
 * 阅读统计实体类
 */
data class ReadingStatisticEntity(
    @JvmField var date: Int = 0,
    @JvmField var userId: Int = 0,
    @JvmField var totalTimeSeconds: Int = 0,
    @JvmField var pendingTimeSeconds: Int = 0
)
