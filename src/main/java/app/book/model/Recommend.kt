/*
 * Holds a named, typed list of Book values, together with a limitTime and an id.
 */
package app.book.model

data class Recommend(
    val name: String,
    val data: List<Book>,
    val type: Int,
    val limitTime: Long,
    val id: Int
)
