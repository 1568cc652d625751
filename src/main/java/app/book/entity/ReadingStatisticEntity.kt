package app.book.entity

/**
 * 阅读统计实体类
 */
data class ReadingStatisticEntity(
    var date: Int = 0,
    var userId: Int = 0,
    var totalTimeSeconds: Int = 0,
    var pendingTimeSeconds: Int = 0
)
