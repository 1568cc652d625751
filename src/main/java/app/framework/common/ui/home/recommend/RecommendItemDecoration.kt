/*
 * Sets per-item spacing for the recommend list's Epoxy grid. It picks left, top and right insets
 * from the model type at each adapter position and, for multi-column models, from the model's
 * realPos within its row. Each column of a multi-column row gets the same total horizontal inset,
 * so columns stay equal in width while the outer edges get a wider margin. Bottom insets are zero
 * in every branch that sets them, so vertical spacing comes only from the top inset.
 */
package app.framework.common.ui.home.recommend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookLikeItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.BookListLiteItemModel
import app.framework.common.ui.home.epoxy_models.TopicStreamerItemModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import app.ui.DimenUtils
import app.shape.DimenUtil

class RecommendItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Adapters other than EpoxyControllerAdapter, and models not listed below, get an empty
        // inset.
        when (val adapter = parent.adapter) {
            is EpoxyControllerAdapter -> {
                when (val model = adapter.getModelAtPosition(position)) {
                    is TopicStreamerItemModel -> {
                        val pos = model.realPos
                        // Two columns: an even realPos is the left column, with 20 outside and 10
                        // inside, and an odd realPos is the right column. Each item loses 30
                        // horizontally, and neighbours sit 10+10=20 apart.
                        if (pos.rem(2) == 0) {
                            outRect.set(DimenUtil.dp(20), DimenUtil.dp(16), DimenUtil.dp(10), 0)
                        } else {
                            outRect.set(DimenUtil.dp(10), DimenUtil.dp(16), DimenUtil.dp(20), 0)
                        }
                    }
                    is BookListLiteItemModel -> {
                        val pos = model.realPos
                        if (pos.rem(2) == 0) {
                            // Same two-column split with an inner inset of 8: each item loses 28
                            // in total, and the gap between items is 16.
                            outRect.set(DimenUtil.dp(20), DimenUtil.dp(16), DimenUtil.dp(8), 0)
                        } else {
                            outRect.set(DimenUtil.dp(8), DimenUtil.dp(16), DimenUtil.dp(20), 0)
                        }
                    }
                    is BookLikeItemModel -> {
                        // Full-width rows get only a top gap of 12.
                        outRect.set(0, DimenUtil.dp(12), 0, 0)
                    }
                    is BookListItemModel -> {
                        outRect.set(0, DimenUtil.dp(12), 0, 0)
                    }
                    is BookGridItemModel -> {
                        val pos = model.realPos
                        // Three columns: 20+6.67, 13.33+13.33 and 6.67+20 all total 26.67, and
                        // adjacent gaps are 6.67+13.33=20, so all three columns match in width.
                        // The fractional values go through dpToPx and are truncated by toInt.
                        if (pos.rem(3) == 0) {
                            outRect.set(DimenUtil.dp(20), DimenUtil.dp(12), DimenUtils.dpToPx(6.6666665F).toInt(), 0)
                        } else if (pos % 3 == 1) {
                            outRect.set(DimenUtils.dpToPx(13.333333F).toInt(), DimenUtil.dp(12), DimenUtils.dpToPx(13.333333F).toInt(), 0)
                        } else {
                            outRect.set(DimenUtils.dpToPx(6.6666665F).toInt(), DimenUtil.dp(12), DimenUtil.dp(20), 0)
                        }
                    }
                    is BookGridSmallItemModel -> {
                        // Four columns: 20+2, 14+8, 8+14 and 2+20 all total 22, and the pairs
                        // 2+14, 8+8 and 14+2 give a gap of 16 between each pair of columns.
                        when (model.realPos % 4) {
                            0 -> outRect.set(DimenUtil.dp(20), DimenUtil.dp(12), DimenUtils.dpToPx(2F).toInt(), 0)
                            1 -> outRect.set(DimenUtils.dpToPx(14F).toInt(), DimenUtil.dp(12), DimenUtil.dp(8), 0)
                            2 -> outRect.set(DimenUtil.dp(8), DimenUtil.dp(12), DimenUtils.dpToPx(14F).toInt(), 0)
                            3 -> outRect.set(DimenUtils.dpToPx(2F).toInt(), DimenUtil.dp(12), DimenUtil.dp(20), 0)
                        }
                    }
                    else -> {
                        outRect.setEmpty()
                    }
                }
            }
            else -> {
                outRect.setEmpty()
            }
        }
    }
}
