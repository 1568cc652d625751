package app.book.model

/**
 * next and nextToken are nullable, unlike data and total, which are always set.
 */
data class Pagination<T>(
    val data: List<T>,
    val total: Int,
    val next: Int?,
    val nextToken: String?
)
