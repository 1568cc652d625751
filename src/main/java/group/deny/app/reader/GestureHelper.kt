package group.deny.app.reader

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * The touch gestures of the page view and the comment panel: a [GestureDetector] that reports to
 * [listener].
 */
class GestureHelper(context: Context, listener: GestureListener) {
    interface GestureListener : GestureDetector.OnGestureListener

    @JvmField
    val detector = GestureDetector(context, listener)

    fun handleTouch(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
