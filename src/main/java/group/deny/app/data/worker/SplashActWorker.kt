package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import app.state.AppState

/**
 * Enqueued by the main screen's first showing: fetches the splash's activity and caches it for
 * the next start (the ad repository keeps it under "<user>:act_splash:<section>", where
 * SplashFragment reads it).
 */
class SplashActWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        val repository = AppState.getAdRepository()
        val request = AppState.getUserInfoRepository().getConfig()
            .doOnSuccess { repository.saveShelf(it) }
        // blockingGet() waits for the request and returns its error, if any
        if (request.ignoreElement().blockingGet() != null) Result.failure() else Result.success()
    }
}
