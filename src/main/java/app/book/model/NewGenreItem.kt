/*
 * Describes one genre entry with an integer sort field; the property names keep snake_case, so
 * callers write group_id and the others as shown.
 */
package app.book.model

data class NewGenreItem(
    val group_id: Int,
    val group_img: String,
    val group_name: String,
    val sort: Int
)
