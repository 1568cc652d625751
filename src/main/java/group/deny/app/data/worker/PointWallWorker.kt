package group.deny.app.data.worker

import android.content.Context
import androidx.activity.i_2
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.framework.common.MatrixApplication
import com.elritix.common.transform.ModelMapper
import com.elritix.data.BenefitsDataRepository
import repository.benefit

class PointWallWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            // If the application is not a MatrixApplication, the cast throws and the work fails.
            // The helper is assigned only when the whole chain completes, so failures leave it
            // unchanged.
            val app = context.applicationContext as MatrixApplication
            (benefit() as BenefitsDataRepository).store.remote.api
                .getPointWallList()
                .c(i_2.a)
                .m(ModelMapper.pointWallMapper)
                .b().apply {
                    app.helper = this
                }
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
