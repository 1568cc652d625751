/*
 * Holds left and right title text and a menu selection flag, all defaulted so it builds with no
 * arguments.
 */
package app.book.model

data class RankingTitle(
    val leftTitle: String = "",
    val rightTitle: String = "",
    val selectMenu: Boolean = false
)
