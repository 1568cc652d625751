package book

import android.view.View
import android.widget.ListView
import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.reader.ReaderActivity
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The catalogue: the stand-in's chapters, locked ones marked, a chapter opens the reader there. */
@RunWith(library.StandInRunner::class)
class CatalogueTest {

    @Before
    fun visitor() = signIn()

    @Test
    fun listsChaptersWithLocksAndOpensTheReaderAtOne() {
        val activity = openWithBook(BookIndexActivity::class.java, "101")
        val list = activity.findViewById<ListView>(R.id.index_list_list)
        // Waits until the ListView has laid out rows; the rows read below are its children, not
        // adapter items.
        val rows = waitFor { list.takeIf { it.childCount > 0 } }
        val row = { i: Int -> rows.getChildAt(i) }
        assertEquals(listOf("The Drowned City", "A Blue Flame", "The Ledger of Lights"), (0..2).map { shownTexts(row(it)).first() })
        // the first two chapters are free, the third is locked
        assertEquals(listOf(false, false, true), (0..2).map { row(it).findViewById<View>(R.id.item_vip_lock)?.isShown == true })

        // performItemClick calls the list's item listener as a tap on position 2 would; the third
        // chapter's id, 10103, must reach the reader.
        list.performItemClick(row(2), 2, 0)
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, read.component!!.className)
        assertEquals("101", read.getStringExtra("book_id"))
        assertEquals("10103", read.getStringExtra("chapter_id"))
    }
}
