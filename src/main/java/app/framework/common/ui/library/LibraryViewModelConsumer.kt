package app.framework.common.ui.library

import kotlin.jvm.internal.q_2
import app.book.model.ExtendBookShelf
import io.reactivex.functions.Consumer

/**
 * Type 0 takes a List<ExtendBookShelf> from the shelf query. Any other type casts the value to Boolean
 * and forwards it to scrollToTop.
 */
class LibraryViewModelConsumer(
    val viewModel: LibraryViewModel,
    val type: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (type) {
            0 -> {
                val list = t as List<ExtendBookShelf>
                viewModel.groupedBooks.clear()
                viewModel.displayBooks.clear()
                viewModel.tempKeys.clear()
                // This counts every item with a positive bookId, including books inside folders,
                // so moreThanHundred compares the whole shelf size.
                val folder = list.mapNotNull { if (it.bookShelf.bookId > 0) it.bookShelf else null }
                //大于100
                viewModel.moreThanHundred.onNext(folder.size > 100)

                // Only positive ids outside any folder are kept. Items with id 0 or -1 are dropped
                // here.
                var origin = list.mapNotNull {
                    if (it.bookShelf.bookId <= 0) {
                        null
                    } else {
                        if (it.bookShelf.folderName.isNotEmpty()) null else it
                    }
                }
                if (viewModel.selectType == LibraryViewModel.SELECT_TYPE_NEW) {
                    origin =
                        origin.filter { q_2.r(it.bookShelf.createTime * 1000L) }
                }
                // Sort codes other than 11 and 12 keep the order the query returned.
                when (viewModel.sortType) {
                    LibraryViewModel.TYPE_SORT_TIP -> {
                        origin =
                            origin.sortedWith(BookShelfUpdatedComparator())
                    }
                    12 -> {
                        origin =
                            origin.sortedWith(BookTimeComparator())
                    }
                }

                // The books of a folder (MoveFolderDialog puts them there) show as one folder
                // entry, bookId 0 holding them in list, as the adapter and its click draw it.
                list.filter { it.bookShelf.bookId > 0 && it.bookShelf.folderName.isNotEmpty() }
                    .groupBy { it.bookShelf.folderName }.let { viewModel.groupedBooks.putAll(it) }
                viewModel.folderNames.onNext(viewModel.groupedBooks.keys.toSet())
                origin = viewModel.groupedBooks.map { (name, books) ->
                    books[0].copy(bookShelf = books[0].bookShelf.copy(bookId = 0, tId = name), list = books)
                } + origin
                viewModel.displayBooks.addAll(origin)
                if (viewModel.pinnedBooks.isNotEmpty() && !viewModel.isLoading) {
                    val combineList = ArrayList<ExtendBookShelf>()
                    val temp = viewModel.pinnedBooks
                    //删除已经同步的书籍
                    val synced = temp.filter { pre ->
                        origin.firstOrNull { next ->
                            next.bookShelf.tId == pre.bookShelf.tId
                        } != null
                    }
                    // temp is the same list as pinnedBooks, so books already synced are removed
                    // from the ViewModel for good. Extras then come before origin in the emitted
                    // list.
                    temp.removeAll(synced)
                    combineList.addAll(viewModel.pinnedBooks)
                    combineList.addAll(origin)
                    viewModel.books.onNext(combineList)
                } else {
                    viewModel.books.onNext(origin)
                }
            }
            else -> {
                viewModel.scrollToTop.onNext(t as Boolean)
            }
        }
    }
}
