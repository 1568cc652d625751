/*
 * Syncs the offline packages in the background and retries until the sync succeeds or the attempt
 * limit is reached. A true result from the updater gives success. A false result or a thrown
 * exception asks WorkManager to retry.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.offline.OfflinePackageUpdater

class H5OfflineCheckWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // runAttemptCount starts at 0, so attempts 0 through 3 run the sync and the fifth run
        // fails without trying.
        if (runAttemptCount > 3) {
            return Result.failure()
        }
        return runCatching {
            OfflinePackageUpdater().syncOfflinePackages()
        }.fold(
            onSuccess = {
                if (it) {
                    Result.success()
                } else {
                    Result.retry()
                }
            },
            onFailure = { _ ->
                Result.retry()
            }
        )
    }
}
