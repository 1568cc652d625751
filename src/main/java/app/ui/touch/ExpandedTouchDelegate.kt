/*
 * Forwards touches that land in any registered rectangle to the view it maps to. ACTION_DOWN
 * chooses the target, which then receives the whole gesture until CANCEL clears it.
 */
package app.ui.touch

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class ExpandedTouchDelegate(delegateView: View) : TouchDelegate(null, delegateView) {
    val touchAreas = linkedMapOf<View,Rect>()
    var currentTarget: View? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Overlapping rectangles resolve to the earliest inserted view.
                currentTarget = touchAreas.filterValues { it.contains(x, y) }.keys.firstOrNull()
            }
            MotionEvent.ACTION_CANCEL -> {
                currentTarget = null
            }
        }

        return currentTarget?.let { target ->
            event.setLocation(target.width / 2f, target.height / 2f)
            target.dispatchTouchEvent(event)
        } ?: false
    }
}
