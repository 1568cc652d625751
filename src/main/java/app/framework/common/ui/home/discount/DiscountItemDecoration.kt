/*
 * Gives every discount row 20dp side margins and a 14dp bottom gap. Only adapter position 0 also
 * gets a 14dp top gap, so the list opens with the same spacing that separates rows.
 */
package app.framework.common.ui.home.discount

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shape.DimenUtil

class DiscountItemDecoration : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if (parent.getChildAdapterPosition(view) == 0)
            outRect.top = DimenUtil.dpToPxInt(14)

        outRect.bottom = DimenUtil.dpToPxInt(14)

        outRect.left = DimenUtil.dpToPxInt(20)
        outRect.right = DimenUtil.dpToPxInt(20)

    }

}
