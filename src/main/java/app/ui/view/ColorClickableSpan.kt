package app.ui.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A tappable span drawn in [clickableColor], whose background turns [touchBgColor] while a finger
 * is on it ([SpanTouchListener] presses and releases it); [underline] underlines it.
 */
abstract class ColorClickableSpan(
    private val clickableColor: Int,
    private val touchBgColor: Int,
    private val underline: Boolean,
) : ClickableSpan(), SpanHighlight {

    private var pressed = false

    override fun isPressed(): Boolean = pressed

    override fun setPressed(pressed: Boolean) {
        this.pressed = pressed
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = clickableColor
        ds.bgColor = if (pressed) touchBgColor else Color.TRANSPARENT
        ds.isUnderlineText = underline
    }
}
