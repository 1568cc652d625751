/*
 * Gives every RecyclerView item an 8 dp gap on its left and right, keeping the top and bottom
 * offsets that the base class sets.
 */
package app.framework.common.ui.library.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPx

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = 8.dpToPx()
        outRect.left = 8.dpToPx()
    }
}
