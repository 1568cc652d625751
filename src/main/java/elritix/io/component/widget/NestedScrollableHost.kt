/*
 * Lets the first child of this FrameLayout scroll inside an enclosing ViewPager2 that scrolls
 * along the same axis. On each intercepted event it finds the nearest ViewPager2 ancestor and
 * checks whether the child can scroll either way along the pager's orientation. If so, it claims
 * the gesture on ACTION_DOWN. Once a move passes the touch slop, it either hands the gesture back
 * to the ancestors or keeps it, based on the drag direction and whether the child can scroll that
 * way. It never intercepts events itself: the result of the FrameLayout's own check is returned
 * unchanged.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

open class NestedScrollableHost(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f


    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun canScroll(orientation: Int, direction: Float): Boolean {
        // The direction is a finger delta, and its sign is flipped because dragging right scrolls
        // content back toward the start. For example, dx = 30 checks canScrollHorizontally(-1).
        // Orientations other than the two ViewPager2 constants throw.
        val d = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child()?.canScrollHorizontally(d) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child()?.canScrollVertically(d) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val viewPager = getParentViewPager()
        val orientation = viewPager?.orientation
        // If there is no pager, or the child cannot scroll along the pager's axis at all, nothing
        // is requested and the pager behaves normally.
        if (orientation != null && (canScroll(orientation, -1f) || canScroll(orientation, 1f))) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    // The gesture is claimed at once, so the pager cannot take it before the
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    val dy = e.y - downY
                    // Motion along the pager's axis counts at half weight, so a drag must go
                    // further that way before it counts as dominant.
                    val scaleX = if(orientation==ViewPager2.ORIENTATION_HORIZONTAL) 0.5f else 1f
                    val scaleY =  if(orientation==ViewPager2.ORIENTATION_VERTICAL) 0.5f else 1f

                    val touchSlopF = touchSlop.toFloat()
                    if (abs(dx) * scaleX > touchSlopF || abs(dy) * scaleY > touchSlopF) {
                        // The comparison binds before the equality, so this is true when the
                        // dominant motion is perpendicular to the pager. For example, in a
                        // horizontal pager, dx 40 and dy 25 give 20 against 25, which counts as
                        // perpendicular, and the ancestors may take the gesture.
                        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL == abs(dy) * scaleY > abs(dx) * scaleX) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Along the pager's axis, the child keeps the gesture only if it can
                            // still scroll in the drag direction. Otherwise the pager pages.
                            if (canScroll(orientation, if(orientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy)) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Walks up through View parents and returns null when no ViewPager2 is found before a non-View
     * parent.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            val parent: ViewParent? = v.getParent()
            v = if (parent is View) parent else null
        }
        return v as? ViewPager2
    }

    /**
     * Only the first child is considered for scrolling checks.
     */
    private fun child(): View? {
        return if (getChildCount() > 0) getChildAt(0) else null
    }
}
