/*
 * Dialog banner data: a target url, a title and an image url.
 */
package app.book.model

data class DialogRecommendBanner(
    val url: String,
    val title: String,
    val imageUrl: String
)
