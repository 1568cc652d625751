/*
 * Drives RecommendBannerView, and in one test the plain BannerView, under Robolectric. The banner
 * pages over a virtual adapter position whose item index is that position modulo the item count.
 * Its indicator row holds one ImageView dot per item, each showing either the selected or the
 * normal drawable. The tests cover dot selection, autoscroll after a second setData, taps
 * reporting index and item, and a single item getting no dots.
 */
package kit

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.framework.common.widgets.RecommendBannerView
import elritix.io.component.widget.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecommendBannerViewTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Image URLs use the reserved .invalid domain, which never resolves; the name serves as both
     * the item and its label.
     */
    private fun item(name: String) = object : RecommendBannerView.BannerItem<String> {
        override fun getImageUrl() = "https://example.invalid/$name.png"
        override fun getItem() = name
        override fun getName() = name
    }

    private fun RecommendBannerView.dot(i: Int) =
        (indicatorContainer.getChildAt(i) as ImageView).drawable

    @Test
    fun dotsFollowTheVirtualPosition() {
        val view = RecommendBannerView(context, null)
        view.setData(listOf(item("a"), item("b"), item("c")))

        assertEquals(3, view.indicatorContainer.childCount)
        assertSame(view.indicatorSelected, view.dot(0))
        assertEquals(0, view.currentPosition % 3)
        assertEquals(0, view.currentIndex)

        // Position +4 over 3 items is index (0 + 4) % 3 = 1, so dot 1 becomes selected and dot 0
        // normal.
        RecommendBannerView.updateIndicator(view, view.currentPosition + 4)
        assertSame(view.indicatorNormal, view.dot(0))
        assertSame(view.indicatorSelected, view.dot(1))
    }

    @Test
    fun newDataKeepsTheBannerScrollingAndSelectsTheFirstDot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RecommendBannerView(activity, null)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        view.setData(listOf(item("a"), item("b"), item("c")))
        // One autoscroll interval moves the banner a page, to the second item, before the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.autoScrollInterval))
        // the page refreshes its banners while the second one shows
        view.setData(listOf(item("d"), item("e"), item("f")))
        // New data resets the index to 0 and selects dot 0, though the old index was 1.
        assertEquals(0, view.currentIndex)
        assertSame(view.indicatorSelected, view.dot(0))
        val start = view.currentPosition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.autoScrollInterval))
        assertEquals(start + 1, view.currentPosition)
    }

    @Test
    fun aTappedBannerHandsItsPositionAndItemToTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RecommendBannerView(activity, null)
        activity.setContentView(view)
        view.setData(listOf(item("a"), item("b"), item("c")))
        val taps = mutableListOf<Pair<Int, Any?>>()
        view.setOnItemClickListener { index, item -> taps += index to item }
        // Scrolling to the next virtual position and idling lays out that page's view holder so it
        // can be clicked.
        view.recyclerView.scrollToPosition(view.currentPosition + 1)
        shadowOf(Looper.getMainLooper()).idle()
        view.recyclerView.findViewHolderForAdapterPosition(view.currentPosition + 1)!!.itemView.performClick()
        // Position currentPosition + 1 maps to index 1, item b; the listener gets the item index,
        // not the adapter position.
        assertEquals(listOf(1 to "b"), taps)
    }

    @Test
    fun plainBannerKeepsScrollingAfterNewData() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BannerView(activity, null)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        fun plain(name: String) = object : BannerView.BannerItem<String> {
            override fun getImageUrl() = "https://example.invalid/$name.png"
            override fun getItem() = name
        }
        view.setData(listOf(plain("a"), plain("b"), plain("c")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.autoScrollInterval))
        // the page refreshes its banners while the second one shows
        view.setData(listOf(plain("d"), plain("e"), plain("f")))
        // BannerView calls its selected drawable selectedIndicator; dot 0 carries it after the
        // refresh.
        assertSame(view.selectedIndicator, (view.indicatorContainer.getChildAt(0) as ImageView).drawable)
        val start = view.currentPosition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.autoScrollInterval))
        assertEquals(start + 1, view.currentPosition)
    }

    @Test
    fun oneItemGetsNoDots() {
        val view = RecommendBannerView(context, null)
        view.setData(listOf(item("a")))

        assertEquals(0, view.indicatorContainer.childCount)
        // With one item the adapter still reports Int.MAX_VALUE positions, while no dots are
        // drawn.
        assertEquals(Int.MAX_VALUE, view.adapter.itemCount)
    }
}
