/*
 * Names and titles a list of ShelfRecentCollectBook entries under an integer id.
 */
package app.book.model

data class RecentCollect(
    val name: String,
    val title: String,
    val data: List<ShelfRecentCollectBook>,
    val id: Int
)
