package app.ui.touch

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Posted to a view once it is laid out: widens the view's hit rect (in its parent's coordinates)
 * by [extra] pixels on each side, or by its own size when none is given, and hands it to the
 * parent's [ExpandedTouchDelegate].
 */
class ExpandTouchAreaRunnable @JvmOverloads constructor(
    private val parent: ViewGroup,
    private val view: View,
    private val extra: Int = -1
) : Runnable {

    override fun run() {
        val delegate = parent.touchDelegate as? ExpandedTouchDelegate ?: return
        val rect = Rect()
        view.getHitRect(rect)
        val dx = if (extra >= 0) extra else view.width / 2
        val dy = if (extra >= 0) extra else view.height / 2
        rect.inset(-dx, -dy)
        delegate.touchAreas[view] = rect
    }
}
