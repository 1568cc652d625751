/*
 * Spaces recommended-book grid items in four columns with per-column side insets and a 12dp bottom
 * gap. Offsets for other models are left as passed in.
 */
package app.framework.common.ui.bookdetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.epoxy_models.DetailRecommendBookItemModel
import app.shape.DimenUtil

class BookDetailItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // A view without an adapter position (-1), or a non-Epoxy adapter, gets no offsets.
        if (pos < 0 || adapter !is com.airbnb.epoxy.EpoxyControllerAdapter) return
        val model = adapter.getModelAtPosition(pos)
        when (model) {
            is DetailRecommendBookItemModel -> {
                // Every column totals 22dp of side inset, and each gap between neighbours is 16dp:
                // 2+14, 8+8, 14+2. For example, realPos 6 is column 2, with 8dp left and 14dp
                // right.
                when (model.realPos % 4) {
                    0 -> outRect.set(DimenUtil.dp(20), 0, DimenUtil.dp(2), DimenUtil.dp(12))
                    1 -> outRect.set(DimenUtil.dp(14), 0, DimenUtil.dp(8), DimenUtil.dp(12))
                    2 -> outRect.set(DimenUtil.dp(8), 0, DimenUtil.dp(14), DimenUtil.dp(12))
                    3 -> outRect.set(DimenUtil.dp(2), 0, DimenUtil.dp(20), DimenUtil.dp(12))
                }
            }
        }
    }
}
