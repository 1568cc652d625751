/*
 * Builds the tab strip for a CommonNavigator from the channel list held by the fragment's
 * featureAdapter, so tabs and pager pages line up by index. Each title view shows a channel name
 * and, when tapped, moves the fragment's pager to that index. The indicator is a fixed-size
 * rounded line for the selected tab, eased in and out.
 */
package app.framework.common.ui.discover

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat

import app.framework.common.widgets.TextSizeTransitionPageTitleView

import com.storyteller.app.R

import app.ui.DimenUtils

import ext.dp

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class DiscoverTabAdapter(private val fragment: DiscoverFragment) : CommonNavigatorAdapter() {

    /**
     * Read from the shared list on each call, so it always matches the pager adapter's item count.
     */
    override fun getCount() = fragment.featureAdapter.channels.size

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // In MODE_EXACTLY the line takes lineWidth, so it is 32 dp wide for every tab,
            // whatever the title's width.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = DimenUtils.dpToPx(8F)
            lineWidth = DimenUtils.dpToPx(32F)
            roundRadius = DimenUtils.dpToPx(2F)
            yOffset = DimenUtils.dpToPx(-4F)
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(4f)
            setColors(ContextCompat.getColor(context, R.color.color_discover_tab))
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = TextSizeTransitionPageTitleView(context)
        pagerTitleView.stressIfSelected = true
        pagerTitleView.text = fragment.featureAdapter.channels[index].name
        // Only the first tab gets a fixed id, featured_title_home, so that it can be found by id.
        if (index == 0) {
            pagerTitleView.id = R.id.featured_title_home
        }
        // Normal and selected colours are the same, so selection shows only through the text size
        // change from 16 to 18 and through stressIfSelected.
        pagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color_common_icon)
        pagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.color_common_icon)
        pagerTitleView.normalTextSize = 16F
        pagerTitleView.selectedTextSize = 18F
        pagerTitleView.textSize = 16F
        pagerTitleView.setPadding(
            12.dp,
            0,
            12.dp,
            0
        )
        // The index is captured for each view, so each tab moves the pager to its own position.
        pagerTitleView.setOnClickListener {
            onTabSelect(index)
        }
        return pagerTitleView
    }

    private fun onTabSelect(index: Int) {
        fragment.discoverBinding.typePager.currentItem = index
    }
}
