/*
 * Exercises the Library tab, hosted in a plain themed activity, against the backend the app talks
 * to. Most tests start from libraryTab, which signs in a new account, adds the init_bookshelf
 * recommendation to the shelf and waits for the five starter books. Tests drive the fragment
 * through text taps and through its own methods (showBookInfoDia, setManageMode). They find
 * dialogs by tag in the fragment's child fragment manager. They check the adapter's data, the view
 * model's state, the intents Robolectric records and the shelf the server returns after a sync.
 */
package library

import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkInfo
import app.state.AppState
import com.elritix.data.BookshelfRepository
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.reader.ReaderActivity
import com.storyteller.app.R
import library.Screen.finished
import library.Screen.host
import library.Screen.idle
import library.Screen.standInShelf
import library.Screen.tap
import library.Screen.texts
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import work.WorkManagerHolder

/** The Library tab (LibraryFragment and its dialogs) against the backend stand-in. */
@RunWith(StandInRunner::class)
class LibraryTabTest {
    /**
     * The titles a new account's shelf holds after libraryTab; tests compare against this set
     * where order does not matter.
     */
    private val starterBooks = setOf("The Last Swordsmith", "Iron Orchard", "Nine Doors", "The Lantern Keeper", "Letters to the Duke")

    /**
     * Titles in the adapter's display order, so the sort test can compare whole orderings.
     */
    private fun shelfNames(f: LibraryFragment) = f.selectAdapter.data.map { it.bookShelf.bookName }

    /**
     * A new account with the stand-in's starter books on its shelf (added as the tab adds them on
     * a first install), and the tab.
     */
    private fun started(f: LibraryFragment) = shadowOf(f.requireActivity()).nextStartedActivity

    private fun libraryTab(): LibraryFragment {
        Screen.signIn()
        val shelf = AppState.getCategoryRepository() as BookshelfRepository
        // Blocking here fills the shelf before the fragment is created and loads it.
        shelf.getRecommend("init_bookshelf").flatMap { shelf.addToShelf(it.data) }.blockingGet()
        // The wait needs both conditions: five entries, and every one with a positive bookId,
        // which folder tiles (bookId 0) and pinned tiles (bookId -1) lack.
        return host(LibraryFragment()).also { f ->
            Screen.waitFor { f.selectAdapter.data.size == 5 && f.selectAdapter.data.all { it.bookShelf.bookId > 0 } }
        }
    }

    @Test
    fun theShelfOpensABookAndItsInfoDialogActs() {
        val f = libraryTab()
        assertEquals(starterBooks, shelfNames(f).toSet())
        assertTrue(texts(f.requireView()).toString(), texts(f.requireView()).containsAll(starterBooks + listOf("History", "Edit", "More")))

        tap(f.requireView(), "Nine Doors")
        val read = started(f)
        assertEquals(ReaderActivity::class.java.name, read.component!!.className)
        assertEquals("104", read.getStringExtra("book_id"))

        val nineDoors = shelfNames(f).indexOf("Nine Doors")
        // Opens the info dialog directly with the row and its position in selectAdapter.data.
        f.showBookInfoDia(f.selectAdapter.data[nineDoors], nineDoors)
        idle()
        val info = Screen.dialogView(f, "LibraryBooInfoDialog")
        assertTrue(texts(info).containsAll(listOf("Nine Doors", "Read Now")))
        info.findViewById<android.view.View>(R.id.action_book_detail).performClick()
        idle()
        // The reader intent was already taken by the earlier started call, so the next recorded
        // intent is the detail screen's.
        val detail = started(f)
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
    }

