package group.deny.highlight.shape

import android.graphics.Path
import android.graphics.RectF

/** A rectangle with corners rounded by rx and ry pixels. */
class RectShape(
    private val rx: Float = 0f,
    private val ry: Float = 0f,
    blurRadius: Float = 0f
) : HighlightShape(blurRadius) {

    override fun create(rect: RectF) {
        path.reset()
        path.addRoundRect(rect, rx, ry, Path.Direction.CW)
    }
}
