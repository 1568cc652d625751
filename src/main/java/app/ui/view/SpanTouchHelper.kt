/*
 * Shared touch state for SpanTouchListener: the layout, the padding-and-scroll origin, and the
 * pressed span.
 */
package app.ui.view

import android.text.Layout
import android.view.View

class SpanTouchHelper(val view: View) {
    var layout: Layout? = null
    var originX = 0f
    var originY = 0f
    var activeSpan: SpanHighlight? = null
    /**
     * Acts only while the active span is still pressed, then unpresses it, forgets it and redraws.
     */
    fun clearSpan() {
        activeSpan?.let {
            if (it.isPressed()) {
                it.setPressed(false)
                activeSpan = null
                view.invalidate()
            }
        }

    }

}
