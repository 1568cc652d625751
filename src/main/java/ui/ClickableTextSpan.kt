package ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import app.ui.view.SpanHighlight

/**
 * A tappable span drawn in [textColor], on [pressedBackgroundColor] while a finger is on it,
 * underlined when [underline] is set.
 */
abstract class ClickableTextSpan(
    private val textColor: Int,
    private val pressedBackgroundColor: Int,
    private val underline: Boolean
) : ClickableSpan(), SpanHighlight {

    private var pressed = false

    override fun isPressed(): Boolean = pressed

    override fun setPressed(pressed: Boolean) {
        this.pressed = pressed
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        ds.bgColor = if (pressed) pressedBackgroundColor else Color.TRANSPARENT
        ds.isUnderlineText = underline
    }
}
