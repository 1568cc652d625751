package app.data.source

import app.book.model.Book
import io.reactivex.Single as r_2

interface BookListDataSource {

    /**
     * firstPageOnly defaults to false; implementations cannot change that default.
     */
    fun getBookListPage(bookId: Int, firstPageOnly: Boolean = false): r_2<Book>
}
