package discover

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.ranking.more.RankingMoreActivity
import app.framework.common.ui.web.ExternalWebActivity
import app.framework.common.ui.web.MenuDialog
import app.navigation.UrlRouter
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.idle
import discover.Screens.open
import discover.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import webview.JsBridgeProxy

/** Rankings (RankingMoreActivity, /ranking) and web pages (ExternalWebActivity and its JS bridge). */
@RunWith(AppClassesRunner::class)
class WebAndRankingTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun h5LinkOpensTheWebPageWhoseBridgeOpensARouteShowsTheMenuAndCloses() {
        val tapped = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UrlRouter().openUrl(tapped, "https://h5/event/501")
        val a = open(ExternalWebActivity::class.java, shadowOf(tapped).nextStartedActivity.data.toString()).get()
        val web = find<WebView>(a, "web_view")
        // the h5 address on the app's web host, with the user and language added
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://webapp.example/v1/event/501?"))
        // the object the page calls, as the code adds it to the WebView
        val bridge = shadowOf(web).getJavascriptInterface("AndroidProxy") as JsBridgeProxy
        bridge.openUri("storyteller://navigator/search")
        idle(1)
        assertEquals("/search", shadowOf(a).nextStartedActivity.data!!.path)
        bridge.showMenu()
        idle(1)
        val fragment = a.supportFragmentManager.findFragmentByTag("ExternalWebFragment")!!
        assertTrue(fragment.childFragmentManager.fragments.any { it is MenuDialog })
        bridge.close()
        idle(1)
        assertTrue(a.isFinishing)
    }

    @Test
    fun rankingTypesSwitchTheListAndARowOpensTheBook() {
        val a = open(RankingMoreActivity::class.java, "storyteller://navigator/ranking").get()
        val first = texts(a)
        // the types, and "Most read" of the first: the most read book leads
        assertTrue(first.toString(), first.containsAll(listOf("Popular", "New")))
        assertTrue(first.indexOf("Letters to the Duke") < first.indexOf("The Lantern Keeper"))
        val tabs = find<RecyclerView>(a, "ranking_tab_list")
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(2)
        assertTrue(texts(a).contains("Latest updates"))
        Screens.tap(a, "Letters to the Duke")
        assertEquals("103", shadowOf(a).nextStartedActivity.getStringExtra("book_id"))
    }
}
