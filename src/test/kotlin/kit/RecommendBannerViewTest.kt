package kit

import android.content.Context
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.framework.common.widgets.RecommendBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecommendBannerViewTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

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

        RecommendBannerView.updateIndicator(view, view.currentPosition + 4)
        assertSame(view.indicatorNormal, view.dot(0))
        assertSame(view.indicatorSelected, view.dot(1))
    }

    @Test
    fun oneItemGetsNoDots() {
        val view = RecommendBannerView(context, null)
        view.setData(listOf(item("a")))

        assertEquals(0, view.indicatorContainer.childCount)
        assertEquals(Int.MAX_VALUE, view.adapter.itemCount)
    }
}
