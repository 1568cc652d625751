/*
 * A RecyclerView that settles touch conflicts with an enclosing ViewPager2 in two layers. In
 * dispatchTouchEvent it asks its direct parent not to intercept while motion between successive
 * events is mostly horizontal. In onTouchEvent it switches the pager's isUserInputEnabled on and
 * off. The pager is found when the view is attached and dropped when it is detached. For a
 * horizontal LinearLayoutManager, the pager is enabled only when the list already sits at the edge
 * in the drag direction. For other lists, it is enabled when horizontal travel from the down point
 * dominates. UP and CANCEL always re-enable it.
 */
package elritix.io.component.widget

import android.content.Context
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NoConflictRecyclerView constructor(context: Context?) : RecyclerView(context!!, null, 0) {
    private var downX = 0
    private var downY = 0
    /**
     * The previous event's position, updated on every event, so dx and dy in dispatch are
     * per-event steps rather than distance from the down point.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    private var viewPager: ViewParent? = null
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> {
                // For example, a step from (100,50) to (108,53) gives 8 > 3, so the parent is
                // asked not to intercept.
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                if (abs(dx) > abs(dy)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        lastTouchX = x
        lastTouchY = y
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Searches the whole ancestor chain and stores the first ViewPager2 as a ViewParent, which
        // is why it is cast below.
        var parent = parent
        while (parent != null) {
            if (parent is ViewPager2) {
                viewPager = parent
                break
            }
            parent = parent.getParent()
        }
    }

    override fun onDetachedFromWindow() {
        viewPager = null
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val vP = viewPager
        if (vP != null) {
            vP as ViewPager2
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x.toInt()
                    downY = e.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // `right` is true when the finger is left of where it went down.
                    val right = e.x < downX
                    // This requires a LinearLayoutManager, and the branch below requires a
                    // non-null adapter.
                    val lm = layoutManager as LinearLayoutManager
                    if (lm.canScrollHorizontally()) {
                        // The pager can take over only at the edge. For example, with 10 items and
                        // a leftward drag, it is enabled once item 9 is completely visible. With a
                        // rightward drag, it is enabled once item 0 is.
                        vP.isUserInputEnabled = if (right) {
                            val position = lm.findLastCompletelyVisibleItemPosition()
                            position == adapter!!.itemCount - 1
                        } else {
                            lm.findFirstCompletelyVisibleItemPosition() == 0
                        }
                    } else {
                        // For non-horizontal lists, the pager is enabled only while horizontal
                        // distance from the down point exceeds vertical.
                        val dx = abs(e.x.toInt() - downX)
                        val dy = abs(e.y.toInt() - downY)
                        vP.isUserInputEnabled = dx > dy
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Only downX is reset, and the pager always gets input back when the gesture
                    // ends.
                    downX = 0
                    vP.isUserInputEnabled = true
                }
            }
        }
        return super.onTouchEvent(e)
    }

}
