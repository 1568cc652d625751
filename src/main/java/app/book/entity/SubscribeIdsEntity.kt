package app.book.entity

/**
 * 用户订阅表实体类
 */
data class SubscribeIdsEntity(
    @JvmField var bookId: Int = 0,
    @JvmField var chapterId: Int = 0,
    @JvmField var entire: Boolean = false,
    @JvmField var userId: Int = 0
)
