package app.framework.common.ui.reader

import app.framework.common.ui.download.manage.ManageCallRunnable
import app.book.model.Bookmark
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/** Delete the bookmark and drop its position from the loaded chapters. */
internal class BookmarkRemoveAction(
    private val fragment: ReaderFragment,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        // position must be a valid index into the adapter data, or this throws.
        val bookMark = fragment.mBookmarkAdapter.data[position] as Bookmark
        val viewModel = fragment.readerViewModel
        // A bookmark without an id skips the database delete but still clears loaded positions.
        bookMark.id?.let {
            // Deletion runs on the io scheduler; the id is narrowed with toInt.
            val disposable = Completable.fromAction(ManageCallRunnable(viewModel, it.toInt(), 1))
                .subscribeOn(Schedulers.io())
                .subscribe()
            viewModel.disposables.add(disposable)
        }
        val chapterId = bookMark.chapterId
        // The previous, current and next chapters are checked here, each by chapter index.
        fragment.binding!!.readerPageView.previousChapter?.let {
            if (it.chapterIndex == chapterId)
                it.bookmarkPosition.remove(bookMark.chapterPosition)
        }
        fragment.binding!!.readerPageView.nextChapter?.let {
            if (it.chapterIndex == chapterId)
                it.bookmarkPosition.remove(bookMark.chapterPosition)
        }
        fragment.binding!!.readerPageView.currentChapter?.let {
            if (it.chapterIndex == chapterId)
                it.bookmarkPosition.remove(bookMark.chapterPosition)
        }
        // the page shown is drawn again without the mark
        fragment.binding!!.readerPageView.refreshPage()
    }
}
