package app.framework.common.ui.download.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.Download
import app.book.model.Recommend
import app.state.AppState
import com.elritix.data.BookDataRepository
import com.elritix.data.BookRepository as ReaderDataRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class DownloadManageViewModel(val bookId: Int) : ViewModel() {
    private val disposables = CompositeDisposable()
    @JvmField val bookRepository = AppState.getBookRepository() as BookDataRepository
    private val cacheStore = AppState.getReaderRepository() as ReaderDataRepository

    val downloadListSubject = BehaviorSubject.create<List<Download>>()
    val statusSubject = BehaviorSubject.create<Recommend>()
    @JvmField val refreshSubject = PublishSubject.create<Boolean>()
    var firstLoad = true
    val scrollSubject = PublishSubject.create<Int>()

    class DownloadManageViewModelFactory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(DownloadManageViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DownloadManageViewModel(bookId) as T
            }
            // Any other ViewModel class is rejected rather than built without a bookId.
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

    init {
        observerDownloadList()
        // statusSubject is a BehaviorSubject, so late subscribers still get the latest status.
        disposables.add(cacheStore.searchBooksStream("download_chapter_list", null, null)
                .doOnNext { statusSubject.onNext(it) }
                .subscribe())
    }

    private fun observerDownloadList() {
        disposables.add(bookRepository.getDownloadList()
            .map { reorderDownloadList(it) }
            .doOnNext { handleDownloadList(this, it) }
            .subscribe())
    }

    /**
     * Runs on the io scheduler. It is held in disposables, so onCleared disposes it if it is still
     * running.
     */
    fun deleteDownloadChapter(chapter: Int) {
        disposables.add(
            Completable.fromAction(ManageCallRunnable(this@DownloadManageViewModel, chapter, 0))
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    fun deleteBooks(bookIds: Set<Int>) {  // 删除
        disposables.add(
            Completable.fromAction(ManageActionRunnable(bookIds, this@DownloadManageViewModel, 0))
                .subscribeOn(Schedulers.io())
                .doOnComplete(ManageRefreshRunnable(this@DownloadManageViewModel))
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        fun handleDownloadList(viewModel: DownloadManageViewModel, list: List<Download>) {
            // Entries in state 0 with no downloaded chapters are deleted. That emission is not
            // published, so the list reaches downloadListSubject only on a pass with nothing to
            // delete.
            val needDeleteBooks =
                list.filter { it.downloadState == 0 && it.downloadedChapterNum == 0 }
            if (needDeleteBooks.isNotEmpty()) {
                viewModel.deleteBooks(needDeleteBooks.map { it.bookId }.toSet())
            } else {
                // A result of 0 or less emits no scroll, but firstLoad is still cleared, so the
                // jump is tried once only.
                if (viewModel.firstLoad && viewModel.bookId != 0) {
                    val curPosition = list.indexOfFirst { it.bookId == viewModel.bookId }
                    if (curPosition >0){
                        viewModel.scrollSubject.onNext(curPosition)
                    }
                    viewModel.firstLoad = false
                }
                viewModel.downloadListSubject.onNext(list)
            }
        }

        // firstDownloadIndex 之后的部分倒序排列
        fun reorderDownloadList(
            list: List<Download>
        ): List<Download> {
            val re = list
            if (list.isNotEmpty()) {
                // The predicate matches entries that are neither downloading nor without
                // downloaded chapters.
                val firstDownloadIndex = re.indexOfFirst {
                    !(it.downloadState == Download.DOWNLOADING || it.downloadedChapterNum == 0)
                }
                // A negative index returns the list unchanged. Otherwise the head keeps its order
                // and the tail is reversed, e.g. [A,B,C,D] with index 1 gives [A,D,C,B].
                if (firstDownloadIndex >= 0) {
                    val downloadingList = arrayListOf<Download>()
                    // The subList views are copied into a new list, so the result does not alias
                    // the input.
                    downloadingList.addAll(re.subList(0, firstDownloadIndex))
                    val needReorderList = re.subList(firstDownloadIndex, re.size)
                    downloadingList.addAll(needReorderList.asReversed())
                    return downloadingList
                }
            }
            return re
        }
    }
}
