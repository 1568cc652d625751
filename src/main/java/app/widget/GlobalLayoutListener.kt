package app.widget

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Follows the visible height of [view]'s window for a [LayoutWatcher]: when it shrinks by more
 * than 200 px the soft keyboard came up (onLayoutReady), when it grows by more than 200 px the
 * keyboard went away (onLayoutDetached). The first layout only records the height.
 */
class GlobalLayoutListener(
    private val view: View,
    private val watcher: LayoutWatcher
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val visibleHeight = frame.height()
        val lastHeight = watcher.layoutState
        if (lastHeight == 0) {
            watcher.layoutState = visibleHeight
            return
        }
        if (lastHeight == visibleHeight) return
        if (lastHeight - visibleHeight > 200) {
            watcher.callback?.onLayoutReady()
            watcher.layoutState = visibleHeight
            return
        }
        if (visibleHeight - lastHeight > 200) {
            watcher.callback?.onLayoutDetached()
            watcher.layoutState = visibleHeight
        }
    }
}
