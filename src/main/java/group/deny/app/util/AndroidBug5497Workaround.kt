/*
 * Fits the activity's first content child to the visible part of the window, so content is not
 * left under the soft keyboard. The constructor takes the first child of android.R.id.content,
 * whose layout params must be FrameLayout.LayoutParams. layoutAction resizes that child whenever
 * the visible frame's bottom edge moves.
 */
package group.deny.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Resizes the activity's content view to the visible window frame, so that it
 * is not covered by the soft keyboard.
 */
class AndroidBug5497Workaround(activity: Activity) {
    var contentParent: ViewGroup? = activity.findViewById<View>(android.R.id.content) as ViewGroup
    var contentView: View? = contentParent!!.getChildAt(0)
    var treeObserver: ViewTreeObserver? = null
    private val contentLayoutParams: FrameLayout.LayoutParams = contentView!!.layoutParams as FrameLayout.LayoutParams
    private val visibleFrame: Rect = Rect()
    /**
     * Starts at 0, so the first layoutAction call resizes the child for any nonzero visible
     * bottom.
     */
    private var lastBottom: Int = 0
    val layoutAction: () -> Unit = {
        contentParent?.getWindowVisibleDisplayFrame(visibleFrame)
        val bottom = visibleFrame.bottom
        if (bottom != lastBottom) {
            contentLayoutParams.height = bottom
            contentView?.layout(visibleFrame.left, visibleFrame.top, visibleFrame.right, bottom)
            contentView?.requestLayout()
            lastBottom = bottom
        }
    }
}
