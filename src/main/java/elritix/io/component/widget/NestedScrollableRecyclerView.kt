/*
 * Applies the same ViewPager2 direction rules as NestedScrollableHost, but on the RecyclerView
 * itself and in dispatchTouchEvent. The list handles each event first, and the parent requests are
 * made afterward. A latch, parentDisallowed, stays set once the list claims a move. From then
 * until the next ACTION_DOWN, the move handling makes no further requests, so the claim holds for
 * the rest of the gesture. The value returned by super is passed through unchanged.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {


    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f
    /**
     * Set on the first move the list claims and cleared on ACTION_DOWN.
     */
    private var parentDisallowed = false

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun canScroll(orientation: Int, direction: Float): Boolean {
        // Flips the sign of the finger delta. For example, a downward drag with dy = 30 checks
        // canScrollVertically(-1).
        val d = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> this.canScrollHorizontally(d)
            ViewPager2.ORIENTATION_VERTICAL -> this.canScrollVertically(d)
            else -> throw IllegalArgumentException()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // super runs first, so the scrollability checks below see the list's state after this
        // event has been handled.
        val r = super.dispatchTouchEvent(ev)
        val viewPager = getParentViewPager()
        val orientation = viewPager?.orientation
        if (orientation != null) {
            if ((canScroll(orientation, -1f) || canScroll(orientation, 1f))) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.x
                        downY = ev.y
                        parentDisallowed = false
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = ev.x - downX
                        val dy = ev.y - downY
                        // Motion along the pager's axis is halved, so it needs twice the slop to
                        // count as dominant.
                        val scaleX = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 0.5f else 1f
                        val scaleY = if (orientation == ViewPager2.ORIENTATION_VERTICAL) 0.5f else 1f

                        val touchSlopF = touchSlop.toFloat()
                        if (abs(dx) * scaleX > touchSlopF || abs(dy) * scaleY > touchSlopF) {
                            // Once latched, this is false, and every branch below is also guarded
                            // by !parentDisallowed. The earlier disallow therefore stays in force.
                            if (!parentDisallowed && orientation == ViewPager2.ORIENTATION_HORIZONTAL == abs(dy) * scaleY > abs(dx) * scaleX) {
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                // The list keeps the gesture only when it can scroll in the drag
                                // direction. For example, dx = -40 in a horizontal pager checks
                                // canScrollHorizontally(1).
                                if (!parentDisallowed && canScroll(
                                        orientation,
                                        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy
                                    )
                                ) {
                                    parentDisallowed = true
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    if (!parentDisallowed) {
                                        parent.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return r
    }

    /**
     * Only delegates. All arbitration happens in dispatchTouchEvent.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(e)
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        // Stops at the first ViewPager2, or returns null when the chain reaches a non-View parent.
        while (v != null && v !is ViewPager2) {
            val parent: ViewParent? = v.getParent()
            v = if (parent is View) parent else null
        }
        return v as? ViewPager2
    }
}
