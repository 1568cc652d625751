/*
 * Pairs a section title with its ordered list of RankBook entries for one ranking.
 */
package app.book.model

data class RankingBookList(
    val list: List<RankBook>,
    val title: String
)
