package app.framework.common.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import user.action.popup.UserActionPopupApi
import app.framework.common.MatrixApplication
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import app.state.AppState
import remote.RemoteDataSource
import store.UserActionStoreImpl

/**
 * Fetches the action dialog payload and publishes it on the application as uriData.
 */
class ActionDialogWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        return try {
            val application = context.applicationContext as MatrixApplication
            // blockingGet is fine here because doWork runs off the main thread; any throw,
            // including a failed cast, becomes Result.Failure.
            val data =
                (((AppState.userActionRepository as UserActionStoreImpl).remote.dataSource as RemoteDataSource)
                    .client as ApiClient)
                    .createService(UserActionPopupApi::class.java)
                    .fetchActionDialog()
                    .compose(ExceptionTransform.singleTransformer())
                    .map { it.toDomain() }
                    .blockingGet()
            // Stamps the current user id onto the payload before it is published.
            data.userId = AppState.userId
            application.uriData = data
            Result.Success()
        } catch (error: Throwable) {
            Result.Failure()
        }
    }
}
