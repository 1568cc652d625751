/*
 * Gives each grid item horizontal insets so that every column gets the same width, with 19dp gaps
 * between columns, 19dp outer margins, and a 12dp bottom inset. When hasHeader or hasFooter is
 * set, the item at the first or last adapter position gets no offsets, and a header shifts every
 * other item's column index back by one. Only a GridLayoutManager is handled.
 */
package app.framework.common.ui.library

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DimenUtils

class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    @JvmField
    var hasHeader = false
    @JvmField
    var hasFooter = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val lp = parent.layoutManager
        if (lp is GridLayoutManager) {
            // Despite its name, this value is the view's adapter position, not a count.
            val itemCount = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            // -1 when there is no adapter, as the last position is compared against the count minus one
            val vcCount = (if (adapter == null) 0 else adapter.itemCount) - 1
            if (itemCount == 0 && hasHeader) {
                return
            }
            if (itemCount == vcCount && hasFooter) {
                return
            }
            val spanCount = lp.spanCount
            val position = if (hasHeader) itemCount - 1 else itemCount
            val columnIndex = position % spanCount
            val spacing = DimenUtils.dpToPx(19f)
            val margin = DimenUtils.dpToPx(19f)
            val total = (spanCount - 1) * spacing + 2 * margin
            // Each item carries total/spanCount of horizontal inset. For example, with 3 spans and
            // s pixels each of spacing and margin, total is 4s, and the left/right insets come out
            // as s/(s/3), 2s/3/(2s/3) and s/3/s, so the inner gaps are s/3+2s/3 = s.
            outRect.left = ((spacing - total / spanCount) * columnIndex + margin).toInt()
            outRect.right = ((columnIndex + 1) * total / spanCount - columnIndex * spacing - margin).toInt()
            outRect.bottom = DimenUtils.dpToPx(12f).toInt()
        }
    }
}
