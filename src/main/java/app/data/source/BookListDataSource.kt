/*
 * Declares one fetch of a Book by id; firstPageOnly defaults to false.
 */
package app.data.source

import app.book.model.Book
import io.reactivex.Single

interface BookListDataSource {

    fun getBookListPage(bookId: Int, firstPageOnly: Boolean = false): Single<Book>
}
