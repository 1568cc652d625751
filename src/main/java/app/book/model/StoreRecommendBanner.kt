/*
 * Immutable value of nine String fields; none is nullable, so each must be supplied at
 * construction.
 */
package app.book.model

data class StoreRecommendBanner(
    val id: String,
    val dataType: String,
    val title: String,
    val desc: String,
    val appLink: String,
    val img: String,
    val popPosition: String,
    val eventId: String,
    val groupId: String
)
