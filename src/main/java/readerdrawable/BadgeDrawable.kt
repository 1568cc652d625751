package readerdrawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The battery badge drawn after the clock in the page header: an outlined body with a small cap on
 * its right and a fill as wide as the battery level (0–100) of the body. [paint] carries the
 * page's colour.
 */
class BadgeDrawable : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var level = 0
    private val rect = RectF()

    fun setCount(count: Int) {
        level = count.coerceIn(0, 100)
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val stroke = bounds.height() / 8f
        val capWidth = stroke * 2
        val bodyRight = bounds.right - capWidth
        paint.strokeWidth = stroke
        paint.style = Paint.Style.STROKE
        rect.set(bounds.left + stroke / 2, bounds.top + stroke / 2, bodyRight - stroke / 2, bounds.bottom - stroke / 2)
        canvas.drawRect(rect, paint)
        paint.style = Paint.Style.FILL
        // The cap is half the body's height, centred on its right edge.
        val capTop = bounds.top + bounds.height() / 4f
        canvas.drawRect(bodyRight, capTop, bounds.right.toFloat(), capTop + bounds.height() / 2f, paint)
        val inner = (bodyRight - bounds.left - stroke * 4) * level / 100f
        canvas.drawRect(bounds.left + stroke * 2, bounds.top + stroke * 2, bounds.left + stroke * 2 + inner, bounds.bottom - stroke * 2, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
