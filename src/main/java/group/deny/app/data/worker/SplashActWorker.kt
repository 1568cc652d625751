package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.ui.login.email.SwitchingConsumer
import app.network.ApiService
import com.elritix.data.DataSourceRepository
import kotlinx.coroutines.coroutineScope
import app.state.AppState

/**
 * Enqueued by the main screen's first showing: fetches the activities the next screens show and
 * keeps them with the ad repository: the splash's activity (under "<user>:act_splash:<section>",
 * where SplashFragment reads it) and the event pop-ups (the popup table that DiscoverFragment
 * reads, SwitchingConsumer kind 27).
 */
class SplashActWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        val repository = AppState.getAdRepository() as DataSourceRepository
        val splash = AppState.getUserInfoRepository().getConfig()
            .doOnSuccess { repository.saveShelf(it) }
        val popups = (repository.store.apiService.service as ApiService).getPopupList()
            .doOnSuccess(SwitchingConsumer(repository, 27))
        // blockingGet() waits for each request and returns its error, if any
        val failed = splash.ignoreElement().blockingGet() != null
        if (popups.ignoreElement().blockingGet() != null || failed) Result.failure() else Result.success()
    }
}
