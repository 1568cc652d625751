/*
 * Feeds a MagicIndicator navigator with one title per entry of the fragment's tabList and a single
 * white line indicator. Each title sends its clicks to a TabClickListener that holds the fragment
 * and that title's position.
 */
package app.framework.common.ui.rewards

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import app.framework.common.widgets.TextSizeTransitionPageTitleView
import com.storyteller.app.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.ui.DimenUtils

/**
 * Tab count and titles both read tabList, so there is a title for every position from 0 until its
 * size.
 */
class RewardsTabAdapter(private val fragment: RewardsFragment) : CommonNavigatorAdapter() {
    override fun getCount(): Int =
        fragment.tabList.size

    /**
     * MODE_EXACTLY draws the line at the fixed 28 dp width instead of the title's width, and the
     * separate start and end interpolators let the two ends of the line move at different speeds
     * while switching tabs.
     */
    override fun getIndicator(context: Context): IPagerIndicator =
        LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = DimenUtils.dpToPx(3f).toFloat()
            lineWidth = DimenUtils.dpToPx(28f).toFloat()
            roundRadius = DimenUtils.dpToPx(2.0f).toFloat()
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(ContextCompat.getColor(context, R.color.white))
        }

    override fun getTitleView(context: Context, position: Int): IPagerTitleView =
        TextSizeTransitionPageTitleView(context).apply {
            text = fragment.tabList[position]
            // Normal and selected sizes and colors are the same, so a title looks unchanged when
            // selected and only the indicator marks the current tab.
            normalTextSize = 16f
            selectedTextSize = 16f
            textSize = 16f
            normalColor = ContextCompat.getColor(context, R.color.white)
            selectedColor = ContextCompat.getColor(context, R.color.white)
            setOnClickListener(TabClickListener(fragment, position))
        }
}
