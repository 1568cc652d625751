package app.ui.view

import android.view.View

/** A span in a text that shows when a finger is on it and hears the tap, through [SpanTouchListener]. */
interface SpanHighlight {
    fun isPressed(): Boolean

    fun setPressed(pressed: Boolean)

    fun onClick(widget: View)
}
