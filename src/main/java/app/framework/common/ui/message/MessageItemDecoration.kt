/*
 * Spaces each message row 20dp from both sides and 14dp from the row above. The super call zeroes
 * the rect first, so the bottom inset stays 0.
 */
package app.framework.common.ui.message

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shape.DimenUtil.dpToPx

class MessageItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = dpToPx(20)
        outRect.right = dpToPx(20)
        outRect.top = dpToPx(14)
    }
}
