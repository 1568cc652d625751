package app.book.model

/**
 * next and nextToken are nullable, unlike data and total, which are always set.
 */
data class Pagination<T>(
    val data: List<T>,
    val total: Int,
    val next: Int?,
    val nextToken: String?
) {
    /** The page's result code when the server sends one; a negative code marks an empty page. */
    var code: Int? = null
}
