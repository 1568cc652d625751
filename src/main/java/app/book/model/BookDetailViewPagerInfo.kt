/*
 * Bundles a book's ranking, recommended books and top books for its detail view; each list
 * defaults to empty.
 */
package app.book.model

data class BookDetailViewPagerInfo(
        val bookId: String? = "",
        val rankType: String = "",
        val rankBook: List<RankBook>? = arrayListOf(),
        val recommendBook: List<Book>? = arrayListOf(),
        val topBooks: List<BookDetailTopBook>? = arrayListOf()
)
