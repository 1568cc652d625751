/*
 * Bundles preconfigured paints for plain text, lines and fake-bold text, plus an unconfigured
 * paint for measuring. Both heights are computed from font metrics on every read, so they follow
 * each paint's current text size.
 */
package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import kotlin.math.abs

class TextPaintHolder {
    val textPaint = TextPaint().apply {
        isDither = true
        isAntiAlias = true
        isSubpixelText = true
        isLinearText = false
    }

    val linePaint = Paint().apply {
        isDither = true
        isAntiAlias = true
        isSubpixelText = true
        isLinearText = false
    }

    val boldPaint = TextPaint().apply {
        isDither = true
        isAntiAlias = true
        isSubpixelText = true
        isLinearText = false
        isFakeBoldText = true
    }

    val measurePaint = TextPaint()
    val boldLineHeight: Float
        get() {
            val fontMetrics = this.boldPaint.fontMetrics
            // Ascent is negative and descent positive, so ascent -30 and descent 8 give abs(-38) =
            // 38.
            return abs(fontMetrics.ascent - fontMetrics.descent)
        }
    val lineHeight: Float
        get() {
            val fontMetrics = this.linePaint.fontMetrics
            return abs(fontMetrics.ascent - fontMetrics.descent)
        }
}
