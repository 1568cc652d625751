/*
 * One isVipBook option used in SearchFilter: an integer vipBook with its valueName.
 */
package app.search.model

data class IsVipBook(
    val vipBook: Int,
    val valueName: String
)
