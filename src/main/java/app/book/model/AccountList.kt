/*
 * Holds one account entry as a nick paired with a site string.
 */
package app.book.model

data class AccountList(
    val nick: String,
    val site: String
)
