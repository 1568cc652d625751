/*
 * Describes one store category; its id is a String, unlike the Int ids elsewhere.
 */
package app.book.model

data class StoreCategory(
    val name: String,
    val id: String,
    val cover: String,
    val type: Int
)
