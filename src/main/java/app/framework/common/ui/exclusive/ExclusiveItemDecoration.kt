/*
 * Sets the spacing around each row of the exclusive page, chosen by the concrete Epoxy model type
 * at that adapter position. Grid-like models pick their column from realPos modulo the column
 * count and get 20 dp outer margins, with inner sides sized so every item in a row has the same
 * total horizontal inset and the columns share width equally. List, banner and title models get
 * only a 12 dp top gap. Every other model, and any view without a usable position or Epoxy
 * adapter, gets zero offsets; no bottom offset is ever set.
 */
package app.framework.common.ui.exclusive

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookLikeItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.BookListLiteItemModel
import app.framework.common.ui.home.epoxy_models.HomeBannerItemWithoutTextModel
import app.framework.common.ui.home.epoxy_models.TitleItemModel
import app.framework.common.ui.home.epoxy_models.TitleLikeItem_
import app.framework.common.ui.home.epoxy_models.TopicStreamerItemModel

import app.shape.DimenUtil
import app.ui.DimenUtils

import com.airbnb.epoxy.EpoxyControllerAdapter

class ExclusiveItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Returns -1 (RecyclerView.NO_POSITION) for a view that has no adapter position, hence the
        // check below.
        val position = parent.getChildAdapterPosition(view)
        if (parent.adapter is EpoxyControllerAdapter && position >= 0) {
            val epoxyModel = (parent.adapter as EpoxyControllerAdapter).getModelAtPosition(position)
            when (epoxyModel) {
                is TopicStreamerItemModel -> { // topic streamer
                    // Two columns: even realPos gives 20 left and 10 right, odd gives 10 and 20,
                    // so each item loses 30 dp and the middle gap is 20 dp.
                    if (epoxyModel.realPos % 2 == 0) {
                        outRect.set(DimenUtil.dp2px(20), DimenUtil.dp2px(16), DimenUtil.dp2px(10), 0)
                    } else {
                        outRect.set(DimenUtil.dp2px(10), DimenUtil.dp2px(16), DimenUtil.dp2px(20), 0)
                    }
                }
                is BookListLiteItemModel -> { // book list lite
                    // Same two-column split with 8 dp inner sides: each item loses 28 dp and the
                    // middle gap is 16 dp.
                    if (epoxyModel.realPos % 2 == 0) {
                        outRect.set(DimenUtil.dp2px(20), DimenUtil.dp2px(16), DimenUtil.dp2px(8), 0)
                    } else {
                        outRect.set(DimenUtil.dp2px(8), DimenUtil.dp2px(16), DimenUtil.dp2px(20), 0)
                    }
                }
                is BookLikeItemModel -> { // book like
                    outRect.set(0, DimenUtil.dp2px(12), 0, 0)
                }
                is BookListItemModel -> { // book list
                    outRect.set(0, DimenUtil.dp2px(12), 0, 0)
                }
                is BookGridItemModel -> { // book grid
                    // Three columns: 20+6.67, 13.33+13.33 and 6.67+20 each total 26.67 dp, and
                    // both gaps come to 20 dp; fractional values go through DimenUtils.dpToPx and
                    // are truncated by toInt().
                    if (epoxyModel.realPos % 3 == 0) {
                        outRect.set(DimenUtil.dp2px(20), DimenUtil.dp2px(12), DimenUtils.dpToPx(6.6666665f).toInt(), 0)
                    } else if (epoxyModel.realPos % 3 == 1) {
                        outRect.set(
                            DimenUtils.dpToPx(13.333333f).toInt(), DimenUtil.dp2px(12), DimenUtils.dpToPx(13.333333f).toInt(), 0)
                    } else {
                        outRect.set(DimenUtils.dpToPx(6.6666665f).toInt(), DimenUtil.dp2px(12), DimenUtil.dp2px(20), 0)
                    }
                }
                is BookGridSmallItemModel -> { // book grid small
                    // Four columns: 20+2, 14+8, 8+14 and 2+20 each total 22 dp, and each of the
                    // three gaps is 16 dp.
                    when (epoxyModel.realPos % 4) {
                        0 -> {
                            outRect.set(DimenUtil.dp2px(20), DimenUtil.dp2px(12), DimenUtils.dpToPx(2f).toInt(), 0)
                        }
                        1 -> {
                            outRect.set(DimenUtils.dpToPx(14f).toInt(), DimenUtil.dp2px(12), DimenUtil.dp2px(8), 0)
                        }
                        2 -> {
                            outRect.set(DimenUtil.dp2px(8), DimenUtil.dp2px(12), DimenUtils.dpToPx(14f).toInt(), 0)
                        }
                        3 -> {
                            outRect.set(DimenUtils.dpToPx(2f).toInt(), DimenUtil.dp2px(12), DimenUtil.dp2px(20), 0)
                        }
                    }
                }
                is HomeBannerItemWithoutTextModel -> {
                    outRect.set(DimenUtil.dp2px(0), DimenUtil.dp2px(12), DimenUtil.dp2px(0), 0)
                }
                is TitleItemModel -> {
                    outRect.set(DimenUtil.dp2px(0), DimenUtil.dp2px(12), DimenUtil.dp2px(0), 0)
                }
                is TitleLikeItem_ -> {
                    outRect.set(DimenUtil.dp2px(0), DimenUtil.dp2px(12), DimenUtil.dp2px(0), 0)
                }
                else -> {
                    // Models not matched above get no spacing at all.
                    outRect.setEmpty()
                }
            }
        } else {
            outRect.setEmpty()
        }
    }
}
