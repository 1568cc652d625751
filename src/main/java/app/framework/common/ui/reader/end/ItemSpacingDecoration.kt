/*
 * Spaces the items of a carousel. Every item gets 12 dp above and 12 dp on its right, and the item
 * at adapter position 0 also gets 20 dp on its left, so the row starts inset from the edge.
 */
package app.framework.common.ui.reader.end

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shape.DimenUtil

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // RecyclerView.NO_POSITION (-1), returned for example while an item is being removed,
        // falls into the non-first branch.
        val adapterPosition = parent.getChildAdapterPosition(view)
        outRect.top = DimenUtil.dp(12)
        if (adapterPosition == 0) {
            outRect.left = DimenUtil.dp(20)
            outRect.right = DimenUtil.dp(12)
        } else {
            outRect.right = DimenUtil.dp(12)
        }
    }
}
