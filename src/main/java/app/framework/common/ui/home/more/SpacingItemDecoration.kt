/*
 * Adds fixed space around each list row: 15 dp below, 20 dp on the left and 12 dp on the right.
 * Only the first row also gets 15 dp above it.
 */
package app.framework.common.ui.home.more

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.shape.DimenUtil

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Returns NO_POSITION (-1) for a view being removed, so that view gets no top spacing.
        val itemPosition = parent.getChildAdapterPosition(view)

        // only the first item gets a top spacing
        if (itemPosition == 0) outRect.top = DimenUtil.dpToPx(15)
        outRect.bottom = DimenUtil.dpToPx(15)
        outRect.left = DimenUtil.dpToPx(20)
        outRect.right = DimenUtil.dpToPx(12)
    }
}
