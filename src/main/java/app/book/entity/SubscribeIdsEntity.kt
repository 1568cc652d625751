package app.book.entity

/**
 * 用户订阅表实体类
 */
data class SubscribeIdsEntity(
    var bookId: Int = 0,
    var chapterId: Int = 0,
    var entire: Boolean = false,
    var userId: Int = 0
)
