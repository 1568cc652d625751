/*
 * Calls postUserReadPartBookChapter on the book repository for the id held in AppState.count, with
 * the current time in seconds and true. The work result mirrors whether that request ended with an
 * error.
 */
package group.deny.app.data.worker

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import android.content.Context
import com.elritix.data.BookDataRepository
import io.reactivex.internal.operators.completable.CompletableFromSingle
import kotlin.jvm.internal.q_2
import kotlinx.coroutines.coroutineScope
import app.state.AppState

class ReadingReportWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        val uid = AppState.count
        // A zero or negative id skips the request and still counts as success, so the work is not
        // reported as failed.
        if (uid <= 0) {
            Result.success()
        } else {
            val repository = AppState.getBookRepository() as BookDataRepository
            // Dividing milliseconds by 1000 gives whole seconds; for example, 1700000000123 ms
            // becomes 1700000000 before the Int conversion.
            val request = repository.postUserReadPartBookChapter(uid, (System.currentTimeMillis() / 1000L).toInt(), true)
            // blockingGet() waits for the request to finish and returns its error, if any
            if (CompletableFromSingle(request).blockingGet() == null) Result.success() else Result.failure()
        }
    }
}
