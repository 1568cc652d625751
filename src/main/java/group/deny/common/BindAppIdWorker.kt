/*
 * Reports the device's advertising ID, together with a stored distinct ID and channel, to the
 * backend from a background WorkManager job. doWork first reads both stored values and asks for a
 * retry while either is blank. It then tries to read the advertising ID and clears one made of
 * zeros and dashes. Finally it sends the report, blocking until it completes to choose between
 * success and failure.
 */
package group.deny.common

import android.content.Context
import androidx.activity.i_2
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.common.network.model.MessageModel
import io.reactivex.SingleTransformer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.elritix.data.ModelMapper
import com.elritix.data.UserPreferenceStore
import kotlinx.coroutines.coroutineScope
import app.network.ApiService
import app.state.AppState

class BindAppIdWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {

  var advertisingId: String = ""

  override suspend fun doWork(): Result = coroutineScope {
    val userPreferenceStore = AppState.getUserInfoRepository() as UserPreferenceStore
    val distinctId = userPreferenceStore.dataSource.cacheStore.getString("distinct_id", "").orEmpty()
    val sensorsChannel = userPreferenceStore.dataSource.cacheStore.getString("sensors_channel", "").orEmpty()

    // Retrying instead of failing makes WorkManager run the job again later rather than dropping
    // the report.
    if (distinctId.isBlank() || sensorsChannel.isBlank()) {
      return@coroutineScope Result.retry()
    }

    try {
      val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
      // A null ID becomes empty, so an empty string is sent when no ID is available.
      advertisingId = adInfo.id ?: ""

      // An ID made only of zeros and dashes is treated as missing
      if (advertisingId.isNotEmpty()) {
        if (advertisingId.matches("^[0\\-]+$".toRegex())) {
          advertisingId = ""
        }
      }
    } catch (e: Exception) {
      // The advertising ID is optional; continue without it
    }

    val apiService = userPreferenceStore.dataSource.apiService.service as ApiService
    val request = apiService.reportAppId(
      advertisingId, "", distinctId, sensorsChannel
    )
      .compose(i_2.a as SingleTransformer<MessageModel, MessageModel>)
      .map(ModelMapper.INSTANCE0)

    // A non-null error from blockingGet() ends the work as failure, so WorkManager does not retry
    // it.
    if (request.ignoreElement().blockingGet() != null) {
      Result.failure()
    } else {
      Result.success()
    }
  }
}
