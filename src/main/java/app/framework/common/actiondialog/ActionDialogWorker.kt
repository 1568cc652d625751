package app.framework.common.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import user.action.popup.UserActionPopupApi
import app.framework.common.MatrixApplication
import com.elritix.common.network.ApiClient
import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import io.reactivex.SingleTransformer
import com.elritix.data.DataMapper
import app.state.AppState
import app.useraction.model.UserActionDialogData
import useraction.UserActionStoreImpl

/**
 * Fetches the action dialog payload and publishes it on the application as dataStore.
 */
class ActionDialogWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        return try {
            val application = context.applicationContext as MatrixApplication
            // blockingGet is fine here because doWork runs off the main thread; any throw,
            // including a failed cast, becomes Result.Failure.
            val data =
                ((AppState.getUserActionRepository() as UserActionStoreImpl).remote
                    .client as ApiClient)
                    .create(UserActionPopupApi::class.java)
                    .fetchPopupAll()
                    .compose(androidx.activity.i_2.a as SingleTransformer<UserActionDialogDataModel, UserActionDialogDataModel>)
                    .map { DataMapper.USER_ACTION_DIALOG.apply(it) as UserActionDialogData }
                    .blockingGet()
            // Stamps AppState.getCount() onto the payload before it is published, so the delegate
            // fragment uses the cached payload only while the count is unchanged.
            data.shownCount = AppState.count
            application.dataStore = data
            Result.Success()
        } catch (error: Throwable) {
            Result.Failure()
        }
    }
}
