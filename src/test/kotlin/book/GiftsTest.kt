package book

import android.view.View
import app.framework.common.ui.bookdetail.topfans.TopFansActivity
import app.framework.common.ui.gift.giftwall.GiftWallActivity
import app.framework.common.ui.login.LoginActivity
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Top fans and the gift wall (issue 19): the stand-in's (empty) lists; a visitor's gift asks to sign in. */
@RunWith(library.StandInRunner::class)
class GiftsTest {

    @Before
    fun visitor() = signIn()

    @Test
    fun giftWallOfABookWithoutGiftsShowsItsEmptyState() {
        val activity = openWithBook(GiftWallActivity::class.java, "105")
        val texts = waitFor { shownTexts(activity.window.decorView).takeIf { "There is nothing here" in it } }
        assertTrue(texts.toString(), "Gift Wall" in texts)
    }

    @Test
    fun aVisitorsGiftFromTopFansAsksToSignIn() {
        val activity = openWithBook(TopFansActivity::class.java, "105")
        assertTrue(shownTexts(activity.window.decorView).containsAll(listOf("Top Fans", "Send a gift")))
        activity.findViewById<View>(R.id.send_gift).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
