/*
 * Reads the device's advertising id off the main thread and, when it is usable and new, sends it
 * to bindDevice, blocking until that call ends. A bound result is stored in AppStorage and
 * AppState, and every other path reports failure.
 */
package group.deny.app.data.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.state.AppState
import storage.AppStorage

class ReportADIDWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val adId: String = withContext(Dispatchers.IO) {
            try {
                val clientInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                // A null id becomes empty, which, like the exception path, skips reporting below.
                var id = clientInfo.id ?: ""
                // An id made only of zeros and dashes means tracking is limited
                if (id.isNotEmpty() && "^[0\\-]+$".toRegex().matches(id)) {
                    id = ""
                }
                Log.d(TAG, "checkAndReportADID: adId-->$id")
                return@withContext id
            } catch (e: Exception) {
                return@withContext ""
            }
        }
        // Only a non-empty id that differs from the stored identity is sent, and an unchanged id
        // falls through to failure.
        if (adId.isNotEmpty() && adId != AppStorage.identity) {
            // 请求上报 adId
            return@coroutineScope AppState.getUserDataRepository().bindDevice(adId)
                .doOnSuccess {
                    // Identity is stored only when the reply says bound, so a later run still sees
                    // an unbound id as new.
                    if (it.isBound) {
                        AppStorage.saveIdentity(adId)
                        AppState.setDeviceId(adId)
                    }
                }
                .run {
                    // On the Completable, blockingGet returns null when bindDevice completed and
                    // the Throwable when it failed, which map to success and failure.
                    if (ignoreElement().blockingGet() == null) {
                        Result.success()
                    } else {
                        Result.failure()
                    }
                }
        }
        Result.failure()
    }

    companion object {
        const val TAG = "ReportADIDWorker"
    }

}
