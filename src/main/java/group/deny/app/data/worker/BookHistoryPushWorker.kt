/*
 * Uploads local reading history to the cloud and then clears local books. Distinct download
 * records are split into save lines and delete ids. Both cloud requests run together, and only if
 * both succeed are all local books cleared. The worker waits for completion and maps any error to
 * failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.data.BookDataRepository
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import kotlinx.coroutines.coroutineScope
import app.book.model.Message
import app.state.AppState
import io.reactivex.Single

class BookHistoryPushWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        if (AppState.count <= 0) return@coroutineScope Result.success()
        val bookRepo = AppState.getBookRepository()
        val records = (bookRepo as BookDataRepository).getDistinctDownloadRecords()
        val saveLines = ArrayList<String>()
        val deleteIds = ArrayList<String>()
        records.forEach {
            // Records need a positive chapterId and readTime to be saved as
            // bookId_chapterId_readTime; all others are deleted by book id.
            if (it.chapterId > 0 && it.readTime > 0) {
                saveLines.add("${it.bookId}_${it.chapterId}_${it.readTime}")
            } else {
                deleteIds.add(it.bookId.toString())
            }
        }
        // A ready Message(0, "") lets zip emit when there is nothing to delete, with no request
        // sent.
        val s1 = if (saveLines.isEmpty()) Single.just(Message(0, "")) else bookRepo.saveCloudHistory(saveLines)
        val s2 = if (deleteIds.isEmpty()) Single.just(Message(0, "")) else bookRepo.deleteCloudHistory(deleteIds)
        val zipped = Single.zip(s1, s2) { _: Message, msg2: Message -> msg2 }
        // The completable wrapper below keeps only completion or error, so the zipped message
        // itself is dropped.
        val cleared = SingleDoOnSuccess(zipped) { _: Message -> bookRepo.clearAllBooks() }
        // A non-null error from blockingGet() fails the work.
        if (CompletableFromSingle(cleared).blockingGet() != null) return@coroutineScope Result.failure()
        Result.success()
    }
}
