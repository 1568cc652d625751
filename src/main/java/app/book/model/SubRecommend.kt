/*
 * Groups a list of StoreRecommend entries under one shared title string.
 */
package app.book.model

data class SubRecommend(
    val title: String,
    val recommends: List<StoreRecommend>
)
