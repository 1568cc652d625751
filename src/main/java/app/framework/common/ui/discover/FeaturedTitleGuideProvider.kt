/*
 * Supplies the guide highlight for the ranking tab title, found by view id, with a tip layout
 * placed below it and faded in. Because it is an object used as a function, each call builds a new
 * HighlightParameter and animation, so no state is carried from one guide to the next.
 */
package app.framework.common.ui.discover

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.storyteller.app.R

import app.ui.DimenUtils

import ext.dp

import group.deny.highlight.shape.RectShape

import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset

object FeaturedTitleGuideProvider : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            /**添加高亮的view的id*/
            highLightViewId = R.id.featured_title_ranking
            /**以layout方式添加引导图*/
            tipsViewId = R.layout.layout_feature_ranking_guide_view

            /**高亮的形状*/
            shape = RectShape(
                DimenUtils.dpToPx(15F),
                DimenUtils.dpToPx(15F), 0f
            )
            /**引导图相对高亮view的位置*/
            val list = Constraints.TopToBottomOfHighlight + Constraints.StartToStartOfHighlight
            // Clearing first drops any existing constraints, leaving exactly the two combined
            // above.
            constraints.clear()
            constraints.addAll(list)
            // A top offset of -10 dp moves the tip 10 dp up toward the highlight, and an 8 dp
            // offset is set on the end side.
            marginOffset = MarginOffset(end = 8.dp, top = (-10).dp)
            /**引导图的进场动画，透明度变化*/
            val animation: Animation = AlphaAnimation(0f, 1f)
            // A 400 ms fade from fully transparent to fully opaque.
            animation.duration = 400L
            animation.interpolator = AccelerateDecelerateInterpolator()
            tipViewDisplayAnimation = animation
        }
    }
}
