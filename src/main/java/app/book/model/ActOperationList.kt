/*
 * Wraps ActOperation entries with a total stored separately from list.size.
 */
package app.book.model

data class ActOperationList(
    val list: List<ActOperation>,
    val total: Int
)
