package turn

import android.graphics.Bitmap
import android.graphics.Canvas
import render.PageRenderer

/**
 * Turns without animation: the earlier page stays until its edge has passed the screen's left
 * side, then the later page shows.
 */
class NoAnimRenderer : PageRenderer() {
    override fun drawTurn(canvas: Canvas, later: Bitmap?, earlier: Bitmap, scrollX: Float, scrollY: Float) {
        val page = if (scrollX > 0f) earlier else later
        page?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
