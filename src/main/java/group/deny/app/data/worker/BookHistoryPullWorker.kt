/*
 * Pushes local reading history to the cloud, then refreshes local books from the server's book
 * settings. Distinct download records are split into "bookId_chapterId_readTime" lines to save and
 * book ids to delete, and both cloud requests run together. After both succeed, it fetches the
 * settings set, clears all local books and, if the set is non-empty, fetches those book ids. The
 * worker blocks until this chain ends and maps any error to failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.data.BookDataRepository
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.maybe.MaybeFlatMapSingleElement
import io.reactivex.internal.operators.maybe.MaybeFilterSingle
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import kotlinx.coroutines.coroutineScope
import app.book.model.Message
import app.state.AppState
import io.reactivex.Single

class BookHistoryPullWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // When AppState.count is zero or negative, it reports success without touching the
        // repository.
        if (AppState.count <= 0) return@coroutineScope Result.success()
        val bookRepo = AppState.getBookRepository()
        val records = (bookRepo as BookDataRepository).getDistinctDownloadRecords()
        val saveLines = ArrayList<String>()
        val deleteIds = ArrayList<String>()
        records.forEach {
            // Only records with both values positive are saved: bookId 12, chapterId 5, readTime
            // 1700 gives "12_5_1700", while chapterId 0 puts "12" in the delete list.
            if (it.chapterId > 0 && it.readTime > 0) {
                saveLines.add("${it.bookId}_${it.chapterId}_${it.readTime}")
            } else {
                deleteIds.add(it.bookId.toString())
            }
        }
        // An empty list uses a ready Message(0, "") instead of a request, so the zip below still
        // emits.
        val s1 = if (saveLines.isEmpty()) Single.just(Message(0, "")) else bookRepo.saveCloudHistory(saveLines)
        val s2 = if (deleteIds.isEmpty()) Single.just(Message(0, "")) else bookRepo.deleteCloudHistory(deleteIds)
        // Zip waits for both requests and passes on only the delete result; an error in either
        // ends the chain.
        val zipped = Single.zip(s1, s2) { _: Message, msg2: Message -> msg2 }
        val settings = SingleFlatMap(zipped) { _: Message -> bookRepo.getBookSettings() as Single<Set<Int>> }
        // Local books are cleared only after the settings arrive, so a failed settings fetch
        // leaves them in place.
        val cleared = SingleDoOnSuccess(settings) { bookRepo.clearAllBooks() }
        // An empty settings set completes without calling getBookIds, which still counts as
        // success.
        val nonEmpty = MaybeFilterSingle(cleared) { it.isNotEmpty() }
        val fetched = MaybeFlatMapSingleElement(nonEmpty) { bookRepo.getBookIds(it.toIntArray(), false) }
        // A non-null error from blockingGet() fails the work, and WorkManager does not retry a failure.
        if (fetched.ignoreElement().blockingGet() != null) return@coroutineScope Result.failure()
        Result.success()
    }
}
