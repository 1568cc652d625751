package page

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.startup.TextSegmenter
import group.deny.reader.config.OptionConfig
import textlayout.CommentSpan
import kotlin.math.abs

/**
 * The page geometry and paints the reader draws its pages with: the page size (set by the page
 * view when it is measured), the reader's option [config] (margins, spacing, font sizes, colours)
 * and the [paints] made from it. Changed options reach the paints through the config's observers.
 */
class PageLayout(@JvmField val config: OptionConfig) : OptionConfig.OptionObserver {
    @JvmField
    var width = 0f

    @JvmField
    var height = 0f

    @JvmField
    val paints = Paints()

    /**
     * Width of a paragraph's indent: two characters of the body text, so it follows the font size.
     */
    val indent: Float
        get() = paints.textPaint.measureText("\u7f29\u8fdb")

    init {
        updatePaints()
        config.addObserver(this)
    }

    override fun onOptionChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean) {
        updatePaints()
    }

    /**
     * Body and title text use the primary font size, header and footer the secondary one, all in
     * the theme's text colour and the chosen typeface.
     */
    fun updatePaints() {
        paints.textPaint.apply {
            textSize = config.primaryFontSize.toFloat()
            color = config.textColor
            typeface = config.typeface
        }
        paints.boldPaint.apply {
            set(paints.textPaint)
            isFakeBoldText = true
        }
        paints.linePaint.apply {
            textSize = config.secondaryFontSize.toFloat()
            color = config.textColor
            typeface = config.typeface
        }
        paints.lineHeight = paints.linePaint.fontMetrics.run { abs(ascent - descent) }
        paints.boldLineHeight = paints.boldPaint.fontMetrics.run { abs(ascent - descent) }
    }

    /**
     * Wraps [text] (a chapter title) in the bold paint to the width between the side margins. The
     * lines' offsets are left at 0: callers step down by [Paints.boldLineHeight].
     */
    fun layoutSpans(text: String, lang: String?): List<CommentSpan> {
        val words = if (lang == null) TextSegmenter.splitWordsDefault(text) else TextSegmenter.splitWords(text, lang)
        TextSegmenter.measureWords(text, words, paints.boldPaint)
        return TextSegmenter.wrapWords(words, 0f, width - config.marginStart - config.marginEnd)
    }

    /**
     * Draws a header or footer text (the clock, the chapter title, the page number) with its top at
     * [y].
     */
    fun drawTime(canvas: Canvas, text: String, x: Float, y: Float) {
        canvas.drawText(text, x, y + abs(paints.linePaint.ascent()), paints.linePaint)
    }

    /**
     * Draws one title line of [text] in the bold paint with its top at [y].
     */
    fun drawSpan(canvas: Canvas, text: String, span: CommentSpan, x: Float, y: Float) {
        var offsetX = x
        val baseline = y + abs(paints.boldPaint.ascent())
        for (word in span.words) {
            canvas.drawText(text, word.start, word.start + word.length, offsetX, baseline, paints.boldPaint)
            offsetX += word.width
        }
    }

    class Paints {
        /** The body text. */
        @JvmField
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        /** Titles. */
        @JvmField
        val boldPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        /** Header and footer. */
        @JvmField
        val linePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        /** Scratch paint that callers copy one of the others into before changing it. */
        @JvmField
        val drawPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        /** Height of a header or footer line. */
        @JvmField
        var lineHeight = 0f

        /** Height of a title line. */
        @JvmField
        var boldLineHeight = 0f
    }
}
