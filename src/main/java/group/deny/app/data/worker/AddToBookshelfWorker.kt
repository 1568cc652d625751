package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.state.AppState
import com.elritix.data.BookShelfRepository
import kotlinx.coroutines.coroutineScope

/**
 * Puts the book of "book_id" on the shelf (the reader's back-press dialog enqueues it), the way
 * DownloadChaptersWorkerNovelCat adds a downloaded book: only when it is not on the shelf yet.
 */
class AddToBookshelfWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val bookId = inputData.getInt("book_id", -1)
        val shelf = AppState.getCategoryRepository() as BookShelfRepository
        // a failed request throws out of doWork, which WorkManager takes for a failure
        if (shelf.isInShelf(bookId).blockingGet().isEmpty()) {
            shelf.addBookShelf(bookId).blockingAwait()
        }
        Result.success()
    }
}
