package library

import androidx.work.WorkInfo
import app.state.AppState
import com.elritix.data.BookDataRepository
import com.elritix.data.network.request.HistoryCloudSave
import library.Screen.api
import library.Screen.finished
import library.Screen.signIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.db.migration.AppDatabaseHolder
import org.junit.Test
import app.framework.common.ui.main.MainActivity
import backend.Backend
import com.storyteller.app.R
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import work.WorkManagerHolder

/** The background work the app enqueues for the library, run through WorkManager. */
@RunWith(StandInRunner::class)
class SyncWorkersTest {
    private val repo get() = AppState.getBookRepository() as BookDataRepository

    @Test
    fun theHistorySyncBringsTheAccountsReadsToTheDevice() {
        signIn()
        // read on another device
        api.saveReadLogBatch(HistoryCloudSave(arrayOf("104_10402_1700000000"))).blockingGet()
        WorkManagerHolder.start()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), finished("BookHistorySync"))
        val local = repo.getAllBooks().blockingFirst().single()
        assertEquals(104, local.book.id)
        assertEquals(10402, local.extension.chapterId)
    }

    @Test
    fun theHistorySyncOfAnAccountThatReadNothingSucceeds() {
        signIn()
        WorkManagerHolder.start()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), finished("BookHistorySync"))
        assertTrue(repo.getAllBooks().blockingFirst().isEmpty())
    }

    @Test
    fun theInitialShelfWorkMarksTheStarterBooksForTheSignedInUser() {
        signIn()
        WorkManagerHolder.initRoot()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), finished("InitBookshelfWorker"))
        val db = (repo.session.remoteStore.first as AppDatabaseHolder).database
        val userId = AppState.userId
        // Room refuses the main thread
        val item = java.util.concurrent.Executors.newSingleThreadExecutor().submit<app.book.entity.BookLibraryEntity?> {
            db.libraryDao().findItem(userId, 104)
        }.get()
        assertTrue(item != null && item.favorite)
        // the shelf's sync takes the marked books up (the push's one-time migration) and back
        // into the shelf the Library tab reads (the pull)
        WorkManagerHolder.scheduleWorks()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), finished("BookshelfSync"))
        assertEquals(5, JSONObject(Screen.standInShelf()).getJSONArray("list").length())
        val shelf = db.extendBookShelfDao().getShelfItems(userId).blockingFirst().map { it.bookShelf.bookId }
        assertTrue(shelf.toString(), shelf.contains(104) && shelf.size == 5)
    }

    @Test
    fun theReadingPreferencesReachTheStandIn() {
        signIn()
        WorkManagerHolder.saveReadingPreferences(11, 13)
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), finished("SaveUserPrefersWorker"))
    }

    /**
     * The work the main screen and the reader enqueue by worker name runs through WorkManager and
     * ends as each worker's code says; the main screen's VIP reward worker reports failure by its
     * own code, and the Fox one (BaseActivity's) finds no bonus for a non-member.
     */
    @Test
    fun theWorkTheScreensEnqueueByNameRunsAndEndsAsItsCodeSays() {
        signIn()
        WorkManagerHolder.onMainCreate()
        WorkManagerHolder.syncPushToken()
        for (name in listOf("ReadingReportWorker", "GetVipDailyRewardsWorker", "GetVipDailyRewardsWorkerFox")) {
            WorkManagerHolder.workManager.beginUniqueWork(name, androidx.work.ExistingWorkPolicy.REPLACE,
                WorkManagerHolder.workRequests.create(name, null) as androidx.work.OneTimeWorkRequest).enqueue()
        }
        for (name in listOf("PointWallWorker", "ShieldChapterWorker", "PushRegisterWorker", "ReadingReportWorker")) {
            assertEquals(name, listOf(WorkInfo.State.SUCCEEDED), finished(name))
        }
        assertEquals(listOf(WorkInfo.State.FAILED), finished("GetVipDailyRewardsWorker"))
        assertEquals(listOf(WorkInfo.State.FAILED), finished("GetVipDailyRewardsWorkerFox"))
    }

    /** A member's main screen claims the daily bonus (BaseActivity's worker) and shows it. */
    @Test
    fun aMembersMainScreenShowsTheDailyBonusItClaimed() {
        signIn()
        Backend.setPurchase("vip-daily-${AppState.userId}", "member_month")
        api.submitGooglePurchase(mapOf("purchase_token" to "vip-daily-${AppState.userId}", "product_id" to "member_month")).blockingGet()
        AppState.getUserInfoRepository().markFirstOpenDone()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Screen.context.packageManager.getLaunchIntentForPackage(Screen.context.packageName)).setup().get()
        Screen.waitFor { main.supportFragmentManager.findFragmentByTag("VipDailyRewardSuccessfulDialog") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("VipDailyRewardSuccessfulDialog") as androidx.fragment.app.DialogFragment
        assertEquals("10,10 bonus added,true", dialog.requireView().findViewById<android.widget.TextView>(R.id.tips).text.toString())
    }
}
