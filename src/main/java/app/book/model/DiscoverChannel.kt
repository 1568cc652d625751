package app.book.model

/**
 * @property channelId 频道id
 * @property name 频道名称
 */
data class DiscoverChannel(
    val channelId: String,
    var name: String,
)
