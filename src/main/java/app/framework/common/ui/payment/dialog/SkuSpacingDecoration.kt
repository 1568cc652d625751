/*
 * Spaces SKU cells in a horizontal list: 20dp before the first cell and after the last, 8dp before
 * every other cell, and no bottom gap.
 */
package app.framework.common.ui.payment.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.payment.SkuWrapper
import util.dpToPx

class SkuSpacingDecoration(private val skus: List<SkuWrapper>) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        when (pos) {
            0 -> outRect.left = 20.dpToPx()
            else -> outRect.left = 8.dpToPx()
        }

        when (pos) {
            // skus must be the same list the adapter shows, so that size - 1 lands on the last
            // cell.
            skus.size - 1 -> outRect.right = 20.dpToPx()
        }
    }
}
