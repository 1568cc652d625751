/*
 * Insets each list item by 20 dp on its left, right and bottom, leaving top at 0.
 */
package app.framework.common.ui.search.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.shape.DimenUtil

class SearchResultItemDecoration : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    // Each side is converted separately through DimenUtil.dpToPxInt.
    outRect.left = DimenUtil.dpToPxInt(20)
    outRect.right = DimenUtil.dpToPxInt(20)
    outRect.bottom = DimenUtil.dpToPxInt(20)
  }
}
