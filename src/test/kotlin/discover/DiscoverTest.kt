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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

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
        pager.currentItem = 2
        idle(3)
        val channel = texts(pager)
        assertTrue(channel.toString(), channel.contains("The Lantern Keeper"))
        // the channel's next page (its updated books) comes without a failed footer
        assertFalse(channel.toString(), channel.contains("Failed to load. Tap to retry"))
    }

    @Test
    fun subRecommendRouteListsItsSection() {
        val a = open(SubRecommendActivity::class.java, "storyteller://navigator/recommend/3").get()
        assertTrue(texts(a).containsAll(listOf("Letters to the Duke", "Nine Doors")))
    }
}
