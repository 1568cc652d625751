package turn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import render.PageRenderer

/**
 * Flips the earlier page off like a sheet: it slides over the later page and casts a shadow on it
 * along its trailing edge.
 */
class FlipRenderer : PageRenderer() {
    private val shadowPaint = Paint()

    override fun drawTurn(canvas: Canvas, later: Bitmap?, earlier: Bitmap, scrollX: Float, scrollY: Float) {
        later?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawBitmap(earlier, scrollX - earlier.width, 0f, null)
        // The shadow is a thirtieth of the page wide and fades out away from the edge.
        val shadowWidth = earlier.width / 30f
        shadowPaint.shader = LinearGradient(
            scrollX, 0f, scrollX + shadowWidth, 0f,
            Color.argb(0x66, 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP
        )
        canvas.drawRect(scrollX, 0f, scrollX + shadowWidth, earlier.height.toFloat(), shadowPaint)
    }
}
