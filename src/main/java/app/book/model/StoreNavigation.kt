/*
 * Store navigation entry with title, url, icon, appLink and action. Its section defaults to 1.
 */
package app.book.model

data class StoreNavigation(
    val title: String,
    val url: String,
    val icon: String,
    val appLink: String,
    val section: Int = 1,
    val action: String
)
