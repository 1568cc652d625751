/*
 * Turns touches on a TextView into press and click events on SpanHighlight spans. Each event
 * records the layout and origin in the shared helper, converts the point to layout coordinates,
 * and drops touches outside a line's text. DOWN presses the span under the finger, UP clicks it if
 * the finger is still there, and CANCEL releases it.
 */
package app.ui.view

import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class SpanTouchListener(private val helper: SpanTouchHelper) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The unchecked cast throws for a view that is not a TextView.
        val textView = view as TextView
        val layout = textView.layout ?: return false

        helper.layout = layout
        // Padding and scroll map view coordinates onto the layout: a tap at x=50 with 10px total
        // left padding and scrollX 5 becomes layout x=35.
        helper.originX = (textView.totalPaddingLeft + textView.scrollX).toFloat()
        helper.originY = (textView.totalPaddingTop + textView.scrollY).toFloat()

        val text = layout.text
        val spanned = text as? Spanned ?: return false

        val action = event.action and MotionEvent.ACTION_MASK
        val l = (event.x - helper.originX).toInt()
        val t = (event.y - helper.originY).toInt()
        if (l < 0 || l >= layout.width || t < 0 || t >= layout.height) {
            helper.clearSpan()
            return false
        }
        val line = layout.getLineForVertical(t)
        // Blank space beyond a line's text counts as outside and releases any pressed span.
        if (l < layout.getLineLeft(line) || l > layout.getLineRight(line)) {
            helper.clearSpan()
            return false
        }

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val index = layout.getOffsetForHorizontal(line, l.toFloat())
                val spans = spanned.getSpans(
                    index, index, SpanHighlight::class.java
                )
                // Returning false lets the view handle touches that are not on a span.
                if (spans.isEmpty()) return false
                // Only the first span at the offset is pressed.
                spans[0].setPressed(true)
                helper.activeSpan = spans[0]
                helper.view.invalidate()
                return true
            }
            MotionEvent.ACTION_UP -> {
                // UP with no active span, or away from the active span, is not consumed.
                val index = layout.getOffsetForHorizontal(line, l.toFloat())
                val active = helper.activeSpan
                if (active != null && active !in spanned.getSpans(index, index, SpanHighlight::class.java)) {
                    helper.clearSpan()
                    return false
                }
                helper.activeSpan?.onClick(helper.view) ?: return false
                helper.clearSpan()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                helper.clearSpan()
                return false
            }
        }
        return false
    }
}
