/*
 * Runs the bookshelf repository's migrateIfNeeded and waits for it to finish, returning failure on
 * error and success otherwise. It is skipped with success when AppState.count is not positive.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.data.BookshelfRepository
import kotlinx.coroutines.coroutineScope
import app.state.AppState

class BookshelfPushWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        if (AppState.count <= 0) return@coroutineScope Result.success()
        val categoryRepo = AppState.getCategoryRepository()
        // A non-null error from blockingGet() fails the work; otherwise it succeeds.
        if ((categoryRepo as BookshelfRepository).migrateIfNeeded().blockingGet() != null) return@coroutineScope Result.failure()
        Result.success()
    }
}
