/*
 * Shows that LoadingDialog copies its message into mTextView once shown, and that back cancels it.
 */
package start

import android.app.Activity
import app.dialog.LoadingDialog
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    @Test
    fun showPutsTheMessageIntoItsTextAndBackCancelsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val dialog = LoadingDialog(activity)
        // Set before show; the text view is read only after the dialog is up.
        dialog.message = "Signing in"
        dialog.show()
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.isShowing)
        assertEquals("Signing in", dialog.mTextView.text.toString())

        // Back is delivered directly to the dialog.
        dialog.onBackPressed()
        assertTrue(!dialog.isShowing)
    }
}
