/*
 * Spaces activity center cards with 20dp on both sides and 12dp below every item, plus 20dp above
 * the first item only.
 */
package app.framework.common.ui.activitycenter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.DimenUtils

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter position, so
    // such a view gets no top margin.
    val itemPosition = parent.getChildAdapterPosition(view)
    val margin = DimenUtils.dpToPxInt(20)
    val marginBottom = DimenUtils.dpToPxInt(12)
    if (itemPosition == 0) {
      outRect.top = margin
    }
    outRect.bottom = marginBottom
    outRect.left = margin
    outRect.right = margin
  }
}
