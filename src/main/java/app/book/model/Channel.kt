/*
 * Value holder for one channel: its id, name, image and app link.
 */
package app.book.model

data class Channel(
    val appLink: String,
    val channelId: Int,
    val channelName: String,
    val img: String
)
