package app.shape

import android.graphics.Canvas
import android.graphics.Paint
import app.ui.DimenUtils
import textlayout.CommentSpan
import kotlin.math.abs

/**
 * Dp to pixel sizes for the screens' layout code, rounded to whole pixels the way
 * [DimenUtils.dpToPxInt] rounds them. The several names are one conversion.
 */
object DimenUtil {

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = Math.round(DimenUtils.dpToPx(dp.toFloat()))

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = Math.round(DimenUtils.dpToPx(dp))

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dpInt(dp: Int): Int = dpToPxInt(dp)

    /**
     * Draws one wrapped line of [text] with its top at the line's offset. A paragraph's first word
     * starts after [indent]. With [justify] on, every line but a paragraph's last spreads the width
     * left over in [maxWidth] evenly over the gaps between its words (maxWidth 300, line width 270
     * and 4 words give 10px per gap).
     */
    @JvmStatic
    fun drawLine(
        canvas: Canvas,
        text: String,
        line: CommentSpan,
        maxWidth: Float,
        indent: Float,
        paint: Paint,
        justify: Boolean
    ) {
        val wordSpacing =
            if (!line.isEndLine && justify) (maxWidth - line.width) / (line.words.size - 1) else 0f
        // Baseline sits one ascent below the line's top.
        val baseline = line.offset + abs(paint.ascent())
        var offsetX = 0f
        for (word in line.words) {
            if (word.isStartLine) {
                offsetX += indent
            }
            canvas.drawText(text, word.start, word.start + word.length, offsetX, baseline, paint)
            offsetX += word.width + wordSpacing
        }
    }
}
