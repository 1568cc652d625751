/*
 * Pads the bottom of the scrolling view below an AppBarLayout by the part of the app bar's scroll
 * range still on screen, so the padding shrinks as the bar collapses.
 */
package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import com.google.android.material.appbar.AppBarLayout

class FixScrollHeightBehavior : AppBarLayout.ScrollingViewBehavior {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val appBar = dependency as AppBarLayout
        super.onDependentViewChanged(parent, child, dependency)

        // Example: a scroll range of 200 with the bar moved up to top -50 gives padding 150; fully
        // collapsed it gives 0. The return value tells the CoordinatorLayout whether the child
        // changed.
        val totalHeight = appBar.totalScrollRange + appBar.top
        val isChanged = totalHeight != child.paddingBottom

        if (isChanged) {
            child.updatePadding(bottom = totalHeight)
            child.requestLayout()
        }

        return isChanged
    }
}
