/*
 * Runs a benefits task in the background and returns success at once when AppState.count is 0.
 * Otherwise it calls followUser(17) and blocks until that call ends, reporting success or failure
 * from the outcome.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.state.AppState
import kotlinx.coroutines.coroutineScope

/**
 * 完成福利 签到 任务
 */
class FinishBenefitsWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = coroutineScope {
        if (AppState.count == 0) {
            // 未曾登陆需要直接执行Success
            return@coroutineScope Result.success()
        }
        // ignoreElement drops the value, and the Completable blockingGet returns null on
        // completion or the Throwable on error. isSuccess is therefore true only when the call
        // finished without an error.
        val isSuccess = AppState.getBenefitsRepository().followUser(17)
            .ignoreElement()
            .blockingGet() == null
        if (isSuccess) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
