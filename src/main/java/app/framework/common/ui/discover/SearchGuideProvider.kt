/*
 * Builds the guide highlight for the search button: an oval around the view taken from the
 * fragment's binding, with a tip layout below it, aligned to its end edge and faded in. The view
 * is read from discoverBinding at call time, so this only works once the fragment's view exists.
 */
package app.framework.common.ui.discover

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.storyteller.app.R

import app.ui.DimenUtils

import ext.dp

import group.deny.highlight.shape.OvalShape

import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset

class SearchGuideProvider(private val fragment: DiscoverFragment) : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            /**添加高亮的view*/
            highLightView = fragment.discoverBinding.searchImage
            /**以layout方式添加引导图*/
            tipsViewId = R.layout.layout_featured_search_guide_view

            /**高亮的形状*/
            shape = OvalShape()
            /**高亮区域的外延间距*/
            horizontalPadding = DimenUtils.dpToPx(5F)
            // With 5 dp on each side, the oval covers the button plus 10 dp of width and 10 dp of
            // height.
            verticalPadding = DimenUtils.dpToPx(5F)
            /**引导图相对高亮view的位置*/
            val list = Constraints.TopToBottomOfHighlight + Constraints.EndToEndOfHighlight
            // Clearing first leaves exactly the two constraints combined above.
            constraints.clear()
            constraints.addAll(list)
            // Gives the tip an 8 dp top offset and a 4 dp end offset from those constraints.
            marginOffset = MarginOffset(end = 4.dp, top = 8.dp)
            /**引导图的进场动画，透明度变化*/
            val animation: Animation = AlphaAnimation(0f, 1f)
            // The same 400 ms alpha fade that the ranking title guide uses.
            animation.duration = 400L
            animation.interpolator = AccelerateDecelerateInterpolator()
            tipViewDisplayAnimation = animation
        }
    }
}
