package discover

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.home.recommend.SubRecommendActivity
import data.AppClassesRunner
import discover.Screens.find
import discover.Screens.idle
import discover.Screens.open
import discover.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.epoxy_models.BookListItem
import app.framework.common.ui.main.MainViewModel
import androidx.core.view.children
import com.storyteller.app.R

/** The Discover tab and the section screens its "more" links open. */
@RunWith(AppClassesRunner::class)
class DiscoverTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun discoverTabShowsTheChannelsAndTheHomeFeed() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, DiscoverFragment()).commitNow()
        idle(4)
        val tabs = texts(find(a, "main_type_tab"))
        // Home and Ranking lead the stand-in's channels
        assertTrue(tabs.toString(), tabs.containsAll(listOf("Ranking", "Fantasy", "Romance", "Sci-Fi and Mystery")))
        val pager = find<ViewPager2>(a, "main_type_pager")
        assertTrue(texts(pager).contains("More"))
        // a section's "More" opens the section's link (/more/2: Editors' picks), not its label
        find<android.view.View>(a, "store_item_title_more_view").performClick()
        assertEquals("/more/2", org.robolectric.Shadows.shadowOf(a).nextStartedActivity.data!!.path)
        // the section's lead card, a list-style row, opens its book (its click threw ClassCastException)
        val home = find<RecyclerView>(a, "home_page_list").apply { scrollBy(0, height / 2) }
        idle(1)
        home.children.first { it is BookListItem && texts(it).contains("Letters to the Duke") }.performClick()
        assertEquals("103", org.robolectric.Shadows.shadowOf(a).nextStartedActivity.getStringExtra("book_id"))
        pager.currentItem = 2
        idle(3)
        val channel = texts(pager)
        assertTrue(channel.toString(), channel.contains("The Lantern Keeper"))
        // the channel's next page (its updated books) comes without a failed footer
        assertFalse(channel.toString(), channel.contains("Failed to load. Tap to retry"))
        // the channel list loaded again, as each return to the shell loads it, keeps the chosen tab and its page
        val page = a.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single().childFragmentManager.fragments.filterIsInstance<ExclusiveFragment>().first { it.isResumed }
        androidx.lifecycle.ViewModelProvider(a, MainViewModel.Factory()).get(MainViewModel::class.java).reloadChannelList()
        idle(2)
        assertEquals(2, pager.currentItem)
        assertTrue(page.isResumed)
    }

    @Test
    fun homeTitlesItsNextPageAPullAndAChannelTabsNextPage() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val discover = DiscoverFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
        idle(4)
        val home = discover.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
        val list = home.findViewById<RecyclerView>(R.id.home_page_list)
        // a section's title as the stand-in's data names it (not its internal name)
        assertTrue(texts(list).toString(), texts(list).contains("Editors' picks"))
        val rows = list.adapter!!.itemCount
        // at the end of the feed the next page of books comes
        list.scrollBy(0, list.height * 50)
        idle(2)
        assertTrue(list.adapter!!.itemCount > rows)
        // a pull reloads the feed from its first page and the spinner stops
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.home_page_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle(2)
        assertFalse(refresh.isRefreshing)
        list.scrollToPosition(0)
        idle(1)
        assertTrue(texts(list).contains("Editors' picks"))
        // the Fantasy tab loads its channel, whose list pages on as well
        Screens.tap(a, "Fantasy", find(a, "main_type_tab"))
        val channel = discover.childFragmentManager.fragments.filterIsInstance<ExclusiveFragment>().first { it.isResumed }.requireView()
        val channelList = channel.findViewById<RecyclerView>(R.id.home_page_list)
        assertTrue(texts(channelList).toString(), texts(channelList).containsAll(listOf("Fantasy", "The Lantern Keeper")))
        channelList.scrollBy(0, channelList.height * 50)
        idle(2)
        assertFalse(texts(channelList).contains("Failed to load. Tap to retry"))
        // a pull on the channel brings its "You May Also Like" books back with its sections
        val fantasy = discover.childFragmentManager.fragments.filterIsInstance<ExclusiveFragment>().first { it.isResumed }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(channel.findViewById<SwipeRefreshLayout>(R.id.home_page_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle(2)
        assertTrue(fantasy.controller.moreBooksSize > 0)
    }

    @Test
    fun subRecommendRouteListsItsSection() {
        val a = open(SubRecommendActivity::class.java, "storyteller://navigator/recommend/3").get()
        assertTrue(texts(a).containsAll(listOf("Letters to the Duke", "Nine Doors")))
    }

    @Test
    fun aHorizontalBookRowBuildsItsView() {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the home feed's horizontal row (section type 130) builds its view with no attributes
        val row = app.framework.common.ui.home.epoxy_models.HorizontalScrollerModel().buildView(android.widget.FrameLayout(a))
        assertTrue(row is app.framework.common.ui.home.epoxy_models.HorizontalScroller)
    }

    @Test
    fun shownItemsAreRecordedOnTheMainThreadThatReportsThem() {
        val model = app.framework.common.ui.home.SensorReportViewModel()
        model.reportRecommend(true, "4", "channel", 0)
        model.reportBook(true, "channel", app.framework.common.ui.home.ItemSensorData("101", 0, 0))
        model.reportBanner("event", "501", "0", true, "501", "1")
        // the timers' second passes while the main thread is busy: nothing touches its sets yet
        Thread.sleep(1500)
        assertFalse(model.hiddenRecommendIds.contains("4") || model.hiddenBookIds.contains("101") || model.hiddenBannerIds.contains("501"))
        idle(2)
        assertTrue(model.hiddenRecommendIds.contains("4") && model.hiddenBookIds.contains("101") && model.hiddenBannerIds.contains("501"))
        assertTrue(model.recommendTimers.isEmpty() && model.bookTimers.isEmpty() && model.bannerTimers.isEmpty())
    }
}
