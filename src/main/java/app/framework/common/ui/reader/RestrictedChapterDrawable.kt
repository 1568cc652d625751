/*
 * Draws a two-line notice, title above message, with each line centred horizontally in the bounds.
 * The text bounds are measured once at construction, so draw only does arithmetic. The intrinsic
 * height is the two text heights plus a 20-pixel gap, and alpha or colour filter changes go to the
 * paint and redraw.
 */
package app.framework.common.ui.reader

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import app.ui.DimenUtils

class RestrictedChapterDrawable : Drawable() {
    private val titleText = "Sorry, this chapter has been restricted"
    private val messageText = "due to its illegal content."
    private val titleBounds: Rect = Rect()
    private val messageBounds: Rect = Rect()

    private val textPaint: TextPaint

    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.parseColor("#888888")
        // The size is 14dp converted to pixels, so the measured bounds depend on screen density.
        textPaint.textSize = DimenUtils.dpToPx(14f)
        textPaint.isLinearText = true
        textPaint.getTextBounds(titleText, 0, titleText.length, titleBounds)
        textPaint.getTextBounds(messageText, 0, messageText.length, messageBounds)
    }

    override fun draw(canvas: Canvas) {
        // The message baseline sits 20 pixels plus the title height below bounds.top. For example,
        // a 30-pixel title with top 100 gives 150.
        val y = 20 + titleBounds.height() + bounds.top
        canvas.drawText(
            titleText,
            (bounds.width() - titleBounds.width()) / 2f,
            bounds.top.toFloat(),
            textPaint
        )
        canvas.drawText(
            messageText,
            (bounds.width() - messageBounds.width()) / 2f,
            y.toFloat(),
            textPaint
        )
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        this.invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        this.invalidateSelf()
    }

    override fun getIntrinsicHeight(): Int {
        return titleBounds.height() + messageBounds.height() + 20
    }

    override fun getIntrinsicWidth(): Int {
        // The width follows the current bounds, so it is 0 until setBounds is called.
        return bounds.width()
    }

    override fun getOpacity(): Int {
        // TRANSLUCENT because only the text pixels are painted.
        return PixelFormat.TRANSLUCENT
    }
}
