/*
 * Gives each list item a 20 dp gap on its right and bottom only; left and top stay 0.
 */
package app.framework.common.ui.search.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.DimenUtils

class SearchResultEdgeDecoration : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    // dpToPx returns a float, and toInt truncates it, so 20 dp at density 2.625 gives 52 px.
    val offset = DimenUtils.dpToPx(20f).toInt()
    outRect.right = offset
    outRect.bottom = offset
  }
}
