/*
 * Gives every RecyclerView item 20dp of space at its bottom and right edge. The dp value is
 * converted to whole pixels on each call.
 */
package app.framework.common.ui.download.manage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.DimenUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val dp = DimenUtils.dpToPx(20f).toInt()
        outRect.bottom = dp
        outRect.right = dp
    }
}
