/*
 * Keeps the RecyclerView from taking over touches on a row that hosts a NestedScrollView. For each
 * intercepted event it finds the row under the pointer. If that row's itemView is a FrameLayout
 * whose first child is a NestedScrollView, it calls requestDisallowInterceptTouchEvent(true) on
 * that view, and ViewGroup passes the request up to the parents.
 */
package app.framework.common.ui.library

import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

class NestedScrollTouchListener : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val childAt = rv.findChildViewUnder(e.x, e.y)
        if (childAt != null) {
            val itemView = rv.getChildViewHolder(childAt).itemView
            if (itemView is FrameLayout) {
                val frameLayout = itemView

                if (frameLayout.childCount > 0 && frameLayout.getChildAt(0) is NestedScrollView) {
                    val skeletonBookListView = frameLayout.getChildAt(0)
                    (skeletonBookListView as NestedScrollView).requestDisallowInterceptTouchEvent(
                        true
                    )
                }
            }
        }
        // Returning false means the listener never claims the gesture, so the RecyclerView never
        // calls onTouchEvent and it stays empty.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
