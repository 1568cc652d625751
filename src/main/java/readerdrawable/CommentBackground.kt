/*
 * Draws a count over a bubble: each draw stretches the bubble to the current bounds, then measures
 * and centres the count's digits, so callers set count and bounds before the next draw.
 */
package readerdrawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.ui.DimenUtils

/**
 * The comment-count badge after a paragraph's last line: the [background] bubble filling the
 * bounds with [count] centred on it in [textColor].
 */
class CommentBackground(private val background: Drawable, textColor: Int) : Drawable() {
    var count = 0
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = DimenUtils.dpToPx(10f)
        textAlign = Paint.Align.CENTER
    }
    private val textBounds = Rect()

    override fun draw(canvas: Canvas) {
        background.bounds = bounds
        background.draw(canvas)
        val text = count.toString()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // drawText takes a baseline, so half the digits' measured height is added to the centre:
        // bounds 0 to 40 with digits 8 high give baseline 24.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() + textBounds.height() / 2f, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        background.alpha = alpha
    }

    /**
     * Only the bubble takes the filter; the count keeps textColor.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        background.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
