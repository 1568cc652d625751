/*
 * Spaces recommend-list items with 16 dp below and 20 dp to the left of each, converted to pixels;
 * top and right keep the zero set by super.
 */
package app.framework.common.ui.search.hint

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shape.DimenUtil

class SearchHintItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = DimenUtil.dpToPx(16)
        outRect.left = DimenUtil.dpToPx(20)
    }
}
