/*
 * A Consumer whose behaviour is chosen by type. With type 0, target is a BookDetailViewModel and
 * value a Book: it publishes the book, then requests the chapter pages. With any other type,
 * target is a BookDataRepository and value a list of BookModel: each model is converted and
 * inserted through the book DAO. A mismatched target or value fails with ClassCastException.
 */
package app.framework.common.ui.bookdetail.index

import app.db.migration.AppDatabaseHolder
import androidx.room.b_2
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import com.elritix.data.BookDataRepository
import com.elritix.data.network.model.BookModel
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.q_2
import app.book.model.Book

class ChapterListConsumer(
    val target: Any,
    val flag: Boolean,
    val type: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                val viewModel = target as BookDetailViewModel
                val book = value as Book
                viewModel.bookSubject.onNext(book)
                // Reload the catalog when the counts differ or a refresh was asked for
                val refresh = book.chapterCount != (viewModel.ranksSubject.value?.size ?: 0) || flag
                // For example, chapterCount 120 with 118 cached ranks gives refresh true. A null
                // ranks value counts as 0, so a book with at least one chapter refreshes on its
                // first load.
                val disposable = viewModel.repository.getBookChaptersPage(viewModel.bookId, refresh)
                    .doOnSuccess(BookDetailDispatcher(viewModel, 4))
                    .doOnError(b_2(viewModel, 8))
                    .subscribe()
                viewModel.disposables.add(disposable)
            }
            else -> {
                val bookDataRepository = target as BookDataRepository
                // flag is passed to insertBooks as its second argument.
                val explicitRefresh = flag
                val bookModels = value as List<BookModel>
                val entities = bookModels.map { q_2.N(it) }
                (bookDataRepository.session.remoteStore.first as AppDatabaseHolder)
                    .database.bookDao().insertBooks(entities, explicitRefresh)
            }
        }
    }
}
