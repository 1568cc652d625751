package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.state.AppState

class GetVipDailyRewardsWorker(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A count of zero or below ends the work as failure before any repository is read.
        if (AppState.count <= 0) {
            return Result.failure()
        }
        // Only touches the repositories; no reward request is made and failure is always reported
        AppState.getWalletRepository()
        AppState.getUserDataRepository()
        return Result.failure()
    }
}
