package discover

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.ranking.more.BookRankingMoreItem
import app.framework.common.ui.ranking.more.RankingMoreActivity
import app.framework.common.ui.web.ExternalWebActivity
import app.framework.common.ui.web.MenuDialog
import app.framework.common.ui.web.WebReportDialog
import app.framework.common.ui.share.ShareDialogFragment
import app.framework.common.ui.login.LoginActivity
import android.view.View
import app.navigation.UrlRouter
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.idle
import discover.Screens.open
import discover.Screens.texts
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import webview.JsBridgeProxy

/** Rankings (RankingMoreActivity, /ranking) and web pages (ExternalWebActivity and its JS bridge). */
@RunWith(AppClassesRunner::class)
class WebAndRankingTest {
    @get:Rule val standIn = StandIn()

    /** The event page as a tap on its h5 link opens it: the web activity and its WebView. */
    private fun openEventPage(): Pair<ExternalWebActivity, WebView> {
        val tapped = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UrlRouter().openUrl(tapped, "https://h5/event/501")
        val a = open(ExternalWebActivity::class.java, shadowOf(tapped).nextStartedActivity.data.toString()).get()
        return a to find<WebView>(a, "web_view")
    }

    @Test
    fun h5LinkOpensTheWebPageWhoseBridgeOpensARouteShowsTheMenuAndCloses() {
        val (a, web) = openEventPage()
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
    fun aLinkToASiteOutsideTheAllowedListOpensInTheBrowserNotInTheBridgedPage() {
        val (a, web) = openEventPage()
        val page = shadowOf(web).lastLoadedUrl
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://elsewhere.example/news")
        idle(1)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertEquals("https://elsewhere.example/news", shadowOf(a).nextStartedActivity.data.toString())
    }

    @Test
    fun thePagesSpinnerTheBridgesShareAndLoginAndTheMenusReport() {
        Screens.signIn()
        val (a, web) = openEventPage()
        val fragment = a.supportFragmentManager.findFragmentByTag("ExternalWebFragment")!!
        // the spinner shows while the page loads and goes when it has (the host loads no page:
        // the WebView's client is told as the WebView tells it)
        val progress = find<View>(a, "web_progress")
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, progress.visibility)
        val bridge = shadowOf(web).getJavascriptInterface("AndroidProxy") as JsBridgeProxy
        bridge.share("Winter reading event", "Read 30 minutes a day", null, "https://webapp.example/v1/event/501")
        idle(1)
        assertTrue(fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") is ShareDialogFragment)
        (fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") as ShareDialogFragment).dismissNow()
        bridge.login()
        idle(1)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivityForResult.intent.component!!.className)
        // the menu's report: the page's snapshot and the user's words go to the stand-in, whose
        // answer closes the dialog (the host's WebView takes no size from a layout: its frame is
        // set here, so that the page's snapshot has one)
        bridge.showMenu()
        idle(1)
        val menu = fragment.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single()
        assertTrue(texts(menu.requireView()).containsAll(listOf("Back", "Forward", "Refresh", "Report")))
        for ((field, value) in listOf("mRight" to 200, "mBottom" to 300)) View::class.java.getDeclaredField(field).apply { isAccessible = true }.setInt(web, value)
        menu.mBinding.report.performClick()
        idle(1)
        val report = fragment.childFragmentManager.fragments.filterIsInstance<WebReportDialog>().single()
        assertTrue(texts(report.requireView()).contains("Report a problem with this page"))
        report.mBinding.inputEdit.setText("The page stays blank")
        report.mBinding.submitButton.performClick()
        idle(2)
        assertTrue(fragment.childFragmentManager.fragments.none { it is WebReportDialog })
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun aRankingsSubRankPopupSwitchesItsList() {
        val a = open(RankingMoreActivity::class.java, "storyteller://navigator/ranking").get()
        // the title row names the first sub-rank; its popup offers the others
        assertTrue(texts(a).contains("Most read"))
        find<View>(a, "ranking_right_ll").performClick()
        idle(1)
        Screens.tap(a, "Best rated")
        val rated = texts(find(a, "ranking_fragment_list"))
        // by rating: Nine Doors (4.4) before Iron Orchard (4.2), which leads it by reads
        assertTrue(rated.toString(), rated.indexOf("Nine Doors") in 0 until rated.indexOf("Iron Orchard"))
        assertTrue(rated.contains("Best rated"))
    }

    @Test
    fun aFirstPageAskedAgainWhileItLoadsListsEachBookOnce() {
        val a = open(RankingMoreActivity::class.java, "storyteller://navigator/ranking").get()
        val rows = find<RecyclerView>(a, "ranking_fragment_list").adapter!!.itemCount
        val ranking = a.supportFragmentManager.fragments.filterIsInstance<app.framework.common.ui.ranking.RankingFragment>().single()
        // the list's end asks for page 1 again while a tab's first page is on its way: both come
        ranking.loadPage(1)
        ranking.loadPage(1)
        idle(2)
        assertEquals(rows, find<RecyclerView>(a, "ranking_fragment_list").adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun aRankingPageThatFailsEndsItsLoadingAndShowsTheFailure() {
        val a = open(RankingMoreActivity::class.java, "storyteller://navigator/ranking").get()
        val ranking = a.supportFragmentManager.fragments.filterIsInstance<app.framework.common.ui.ranking.RankingFragment>().single()
        val loading = LoadMoreRecyclerViewScrollListener::class.java.getDeclaredField("isLoadMore").apply { isAccessible = true }
        // the server is away when the list's end asks for the next page: its footer says so, and
        // the list may ask again
        Backend.stop()
        ranking.loadPage(2)
        idle(2)
        assertTrue(texts(find(a, "ranking_fragment_list")).contains("Failed to load. Tap to retry"))
        assertFalse(loading.getBoolean(ranking.loadMoreListener))
        // a first page that fails (here a pull's) shows the error state, and the pull's spinner stops
        val refresh = find<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(a, "ranking_fragment_refresh")
        refresh.isRefreshing = true
        ranking.loadPage(1)
        idle(2)
        assertTrue(texts(a).contains("Something went wrong"))
        assertFalse("the spinner still turns", refresh.isRefreshing)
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

    @Test
    fun theRankingMoreRowIsBuiltOnItsContextAndInflatesItsRow() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val context = androidx.appcompat.view.ContextThemeWrapper(app, com.storyteller.app.R.style.AppTheme)
        val item = BookRankingMoreItem::class.java.getDeclaredConstructor(android.content.Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        // the row's binding is inflated on its first read, into the item
        (BookRankingMoreItem::class.java.getDeclaredField("binding\$delegate").apply { isAccessible = true }.get(item) as Lazy<*>).value
        assertEquals(1, item.childCount)
    }
}
