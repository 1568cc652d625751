/*
 * Checks under Robolectric that the built app carries its package name and label, and how a book's
 * score turns into roundedScore.
 */
package app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.book.model.Book
import app.book.model.Image
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    /**
     * A book whose constructor arguments are all fixed except score, so each assertion varies only
     * that.
     */
    private fun book(score: Float) = Book(
        1, 2, 3, "Name", "Author", "", "", "", "", 0L, 10, 10, "Last", 1000, 1, "", "", false, 0, 0,
        "", "", Image("cover.png"), 0L, false, score, "", 0L, "", 1, "", "", "", 0,
    )

    @Test
    fun appResourcesLoadAndBookScoreRoundsUpToHalfStars() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("com.storyteller.app", context.packageName)
        assertEquals(context.getString(R.string.app_name), context.applicationInfo.loadLabel(context.packageManager))
        // Both expected values are twice the score rounded up: 3.7 gives 7.4, so 8.0; 4.5 gives
        // exactly 9.0.
        assertEquals(8.0f, book(3.7f).roundedScore)
        assertEquals(9.0f, book(3.7f).copy(score = 4.5f).roundedScore)
    }
}
