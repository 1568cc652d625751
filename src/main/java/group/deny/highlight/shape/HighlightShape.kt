package group.deny.highlight.shape

import android.graphics.Path
import android.graphics.RectF

/**
 * The outline cut out of the mask around a highlighted view. blurRadius softens the cut's edge;
 * 0 gives a sharp edge.
 */
abstract class HighlightShape(val blurRadius: Float = 0f) {
    val path = Path()

    /** Builds path for the highlighted area rect, in the mask's coordinates. */
    abstract fun create(rect: RectF)
}
