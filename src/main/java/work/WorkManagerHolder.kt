package work

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import app.framework.common.ErrorConsumer
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import app.state.AppState
import config.AppConfig
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * The app's WorkManager, set by the Application before any work is scheduled, and the factory
 * that builds a worker's request from its class's simple name ("PushRegisterWorker"); also small
 * helpers that the screens share: bundles and maps from pairs, a null-safe equality, and the job of
 * a screen's scope.
 */
object WorkManagerHolder {
    lateinit var workManager: WorkManager

    val workRequests: WorkRequests = WorkRequests()

    val requestFactory: WorkRequests
        get() = workRequests

    /** A one-time request for the worker named [name], carrying [data] as its input when given. */
    fun createRequest(name: String, data: Data?): WorkRequest = workRequests.create(name, data)

    /**
     * Answers a session message of the server (ExceptionTransform passes on the error codes 5003 to
     * 5999, the ones above 5002 "login required"; CoreStore drops the session on each): shows the
     * sign-in-expired alert over whatever is on screen. It runs from the Application, hence a new
     * task; the alert is named by class like the workers, as the screens come in with their part.
     */
    fun handleMessage() {
        val context = AppConfig.context
        context.startActivity(
            Intent().setClassName(context, "app.framework.common.ui.login.LoginExpiredAlertActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Uploads the saved push tokens; a newer token replaces a pending upload. */
    fun syncPushToken() {
        enqueue("PushRegisterWorker", ExistingWorkPolicy.REPLACE, null)
    }

    /** Reports this install with its distinct id, channel and advertising id, once per install. */
    fun reportInstall() {
        enqueue("BindAppIdWorker", ExistingWorkPolicy.KEEP, null)
    }

    /** Reports the profile again (a new channel was saved), replacing a pending report. */
    fun updateProfile() {
        enqueue("BindAppIdWorker", ExistingWorkPolicy.REPLACE, null)
    }

    /**
     * Signs this device in as a visitor while nobody is signed in (the splash's "upload the device
     * id"), as the profile does after a logout: the device id's sign (CloudBookMapper kind 12; the
     * install id's, BookDetailDispatcher kind 8, without an advertising id) goes to the
     * auto-register (UserAccountRepository.updateNickname), whose reply is stored as the session.
     */
    fun scheduleDefaultWork() {
        val context = AppConfig.context
        SingleOnErrorReturn(SingleCreate<Any?>(CloudBookMapper(context, 12)), BookDetailDispatcher(context, 8), null)
            .flatMap { sign -> (sign as Pair<*, *>).let { AppState.getDownloadRepository().updateNickname(it.first as Long, it.second as String) } }
            .subscribeOn(Schedulers.io())
            .subscribe(Functions.emptyConsumer(), ErrorConsumer.PRINT_ERRORS)
    }

    /**
     * The sync that follows the main screen's start: local shelf and history changes are pushed
     * before the server's are pulled, each as one chain that a second call does not repeat while
     * it is pending.
     */
    fun scheduleWorks() {
        workManager.beginUniqueWork(
            "BookshelfSync", ExistingWorkPolicy.KEEP,
            workRequests.create("BookshelfPushWorker", null) as OneTimeWorkRequest
        ).then(workRequests.create("BookshelfPullWorker", null) as OneTimeWorkRequest).enqueue()
        start()
    }

    /**
     * The work the main screen starts each time it is created: the point-wall offers the rewards
     * screen lists (kept on the Application) and the shielded chapters of the signed-in user; each
     * worker skips its request when nobody is signed in.
     */
    fun onMainCreate() {
        enqueue("PointWallWorker", ExistingWorkPolicy.REPLACE, null)
        enqueue("ShieldChapterWorker", ExistingWorkPolicy.REPLACE, null)
    }

    /**
     * The history sync (the history screen's, and the second half of [scheduleWorks]): local
     * history changes are pushed before the server's are pulled, one chain that a second call does
     * not repeat while it is pending.
     */
    fun start() {
        workManager.beginUniqueWork(
            "BookHistorySync", ExistingWorkPolicy.KEEP,
            workRequests.create("BookHistoryPushWorker", null) as OneTimeWorkRequest
        ).then(workRequests.create("BookHistoryPullWorker", null) as OneTimeWorkRequest).enqueue()
    }

    /** A finished share completes its benefits task (FinishBenefitsWorker). */
    fun onShareSuccess() {
        enqueue("FinishBenefitsWorker", ExistingWorkPolicy.REPLACE, null)
    }

    /**
     * The work of the main screen's first showing: fills the bookshelf with the server's starter
     * books ("init_bookshelf"), once; a pending run is kept.
     */
    fun initRoot() {
        enqueue("InitBookshelfWorker", ExistingWorkPolicy.KEEP, null)
    }

    /** Sends the chosen reading-preference ids (none when the user picked nothing). */
    fun saveReadingPreferences(vararg ids: Int) {
        enqueue(
            "SaveUserPrefersWorker", ExistingWorkPolicy.REPLACE,
            workDataOf("extra_prefers" to ids.toTypedArray())
        )
    }

    /** The state of the unique work named [name], as WorkManager reports it. */
    fun getWorkInfos(name: String): LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData(name)

    private fun enqueue(name: String, policy: ExistingWorkPolicy, data: Data?) {
        workManager.beginUniqueWork(name, policy, workRequests.create(name, data) as OneTimeWorkRequest)
            .enqueue()
    }

    /**
     * Builds requests by worker name: the name is the simple class name of a worker in one of the
     * app's worker packages.
     */
    class WorkRequests {
        fun create(name: String, data: Data?): WorkRequest {
            val builder = OneTimeWorkRequest.Builder(workerClass(name)).addTag(name)
            if (data != null) {
                builder.setInputData(data)
            }
            return builder.build()
        }

        fun createRequest(name: String, data: Data?): WorkRequest = create(name, data)

        private fun workerClass(name: String): Class<out ListenableWorker> {
            for (pkg in WORKER_PACKAGES) {
                val found = try {
                    Class.forName("$pkg.$name")
                } catch (e: ClassNotFoundException) {
                    continue
                }
                return found.asSubclass(ListenableWorker::class.java)
            }
            throw IllegalArgumentException("No worker named $name")
        }
    }

    private val WORKER_PACKAGES = arrayOf(
        "group.deny.app.data.worker",
        "group.deny.common",
        "app.framework.common.actiondialog"
    )

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    /** Whether [a] and [b] are equal, two nulls included. */
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    /** A job whose children fail on their own, for a scope on the main thread. */
    @JvmStatic
    fun createJob(): CompletableJob = SupervisorJob()
}
