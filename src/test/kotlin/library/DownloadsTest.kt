package library

import androidx.work.WorkInfo
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.state.AppState
import com.elritix.data.BookDataRepository
import com.storyteller.app.R
import library.Screen.finished
import library.Screen.open
import library.Screen.tap
import library.Screen.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Downloads: choosing chapters (ChapterDownloadActivity) and the downloaded books (manage screen). */
@RunWith(StandInRunner::class)
class DownloadsTest {
    private val repo get() = AppState.getBookRepository() as BookDataRepository

    @Before
    fun signedInAndOnline() {
        Screen.networkUp()
        Screen.signIn()
    }

    /** The download screen of book 104 (its first chapter is free, the next two cost 10 each), or of another book from its page. */
    private fun chooseAndDownload(range: String, bookId: Int = 104, bookName: String = "Nine Doors"): List<String> {
        val activity = open(ChapterDownloadActivity::class.java, "book_id" to bookId, "begin_chapter_id" to 0, "book_name" to bookName)
        val screen = activity.window.decorView
        Screen.waitFor { texts(screen).contains(range) }
        tap(screen, range)
        val shown = texts(screen)
        activity.findViewById<android.view.View>(R.id.chapter_download_unlock).performClick()
        Screen.waitFor { activity.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("DownloadStartDialog") != null }
        val notice = Screen.dialogView(activity.supportFragmentManager.fragments[0], "DownloadStartDialog")
        assertTrue(texts(notice).contains("Your download has started."))
        assertTrue(finished("DownloadChaptersWorkerNovelCat").all { it == WorkInfo.State.SUCCEEDED })
        return shown
    }

    @Test
    fun aFreeChapterIsStoredAndListedAmongTheDownloads() {
        val shown = chooseAndDownload("Next 1 chapters")
        assertTrue(shown.toString(), shown.containsAll(listOf("Choose the chapters to download", "Next 3 chapters", "Download")))
        assertEquals(listOf(10401), repo.getDownloadedChapters(104).toList())

        val manage = open(ChapterDownloadManageActivity::class.java, "book_id" to 104)
        Screen.waitFor { texts(manage.window.decorView).contains("1 chapters downloaded") }
        assertTrue(texts(manage.window.decorView).containsAll(listOf("Downloads", "Nine Doors", "1 chapters downloaded")))
    }

    private fun balance() = Screen.api.getUserBalance().blockingGet().let { it.coin + it.premium }

    @Test
    fun paidChaptersAreBoughtInOneBatchThenStored() {
        val before = balance()
        val shown = chooseAndDownload("Next 3 chapters")
        assertTrue(shown.toString(), shown.containsAll(listOf("Unlock 2 chapters", "20", "Download and Unlock")))
        // the batch unlock (v1/chapter.batch3) takes the two paid chapters' price, then all three are stored
        assertEquals(before - 20, balance())
        assertEquals(listOf(10401, 10402, 10403), repo.getDownloadedChapters(104).toList().sorted())
        // book 101 from its page: the next 3 are two free chapters and 10103 (20), all that is left; the batch
        // takes that range's price, not the next three locked chapters' (60, refused as too much)
        val range = chooseAndDownload("Next 3 chapters", 101, "The Lantern Keeper")
        assertTrue(range.toString(), range.containsAll(listOf("Unlock 1 chapters", "20", "Download and Unlock")))
        assertEquals(before - 40, balance())
        assertEquals(listOf(10101, 10102, 10103), repo.getDownloadedChapters(101).toList().sorted())
    }

    @Test
    fun tooLowABalanceOpensThePaymentDialogAndBuysNothing() {
        // book 101 from its third chapter: the next 3 cost 60, more than a new account holds
        val before = balance()
        val activity = open(ChapterDownloadActivity::class.java, "book_id" to 101, "begin_chapter_id" to 10103, "book_name" to "The Lantern Keeper")
        val screen = activity.window.decorView
        Screen.waitFor { texts(screen).contains("Next 3 chapters") }
        tap(screen, "Next 3 chapters")
        Screen.waitFor { texts(screen).contains("Get Coins") }
        activity.findViewById<android.view.View>(R.id.chapter_download_unlock).performClick()
        Screen.idle(2)
        val dialogs = activity.supportFragmentManager.fragments[0].childFragmentManager
        assertTrue(dialogs.findFragmentByTag("PaymentDialogFragment") is PaymentDialogFragment)
        assertEquals(null, dialogs.findFragmentByTag("DownloadStartDialog"))
        assertEquals(before, balance())
        // the balance changes meanwhile (a chapter unlocked in the reader): the bonus still offered is the top-up's 16%
        repo.getBookPreview(101, 10103, true, true).blockingGet()
        Screen.idle(2)
        assertTrue(texts(screen).toString(), texts(screen).contains("Up to 16% bonus"))
    }
}
