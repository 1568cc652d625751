/*
 * Refreshes the shield list through the user data repository, blocking until the request ends, and
 * maps its outcome to the work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import app.state.AppState

class ShieldChapterWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        // A count of zero or less skips the request and still counts as success.
        if (AppState.count <= 0) {
            return@coroutineScope Result.success()
        }
        AppState.getUserDataRepository().getShieldList()
            .ignoreElement().blockingGet().run {
                if (this == null) {
                    Result.success()
                } else {
                    Result.failure()
                }
            }
    }
}
