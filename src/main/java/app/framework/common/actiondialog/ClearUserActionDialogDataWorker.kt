/*
 * Background job that empties the user-action store, with the "clear_all" input flag choosing a
 * full clear; it defaults to false when absent, and any thrown error reports failure.
 */
package app.framework.common.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.state.AppState
import useraction.UserActionStoreImpl

class ClearUserActionDialogDataWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        return try {
            (AppState.getUserActionRepository() as UserActionStoreImpl).clear(inputData.getBoolean("clear_all", false))
            Result.Success()
        } catch (e: Throwable) {
            Result.Failure()
        }
    }
}
