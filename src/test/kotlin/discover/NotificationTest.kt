package discover

import app.framework.common.ui.message.NotificationActivity
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.idle
import discover.Screens.open
import discover.Screens.texts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Messages (NotificationActivity, /notification) of a signed-in user. */
@RunWith(AppClassesRunner::class)
class NotificationTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun messagesShowAndASwipeDeleteRemovesOne() {
        Screens.signIn()
        val a = open(NotificationActivity::class.java, "storyteller://navigator/notification").get()
        assertTrue(texts(a).toString(), texts(a).containsAll(listOf("System messages", "Reward sent")))
        find<android.view.View>(a, "btn_delete").performClick()
        idle(2)
        assertFalse(texts(a).contains("Reward sent"))
        // the stand-in forgot it too
        val again = open(NotificationActivity::class.java).get()
        assertFalse(texts(again).contains("Reward sent"))
    }
}
