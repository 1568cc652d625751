/*
 * Uploads a push token stored in shared preferences, but only when the remote store has a current
 * user and q_2.M returns non-null for that user. The token is read under "fcm_token" in the branch
 * that runs or "hw_push_token" in the other, and is sent through the matching ApiService call. A
 * request error gives Result.failure. A missing user gives Result.success without any upload.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.data.UserDataRepository
import io.reactivex.internal.operators.completable.CompletableFromSingle
import kotlin.jvm.internal.q_2
import kotlinx.coroutines.coroutineScope
import preference.PreferenceHolder
import app.state.AppState
import app.network.ApiService

class PushRegisterWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        val repository = AppState.getUserDataRepository() as UserDataRepository
        val user = repository.dataSource.remoteStore.currentUser()
        // A null currentUser short-circuits the let, so having no user and getting a null q_2.M
        // result lead to the same skip.
        if (user?.let { q_2.M(it) } != null) {
            val iap = "google" == "google"
            if (iap) {
                // 谷歌
                val token =
                    PreferenceHolder.mPreferences.getString("fcm_token", "") ?: ""
                val request = (repository.dataSource.apiService.service as ApiService).uploadFirebasePushId(token)
                // blockingGet() waits for the request to finish and returns its error, if any
                if (CompletableFromSingle(request).blockingGet() != null) {
                    return@coroutineScope Result.failure()
                }
            } else {
                // 华为
                val token =
                    PreferenceHolder.mPreferences.getString("hw_push_token", "")
                        ?: ""
                val request = (repository.dataSource.apiService.service as ApiService).uploadHuaweiPushId(token)
                if (CompletableFromSingle(request).blockingGet() != null) {
                    return@coroutineScope Result.failure()
                }
            }
        }
        Result.success()
    }
}
