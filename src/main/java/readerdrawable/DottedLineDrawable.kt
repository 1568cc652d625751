/*
 * Strokes one dashed horizontal line at the foot of whatever bounds it is given, and holds no
 * state besides its paint.
 */
package readerdrawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A dotted line along the bottom of the bounds, as under a paragraph that carries comments.
 */
class DottedLineDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF999999")
        style = Paint.Style.STROKE
        strokeWidth = 2f
        // Dashes and gaps are each 4 px long, starting with a dash at the left edge.
        pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
    }

    override fun draw(canvas: Canvas) {
        // Raising the line by half the stroke keeps the whole 2 px stroke inside the bounds:
        // bottom 100 puts the line at 99, covering 98 to 100.
        val y = bounds.bottom - paint.strokeWidth / 2
        canvas.drawLine(bounds.left.toFloat(), y, bounds.right.toFloat(), y, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
