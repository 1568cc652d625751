/*
 * Narrows when the drawer takes over touches: with intercept on, a touch is intercepted only if it
 * lies at or right of the second child's right edge, or within twice the touch slop of the
 * layout's right edge, and the parent also agrees.
 */
package app.framework.common.ui.reader.mark

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.drawerlayout.widget.DrawerLayout

class CustomDrawerLayout : DrawerLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 为 true 时,仅当触点位于第二个子视图右侧或靠近右边缘时才拦截触摸事件
     */
    var intercept = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Needs at least two children; without a second one this is null and reading right throws.
        val view = getChildAt(1)
        // 获取可触发 DrawerLayout 侧滑的边界值
        val mEdgeSlop = ViewConfiguration.get(context).scaledTouchSlop * 2
        return if (intercept) {
            ((view.right <= ev.x || width - mEdgeSlop <= ev.x) &&
                super.onInterceptTouchEvent(ev))
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
