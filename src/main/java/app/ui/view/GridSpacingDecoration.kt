/*
 * Sets RecyclerView item offsets from dp values for outer edges and gaps between items. Grids
 * share the cross-axis edges and gaps equally among spans, and the first and last rows or columns
 * take the main-axis edges. Linear layouts give the edges to the end items and split the gap
 * between neighbours.
 */
package app.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shape.DimenUtil
import app.ui.DimenUtils

class GridSpacingDecoration(builder: Builder) : RecyclerView.ItemDecoration() {
    /**
     * Mutable holder that init reads once; changing it afterwards has no effect on an existing
     * decoration.
     */
    class Builder {
        var leftEdge: Int = 0
        var rightEdge: Int = 0
        var topEdge: Int = 0
        var bottomEdge: Int = 0
        /**
         * All six values are dp; gap is always horizontal spacing between items and innerGap
         * vertical spacing, whatever the orientation.
         */
        var gap: Int = 0
        var innerGap: Int = 0
    }

    val leftEdge: Int
    val rightEdge: Int
    val topEdge: Int
    val bottomEdge: Int
    val gap: Int
    val innerGap: Int

    init {
        this.leftEdge = builder.leftEdge
        this.rightEdge = builder.rightEdge
        this.topEdge = builder.topEdge
        this.bottomEdge = builder.bottomEdge
        this.gap = builder.gap
        this.innerGap = builder.innerGap
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so sides not assigned below stay 0.
        super.getItemOffsets(outRect, view, parent, state)
        val manager: RecyclerView.LayoutManager? = parent.layoutManager
        val itemCount: Int = parent.adapter?.itemCount ?: 0
        if (manager is GridLayoutManager) {
            if (manager.orientation == RecyclerView.VERTICAL) {
                val count: Int = manager.spanCount
                val position: Int = parent.getChildAdapterPosition(view)
                val column: Int = position % count
                // Left and right edges are averaged, so unequal edges come out equal on both
                // sides.
                val edge: Float = (DimenUtil.dp2px(leftEdge) + DimenUtil.dp2px(rightEdge)).toFloat() / 2
                val gap: Float = DimenUtils.dpToPx(this.gap.toFloat())
                // perItem is the total offset each column takes so all columns keep equal width;
                // with 3 spans, edge 12px and gap 6px it is 12, giving left/right of 12/0, 6/6 and
                // 0/12, so neighbouring sides sum to 6.
                val perItem: Float =
                    ((gap * (count - 1)) + 2 * edge) / count
                outRect.left = ((gap - perItem) * column + edge).toInt()
                outRect.right = (perItem * (column + 1) - gap * column - edge).toInt()
                // Only the first row gets topEdge; later rows get innerGap above them.
                if (position < count) {
                    outRect.top = DimenUtils.dpToPx(topEdge.toFloat()).toInt()
                } else {
                    outRect.top = DimenUtils.dpToPx(innerGap.toFloat()).toInt()
                }
                // With 7 items in 3 spans this matches position 6 and up, since 6 / 3 truncates to
                // 2.
                if (position >= ((itemCount - 1) / count) * count) {
                    outRect.bottom = DimenUtils.dpToPx(bottomEdge.toFloat()).toInt()
                }
            } else {
                // Same split with the axes swapped: spans stack vertically, so top and bottom
                // edges and innerGap are shared, while the first column gets leftEdge, later ones
                // gap, and the last column rightEdge.
                val count: Int = manager.spanCount
                val position: Int = parent.getChildAdapterPosition(view)
                val column: Int = position % count
                val edge: Float =
                    (DimenUtils.dpToPx(topEdge.toFloat()) + DimenUtils.dpToPx(bottomEdge.toFloat())) / 2
                val gap: Float = DimenUtils.dpToPx(innerGap.toFloat())
                val perItem: Float =
                    ((gap * (count - 1)) + 2 * edge) / count
                outRect.top = ((gap - perItem) * column + edge).toInt()
                outRect.bottom = (perItem * (column + 1) - gap * column - edge).toInt()
                if (position < count) {
                    outRect.left = DimenUtils.dpToPx(leftEdge.toFloat()).toInt()
                } else {
                    outRect.left = DimenUtils.dpToPx(this.gap.toFloat()).toInt()
                }
                if (position >= ((itemCount - 1) / count) * count) {
                    outRect.right = DimenUtils.dpToPx(rightEdge.toFloat()).toInt()
                }
            }
        } else if (manager is LinearLayoutManager) {
            val position: Int = parent.getChildAdapterPosition(view)
            //横向
            when (manager.orientation) {
                RecyclerView.HORIZONTAL -> {
                    // Adjacent items each give half the gap, so their spacing totals the full gap;
                    // the end items take the edges instead.
                    outRect.left =
                        if (position == 0) DimenUtil.dp2px(leftEdge) else DimenUtil.dp2px(gap) / 2
                    outRect.right =
                        if (position == itemCount - 1) DimenUtil.dp2px(rightEdge) else DimenUtil.dp2px(
                            gap
                        ) / 2
                    outRect.top = DimenUtil.dp2px(topEdge)
                    outRect.bottom = DimenUtil.dp2px(bottomEdge)
                }

                //纵向
                RecyclerView.VERTICAL -> {
                    outRect.left = DimenUtil.dp2px(leftEdge)
                    outRect.right = DimenUtil.dp2px(rightEdge)
                    // Same half-gap scheme along the vertical axis, using innerGap.
                    outRect.top =
                        if (position == 0) DimenUtil.dp2px(topEdge) else DimenUtil.dp2px(innerGap) / 2
                    outRect.bottom =
                        if (position == itemCount - 1) DimenUtil.dp2px(bottomEdge) else DimenUtil.dp2px(
                            innerGap
                        ) / 2
                }
            }
        }
    }


}
