/*
 * Wraps a list of discover channels in one object.
 */
package app.book.model

data class DiscoverChannelList(
    val list: List<DiscoverChannel>
)
