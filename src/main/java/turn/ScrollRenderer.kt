package turn

import android.graphics.Bitmap
import android.graphics.Canvas
import render.PageRenderer

/**
 * Scrolls vertically: the earlier page moves up and down over the later one by scrollY, and a page
 * travels the screen's height to leave it.
 */
class ScrollRenderer : PageRenderer() {
    override fun pageExtent(canvas: Canvas): Int = canvas.height

    override fun drawTurn(canvas: Canvas, later: Bitmap?, earlier: Bitmap, scrollX: Float, scrollY: Float) {
        later?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawBitmap(earlier, 0f, scrollY - earlier.height, null)
    }
}
