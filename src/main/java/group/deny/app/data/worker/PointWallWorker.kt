/*
 * Loads the point-wall list from the benefits repository's API on WorkManager's background thread,
 * maps it with pointWallMapper and stores it on the application's helper field. Any throwable
 * becomes Result.failure, including a failed request or a failed cast.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.activity.i_2
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.framework.common.MatrixApplication
import com.elritix.common.transform.ModelMapper
import com.elritix.data.BenefitsDataRepository
import app.state.AppState
import app.book.model.PointWallList
import app.network.ApiService

class PointWallWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            val app = context.applicationContext as MatrixApplication
            ((AppState.getBenefitsRepository() as BenefitsDataRepository).container.apiService.service as ApiService)
                .getPointWallList()
                .compose(i_2.a())
                .map(ModelMapper.pointWallMapper)
                .blockingGet().apply {
                    // The field is replaced only after blockingGet returns a value; if the request
                    // throws, helper keeps its previous content.
                    app.helper = this as PointWallList
                }
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
