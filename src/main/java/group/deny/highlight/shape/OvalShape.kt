package group.deny.highlight.shape

import android.graphics.Path
import android.graphics.RectF

/** An oval filling the highlighted area; a square area gives a circle. */
class OvalShape(blurRadius: Float = 0f) : HighlightShape(blurRadius) {

    override fun create(rect: RectF) {
        path.reset()
        path.addOval(rect, Path.Direction.CW)
    }
}
