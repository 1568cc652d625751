/*
 * Exercises the type-six action dialog in two parts. DialogSixController builds one DialogSixItem
 * per book in the detail. It marks books already on the shelf through setBookIds and forwards taps
 * to its EpoxyOnItemClickListener with a type code and the book. DialogType6 is checked as a
 * fragment dialog that ignores back and removes itself when it is restored without its detail. The
 * list is measured and laid out by hand at 1080 by 4000, so both cards exist as children before
 * their views are read.
 */
package start

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.model.Book
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.view.actiondialog.DialogSixController
import app.framework.common.view.actiondialog.DialogSixItem
import app.framework.common.view.actiondialog.DialogType6
import app.ui.binding.BookCardBinding
import app.useraction.model.UserActionPopActionDetail
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogSixListTest {

    /**
     * Only the id and the name vary; the remaining positional arguments are fixed values the
     * constructor needs.
     */
    private fun book(id: Int, name: String) = Book(
        id, 1, 0, name, "", "", "", "", "", 0L, 10, 10, "", 0, 1, "", "", false, 0, 0, "", "",
        null, 0L, false, 4f, "", 0L, "", 0, "", "", "", 0
    )

    /**
     * A detail titled "Picked for you" that holds books 11 and 12 in that order, so list child 0
     * is book 11 and child 1 is book 12.
     */
    private fun detail() = UserActionPopActionDetail(
        7, "Picked for you", "", "", "", 0L, 0L, 0L, "", 0, 1, 0, 6, FloatArray(0), FloatArray(0),
        listOf(book(11, "First"), book(12, "Second")), "store", "", "", "e", "g"
    )

    @Test
    fun cardsMarkShelvedBooksAndSendOpenOrAddClicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val detail = detail()
        // Records each click's type and data in the order they arrive.
        val clicks = mutableListOf<Pair<Int, Any?>>()
        val controller = DialogSixController()
        controller.setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
            override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
                clicks.add(type to data)
            }
        })
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = controller.adapter
        activity.setContentView(list)
        controller.setData(detail)
        // Marks book 12 as shelved, so only the second card's add button should be disabled.
        controller.setBookIds(listOf(12))
        // Runs work the controller posted on the main looper before the list is measured.
        ShadowLooper.idleMainLooper()
        // Exact specs give the list enough height for both cards to be laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        assertEquals(2, list.childCount)
        // Each child is a DialogSixItem whose first child is the card root, so BookCardBinding
        // binds to that view.
        val first = BookCardBinding.bind((list.getChildAt(0) as DialogSixItem).getChildAt(0))
        val second = BookCardBinding.bind((list.getChildAt(1) as DialogSixItem).getChildAt(0))
        assertEquals("Picked for you", first.titleText.text.toString())
        assertEquals("First", first.bookName.text.toString())
        assertTrue(first.addLibraryButton.isEnabled)
        assertEquals(activity.getString(R.string.reader_setting_add_library), first.addLibraryButton.text.toString())
        // The book already on the shelf cannot be added again.
        assertFalse(second.addLibraryButton.isEnabled)
        assertEquals(activity.getString(R.string.reader_setting_added), second.addLibraryButton.text.toString())

        // A tap on the card yields type 1, and a tap on its add button yields type 12; both carry
        // book 11 as data.
        first.root.performClick()
        first.addLibraryButton.performClick()
        assertEquals(listOf(1, 12), clicks.map { it.first })
        assertEquals(11, (clicks[0].second as Book).id)
        assertEquals(11, (clicks[1].second as Book).id)
    }

    /** A bound DialogType6 shown in an activity of the app's theme, and that activity's controller. */
    private fun shownDialog(): Pair<org.robolectric.android.controller.ActivityController<AppCompatActivity>, DialogType6> {
        // The theme is set on the activity before setup creates it.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val dialog = DialogType6()
        // Bound before show; the recreate test depends on the restored copy lacking this detail.
        dialog.bind(detail())
        dialog.show(controller.setup().get().supportFragmentManager, "DialogType6")
        ShadowLooper.idleMainLooper()
        return controller to dialog
    }

    @Test
    fun theBackKeyLeavesTheDialogOpen() {
        val (_, dialog) = shownDialog()

        // Back is delivered straight to the dialog, which stays open.
        dialog.requireDialog().onBackPressed()
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun aDialogReCreatedWithoutItsDetailClosesItself() {
        val (controller, _) = shownDialog()

        // the activity is re-created as on a rotation; the restored dialog was never bound
        val again = controller.recreate().get().supportFragmentManager
        // Runs the restore and the dismissal it triggers, so the tag lookup sees the final state.
        ShadowLooper.idleMainLooper()
        assertTrue(again.findFragmentByTag("DialogType6") == null)
    }
}
