/*
 * Holds one feed post with its images and like count.
 */
package app.book.model

/**
 * Feed is a plain class, not a data class, so two instances are equal only when they are the same
 * object, and no copy method exists.
 */
class Feed(
    val feedId: Int,
    val userNick: String,
    val userAvatar: String,
    val feedContent: String,
    feedPubtime: String,
    val publishTime: Long,
    val feedType: Int,
    feedTypeContent: String,
    val feedImages: List<String>,
    val likeCount: Int,
    val isTop: Boolean,
)
