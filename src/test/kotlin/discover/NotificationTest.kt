package discover

import app.framework.common.ui.message.NotificationActivity
import app.framework.common.ui.message.NotificationFragment
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.idle
import discover.Screens.open
import discover.Screens.texts
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Messages (NotificationActivity, /notification) of a signed-in user. */
@RunWith(AppClassesRunner::class)
class NotificationTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun messagesShowAndASwipeDeleteRemovesOne() {
        // Sign-in has to come before open, because the screen lists a signed-in user's messages.
        Screens.signIn()
        val a = open(NotificationActivity::class.java, "storyteller://navigator/notification").get()
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("System messages", "Reward sent")))
        // find looks the "btn_delete" id up by name, so the first row in layout order is the one
        // deleted.
        find<android.view.View>(a, "btn_delete").performClick()
        idle(2)
        assertFalse(texts(a).contains("Reward sent"))
        // the stand-in forgot it too
        val again = open(NotificationActivity::class.java).get()
        assertFalse(texts(again).contains("Reward sent"))
    }

    @Test
    fun anEmptyListHandedToTheControllerLeavesNoRowsShown() {
        Screens.signIn()
        val a = open(NotificationActivity::class.java, "storyteller://navigator/notification").get()
        // The fragment is found by its "NotificationFragment" tag, and its controller is fed data
        // directly.
        val controller = (a.supportFragmentManager.findFragmentByTag("NotificationFragment") as NotificationFragment).controller
        assertTrue(controller.adapter.itemCount > 0)
        // With an empty list the adapter has to drop every row, not keep the earlier ones.
        controller.setData(emptyList())
        // The main looper has to run the model build before itemCount reflects it.
        idle(1)
        assertEquals(0, controller.adapter.itemCount)
    }

    @Test
    fun aMessagesLinkOpensItsRouteAndEditModeDeletesTheSelected() {
        Screens.signIn()
        val a = open(NotificationActivity::class.java) { putExtra("type", 1) }.get()
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("Messages", "Welcome", "New chapters", "Book of the week")))
        // the link in a message's text opens where it points
        val rows = find<RecyclerView>(a, "message_list")
        // Rows without the desc view give null, which the safe call in the filter skips.
        val linked = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.item_message_desc) }
            .first { it?.text?.contains("This week's pick") == true }
        (linked.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(linked) }
        idle(1)
        val started = shadowOf(a).nextStartedActivity
        // The link may carry the book id as an extra or as the last path segment, and either one
        // being "101" passes.
        assertEquals("101", started.getStringExtra("book_id") ?: started.data?.lastPathSegment)
        // edit mode: the toolbar's item, then two messages ticked, then the item again deletes them
        Screens.tap(a, "Edit")
        (0 until 2).forEach { rows.getChildAt(it).findViewById<View>(R.id.fl_shadow_mask).performClick(); idle(1) }
        // The search for "Delete" is limited to the toolbar, so the tap hits its item and not a
        // row's text.
        Screens.tap(a, "Delete", find(a, "toolbar"))
        val left = texts(a)
        // After the delete the toolbar reads "Edit" again, and the unticked third message is still
        // there.
        assertTrue(left.toString(), left.containsAll(listOf("Edit", "Book of the week")))
        assertFalse(left.contains("Welcome") || left.contains("New chapters"))
        // the stand-in forgot them too
        assertFalse(texts(open(NotificationActivity::class.java) { putExtra("type", 1) }.get()).contains("Welcome"))
    }
}
