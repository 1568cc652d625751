/*
 * Checks how BaseDialog sizes its window from the display metrics, caps its height after a layout
 * pass, and refuses to show for a finishing activity. It also checks that an action dialog ignores
 * outside touches. The width is 70% of widthPixels, so a 1080-pixel-wide display expects 756.
 */
package start

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import app.framework.common.view.actiondialog.BaseDialog
import app.framework.common.view.actiondialog.Type1ActionDialog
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
class BaseDialogTest {

    @Test
    fun takesSeventyPercentOfTheWidthAndCapsATallContentAtEightyPercentOfTheHeight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before any dialog is built, so the dialogs inflate against the app's
        // theme.
        activity.setTheme(R.style.AppTheme)
        val metrics = activity.resources.displayMetrics
        val content = View(activity)
        val dialog = BaseDialog(activity, content)
        dialog.show()
        // Runs posted work so the show completes before the window attributes are read.
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.isShowing)
        assertEquals((metrics.widthPixels * 0.7).toInt(), dialog.window!!.attributes.width)

        // A content taller than 80% of the screen gets the window capped once.
        val cap = (metrics.heightPixels * 0.8).toInt()
        // Laying the content out at twice the screen height and then dispatching a global layout
        // fires the dialog's layout listener as a real pass would.
        content.layout(0, 0, 100, metrics.heightPixels * 2)
        content.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(cap, dialog.window!!.attributes.height)
        // The test expects pendingWidth to hold the capped height value too.
        assertEquals(cap, dialog.pendingWidth)

        // A finishing activity gets no dialog.
        activity.finish()
        val late = BaseDialog(activity, View(activity))
        // Calling show on a finishing activity must leave isShowing false.
        late.show()
        assertFalse(late.isShowing)
    }

    @Test
    fun anActionDialogStaysOpenOnATapOutsideIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val action = Type1ActionDialog(activity)
        action.show()
        ShadowLooper.idleMainLooper()

        // BaseActionDialog turned closing on outside taps off before the first show
        action.baseDialog.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        // ACTION_OUTSIDE is the event a touch outside the window delivers; the dialog must still
        // be showing afterwards.
        assertTrue(action.baseDialog.isShowing)
    }
}
