package turn

import android.graphics.Bitmap
import android.graphics.Canvas
import render.PageRenderer

/**
 * Slides the earlier page sideways over the later one, which stays in place.
 */
class SlideRenderer : PageRenderer() {
    override fun drawTurn(canvas: Canvas, later: Bitmap?, earlier: Bitmap, scrollX: Float, scrollY: Float) {
        later?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawBitmap(earlier, scrollX - earlier.width, 0f, null)
    }
}
