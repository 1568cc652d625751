/*
 * Wraps a list of AccountList entries in one immutable value that is compared by content.
 */
package app.book.model

data class BindAccount(
    val accounts: List<AccountList>,
)
