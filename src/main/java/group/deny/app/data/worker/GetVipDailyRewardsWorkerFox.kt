/*
 * Claims the daily premium reward through the wallet repository's api service and returns the
 * reward as output data. It fails at once when AppState.count is not positive. Otherwise it blocks
 * on the request and then calls onAppStart on the user info repository in every case. It returns
 * success with the data when the request produced a reward, and failure otherwise.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.activity.i_2
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper
import app.state.AppState
import com.elritix.data.DataSourceRepository
import app.network.ApiService

class GetVipDailyRewardsWorkerFox(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        if (AppState.count <= 0) {
            return Result.failure()
        }
        // Set only inside doOnSuccess, for example to "5,text,true" as reward, desc and
        // hasReceived. Because ignoreElement plus blockingGet returns an error instead of throwing
        // it, a failed request leaves this null.
        var res: Data? = null
        ((AppState.getWalletRepository() as DataSourceRepository).store.apiService.service as ApiService)
            .pickDailyPremium()
            .map(ModelMapper.VIP_DAILY_REWARDS)
            .compose(i_2.a)
            .doOnSuccess { r ->
                res = (r as app.book.model.VipDailyRewards).let { workDataOf("OUTPUT_STR" to "${it.reward},${it.desc},${it.hasReceived}") }
            }
            .ignoreElement()
            .blockingGet()
        AppState.getUserInfoRepository().onAppStart()
        // Copying the captured var into a val lets the null check below smart-cast it for
        // Result.success.
        val result = res
        if (result == null) {
            return Result.failure()
        } else {
            return Result.success(result)
        }
    }
}
