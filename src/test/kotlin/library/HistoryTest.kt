/*
 * Drives the reading-history screen end to end. A new account is signed in and its cloud read log
 * is seeded through the API before HistoryActivity opens. The test then checks the listed books
 * and that a row tap starts ReaderActivity for that book. Finally it checks that the manage mode's
 * delete removes only the selected entries. Both deletes go through confirmDelete, so whatever is
 * selected when it is called decides what is removed.
 */
package library

import android.view.View
import app.framework.common.ui.history.HistoryActivity
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.reader.ReaderActivity
import com.elritix.data.BookDataRepository
import com.elritix.data.network.request.HistoryCloudSave
import com.storyteller.app.R
import library.Screen.api
import library.Screen.open
import library.Screen.signIn
import library.Screen.tap
import library.Screen.texts
import app.state.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Reading history (HistoryActivity, HistoryFragment): the stand-in's reads, continue, delete. */
@RunWith(StandInRunner::class)
class HistoryTest {

    @Test
    fun historyShowsTheReadsOfTheAccountContinuesOneAndDeletesOne() {
        signIn()
        // read on another device: the stand-in holds the account's reading history
        api.saveReadLogBatch(HistoryCloudSave(arrayOf("104_10402_1700000000", "101"))).blockingGet()
        val activity = open(HistoryActivity::class.java)
        val screen = activity.window.decorView
        Screen.waitFor { texts(screen).contains("Nine Doors") }
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Reading History", "Nine Doors", "Read to chapter 2", "The Lantern Keeper", "Read to chapter 1")))

        tap(screen, "Nine Doors")
        // Robolectric records the started intent instead of launching the reader, and
        // nextStartedActivity returns it.
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, read.component!!.className)
        assertEquals("104", read.getStringExtra("book_id"))

        val fragment = activity.supportFragmentManager.fragments[0] as HistoryFragment
        // After manager_select the list is in selection mode, so the later row tap selects the
        // book instead of opening the reader.
        fragment.mBinding.toolbar.menu.performIdentifierAction(R.id.manager_select, 0)
        Screen.idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.select_group).visibility)
        // nothing selected: the confirmed delete removes nothing
        confirmDelete(activity, screen)
        assertTrue(texts(screen).containsAll(listOf("Nine Doors", "The Lantern Keeper")))

        tap(screen, "Nine Doors")
        // selectedIds holds book ids, 104 for Nine Doors.
        assertEquals(setOf(104), fragment.mAdapter.selectedIds.toSet())
        confirmDelete(activity, screen)
        Screen.waitFor { !texts(screen).contains("Nine Doors") }
        assertFalse(texts(screen).contains("Nine Doors"))
        assertTrue(texts(screen).contains("The Lantern Keeper"))
        // The delete reaches the local book table too, leaving only book 101.
        val local = (AppState.getBookRepository() as BookDataRepository).getAllBooks().blockingFirst()
        assertEquals(listOf(101), local.map { it.book.id })
    }

    private fun confirmDelete(activity: HistoryActivity, screen: View) {
        tap(screen, "Delete")
        // The confirmation is taken as the activity's last fragment, so it must be the newest
        // fragment added when this runs.
        val dialog = activity.supportFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        assertTrue(texts(dialog.dialog!!.window!!.decorView).contains("Delete History"))
        tap(dialog.dialog!!.window!!.decorView, "Delete")
        Screen.idle(2)
    }
}
