package app.widget

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Colours a run of text: [backgroundColor] behind it and [textColor] for its glyphs, as the
 * countdown digits are drawn on their coloured boxes.
 */
class ColorSpan(private val backgroundColor: Int, private val textColor: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.bgColor = backgroundColor
        tp.color = textColor
    }
}
