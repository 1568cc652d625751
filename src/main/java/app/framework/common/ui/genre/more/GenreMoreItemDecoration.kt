/*
 * Gives every list item 20dp side margins and a 16dp bottom margin. The first item also gets a
 * 16dp top margin, but only while the fragment's filter chip row has no chips.
 */
package app.framework.common.ui.genre.more

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ext.dp

class GenreMoreItemDecoration(private val fragment: GenreMoreFragment) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    if (parent.getChildAdapterPosition(view) == 0) {
      if (fragment.listBinding.filterGroup.childCount > 0) {
      } else {
        outRect.top = 16.dp
      }
    }
    outRect.bottom = 16.dp
    outRect.left = 20.dp
    outRect.right = 20.dp
  }
}
