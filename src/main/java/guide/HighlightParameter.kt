package guide

import android.view.View
import android.view.animation.Animation
import group.deny.highlight.shape.HighlightShape
import group.deny.highlight.shape.RectShape

/**
 * One highlighted view and its tip. The view is given directly (highLightView) or by id
 * (highLightViewId, looked up in the guide's root); the tip is a view (tipsView) or a layout
 * (tipsViewId) inflated when shown. Padding widens the cut-out around the view, and the tip is
 * placed by constraints, then moved by marginOffset.
 */
class HighlightParameter {
    var highLightViewId: Int = -1
    var highLightView: View? = null
    var tipsViewId: Int = -1
    var tipsView: View? = null
    var tipViewDisplayAnimation: Animation? = null
    var shape: HighlightShape = RectShape()
    var horizontalPadding: Float = 0f
    var verticalPadding: Float = 0f
    var marginOffset: MarginOffset? = null

    /** By default the tip sits below the view, aligned to its start. */
    val constraints: MutableList<Constraints> = mutableListOf(
        Constraints.TopToBottomOfHighlight,
        Constraints.StartToStartOfHighlight
    )

    fun setConstraints(list: List<Constraints>) {
        constraints.clear()
        constraints.addAll(list)
    }
}