    @Test
    fun anEmptyShelfPopsTheRecommendationsAndOneIsAddedFromThem() {
        val errors = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        // Errors that reach RxJava's global handler are collected so the test can fail on a
        // ClassCastException that would otherwise not fail it.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { errors.add(it) }
        val f = libraryTab()
        tap(f.requireView(), "Edit")
        tap(f.requireView(), "Select all")
        // The delete label carries the selection count, so after Select all it reads Delete (5).
        tap(f.requireView(), "Delete (5)")
        tap(Screen.dialogView(f, "welfare_dialog"), "Delete")
        // An emptied shelf makes the tab open the recommendation dialog asynchronously, hence the
        // wait.
        Screen.waitFor { f.childFragmentManager.findFragmentByTag("LibraryRecommendDialog") != null }
        idle(2)
        val dialog = Screen.dialogView(f, "LibraryRecommendDialog")
        // The first starter title the dialog shows is remembered, and Add to Library must leave
        // exactly that book on the shelf.
        val first = texts(dialog).first { it in starterBooks }
        tap(dialog, "Add to Library")
        Screen.waitFor { shelfNames(f).contains(first) }
        assertEquals(listOf(first), shelfNames(f))
        // the dialog's view model fetched the recommended books by their ids (no failed cast on the way)
        assertFalse(errors.toString(), errors.any { it is ClassCastException || it.cause is ClassCastException })
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null)
    }

    @Test
    fun theRecommendDialogIsBackAfterARotation() {
        Screen.signIn()
        val recommend = (AppState.getCategoryRepository() as BookshelfRepository).getRecommend("init_bookshelf").blockingGet()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        // The dialog gets the recommendation through its constructor; the test then checks it is
        // showing again after recreate restores it by tag.
        LibraryRecommendDialog(recommend).show(controller.setup().get().supportFragmentManager, "LibraryRecommendDialog")
        idle()
        // the activity is re-created as on a rotation, and its fragments with it
        val again = controller.recreate().get().supportFragmentManager.findFragmentByTag("LibraryRecommendDialog")
        idle()
        assertTrue((again as LibraryRecommendDialog).dialog!!.isShowing)
        // Takes the controller through teardown so the recreated activity does not outlive the
        // test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theMoreMenuSortsTheShelf() {
        val f = libraryTab()
        // "Letters to the Duke" (the shelf's last) is read, as the reader's pause records it
        (AppState.getBookRepository() as com.elritix.data.BookDataRepository).addBookRecord(103, 10301, "The Wrong Hand", 0, 0)
        // The record is added after the shelf loaded, so sorting by read time has to move this
        // book from last to first.
        idle(2)
        tap(f.requireView(), "More")
        val more = Screen.dialogView(f, "LibraryMoreDialog")
        assertTrue(texts(more).containsAll(listOf("Downloads", "Filter", "All", "My Unlocked Books", "Sort", "Default")))

        tap(more, "Sort")
        tap(Screen.dialogView(f, "LibrarySortDialog"), "Recently Read")
        idle(2)
        // sort 11 orders the shelf by the books' read times, the last read first
        assertEquals(11, f.viewModel.sortType)
        assertEquals("Letters to the Duke", shelfNames(f).first())
        // Checks the whole order, not just the head: the shelf must equal its own entries sorted
        // by readTime, newest first.
        val byRead = f.selectAdapter.data.sortedByDescending { it.readTime }
        assertEquals(byRead.map { it.bookShelf.bookName }, shelfNames(f))
        assertEquals(starterBooks, shelfNames(f).toSet())
    }

    @Test
    fun editModeDeletesTheSelectedBookAndTheSyncTakesItToTheStandIn() {
        val f = libraryTab()
        tap(f.requireView(), "Edit")

        // nothing selected: the delete dialog removes nothing
        tap(f.requireView(), "Delete")
        tap(Screen.dialogView(f, "welfare_dialog"), "Delete")
        idle(2)
        assertEquals(starterBooks, shelfNames(f).toSet())

        tap(f.requireView(), "Edit")
        tap(f.requireView(), "Nine Doors")
        // In edit mode the tap selects the book instead of opening the reader.
        assertEquals(setOf(104), f.selectAdapter.selectedIds)
        tap(f.requireView(), "Delete (1)")
        val dialog = Screen.dialogView(f, "welfare_dialog")
        assertTrue(texts(dialog).contains("Remove the selected books from your library?"))
        tap(dialog, "Delete")
        idle(2)
        assertEquals(starterBooks - "Nine Doors", shelfNames(f).toSet())

        // the app's sync pushes the shelf, then pulls it back
        WorkManagerHolder.scheduleWorks()
        // Two BookshelfSync work items must succeed.
        assertEquals(2, finished("BookshelfSync").count { it == WorkInfo.State.SUCCEEDED })
        val list = JSONObject(standInShelf()).getJSONArray("list")
        // tid holds each book's id as the server stores it; after the push four remain and 104 is
        // gone.
        val ids = (0 until list.length()).map { list.getJSONObject(it).getInt("tid") }
        assertEquals(4, ids.size)
        assertFalse(ids.contains(104))
        // The pull did not bring Nine Doors back to the local shelf.
        assertEquals(starterBooks - "Nine Doors", shelfNames(f).toSet())
    }

    @Test
    fun theInfoDialogMovesABookIntoANewCollectionThatTheShelfShowsAsAFolder() {
        val f = libraryTab()
        val nineDoors = shelfNames(f).indexOf("Nine Doors")
        f.showBookInfoDia(f.selectAdapter.data[nineDoors], nineDoors)
        idle()
        Screen.dialogView(f, "LibraryBooInfoDialog").findViewById<android.view.View>(R.id.action_book_move_to).performClick()
        idle()
        val move = Screen.dialogView(f, "MoveFolderDialog")
        assertTrue(texts(move).toString(), texts(move).containsAll(listOf("+ New Collection", "Cancel", "Move into a Collection")))
        tap(move, "+ New Collection")
        // A collection shows on the shelf as the entry with bookId 0, its books held in its list
        // rather than at the top level.
        Screen.waitFor { f.selectAdapter.data.any { it.bookShelf.bookId == 0 } }
        val folder = f.selectAdapter.data.single { it.bookShelf.bookId == 0 }
        assertEquals("New Collection", folder.bookShelf.folderName)
        assertEquals(listOf("Nine Doors"), folder.list.map { it.bookShelf.bookName })
        // Counting only entries with positive ids leaves out the folder tile, so Nine Doors must
        // be gone from the main shelf.
        assertEquals(starterBooks - "Nine Doors", f.selectAdapter.data.filter { it.bookShelf.bookId > 0 }.map { it.bookShelf.bookName }.toSet())
        assertTrue(texts(f.requireView()).contains("New Collection"))
        // the folder opens over the shelf with its book
        tap(f.requireView(), "New Collection")
        // Tapping the folder shows the bgFolderView overlay, whose folderRv lists its books; the
        // overlay is clicked before the next step.
        assertEquals(android.view.View.VISIBLE, f.mBinding.bgFolderView.visibility)
        assertTrue(texts(f.mBinding.folderRv).toString(), texts(f.mBinding.folderRv).contains("Nine Doors"))
        f.mBinding.bgFolderView.performClick()

        // another book into the collection the dialog now lists, then one moved out again
        val iron = f.selectAdapter.data.indexOfFirst { it.bookShelf.bookName == "Iron Orchard" }
        f.showBookInfoDia(f.selectAdapter.data[iron], iron)
        idle()
        Screen.dialogView(f, "LibraryBooInfoDialog").findViewById<android.view.View>(R.id.action_book_move_to).performClick()
        idle()
        // The move dialog now lists the existing collection by name, and tapping it puts Iron
        // Orchard into it instead of making a second folder.
        tap(Screen.dialogView(f, "MoveFolderDialog"), "New Collection")
        Screen.waitFor { f.selectAdapter.data.single { it.bookShelf.bookId == 0 }.list.size == 2 }
        assertEquals(setOf("Nine Doors", "Iron Orchard"), f.selectAdapter.data.single { it.bookShelf.bookId == 0 }.list.map { it.bookShelf.bookName }.toSet())
        // Called with a book taken from the folder's list, position 0 and true as the third
        // argument.
        f.showBookInfoDia(f.selectAdapter.data.single { it.bookShelf.bookId == 0 }.list.first { it.bookShelf.bookName == "Nine Doors" }, 0, true)
        idle()
        Screen.dialogView(f, "LibraryBooInfoDialog").findViewById<android.view.View>(R.id.action_book_move_out).performClick()
        Screen.waitFor { f.selectAdapter.data.single { it.bookShelf.bookId == 0 }.list.size == 1 }
        // Once moved out, Nine Doors is back on the main shelf exactly once.
        assertTrue(shelfNames(f).contains("Nine Doors") && f.selectAdapter.data.count { it.bookShelf.bookId == 104 } == 1)
    }

    @Test
    fun leavingManageModePutsThePinnedTilesBackInTheirOrder() {
        val f = libraryTab()
        // two pinned (server-only) tiles shown first, in this order
        val pinned = f.selectAdapter.data.take(2).mapIndexed { i, b -> b.copy(bookShelf = b.bookShelf.copy(bookId = -1, tId = "pinned$i", bookName = "Pinned $i")) }
        f.viewModel.pinnedBooks.addAll(pinned)
        // The pinned tiles go both into the view model's pinnedBooks and at the head of the
        // adapter; leaving manage mode must put them back at the front in the same order.
        f.selectAdapter.addData(0, pinned)
        f.setManageMode(true)
        idle()
        f.setManageMode(false)
        idle()
        assertEquals(pinned, f.selectAdapter.data.take(2))
    }
}
