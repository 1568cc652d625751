/*
 * Sends the preference ids passed in the work input to the preference repository, blocks until the
 * upload ends, and turns its outcome into the work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import app.state.AppState

class SaveUserPrefersWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // Missing or mistyped input yields an empty array, so an empty list is still sent.
        val prefers = inputData.keyValueMap["extra_prefers"] as? Array<Int> ?: emptyArray()
        AppState.getPreferenceRepository().sendPrefers(prefers.toIntArray())
            .ignoreElement().blockingGet().run {
                if (this == null) {
                    Result.success()
                } else {
                    Result.failure()
                }
            }
    }
}
