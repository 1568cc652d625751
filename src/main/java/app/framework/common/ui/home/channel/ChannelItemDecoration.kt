/*
 * Sets per-item spacing in an Epoxy-backed RecyclerView. It looks up the model at each child's
 * adapter position and picks insets from the model's type and its realPos. Paired types alternate
 * outer and inner gutters by realPos parity, and grid types cycle through three or four column
 * slots by realPos modulo. List and like rows get only a top gap, and anything else gets no
 * offset. Every explicit inset leaves bottom at zero, so rows are separated only by top insets.
 */
package app.framework.common.ui.home.channel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookLikeItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.BookListLiteItemModel
import app.framework.common.ui.home.epoxy_models.TopicStreamerItemModel
import app.shape.DimenUtil
import app.ui.DimenUtils
import com.airbnb.epoxy.EpoxyControllerAdapter

class ChannelItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * RecyclerView calls this for each child during layout. The insets placed in outRect are
     * reserved around that child's bounds.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter is EpoxyControllerAdapter) {
            when (val item = adapter.getModelAtPosition(pos)) {
                is TopicStreamerItemModel -> {
                    // An even realPos is the left cell, with 20dp outside and 10dp inside, and an
                    // odd realPos mirrors it. The pair is then split by 10 + 10 = 20dp, which
                    // matches the outer edges.
                    if (item.realPos % 2 == 0) {
                        outRect.set(
                            DimenUtil.dpToPxInt(20),
                            DimenUtil.dpToPxInt(16),
                            DimenUtil.dpToPxInt(10),
                            0
                        )
                    } else {
                        outRect.set(
                            DimenUtil.dpToPxInt(10),
                            DimenUtil.dpToPxInt(16),
                            DimenUtil.dpToPxInt(20),
                            0
                        )
                    }
                }
                is BookListLiteItemModel -> {
                    // This uses the same pairing with an 8dp inner gutter, so columns are 8 + 8 =
                    // 16dp apart and edges stay at 20dp.
                    if (item.realPos % 2 == 0) {
                        outRect.set(
                            DimenUtil.dpToPxInt(20),
                            DimenUtil.dpToPxInt(16),
                            DimenUtil.dpToPxInt(8),
                            0
                        )
                    } else {
                        outRect.set(
                            DimenUtil.dpToPxInt(8),
                            DimenUtil.dpToPxInt(16),
                            DimenUtil.dpToPxInt(20),
                            0
                        )
                    }
                }
                is BookLikeItemModel -> {
                    // Single-column rows take a 12dp top gap with no side insets, and
                    // BookListItemModel below does the same.
                    outRect.set(
                        0,
                        DimenUtil.dpToPxInt(12),
                        0,
                        0
                    )
                }
                is BookListItemModel -> {
                    outRect.set(
                        0,
                        DimenUtil.dpToPxInt(12),
                        0,
                        0
                    )
                }
                is BookGridItemModel -> {
                    // The fractional dp values keep all three cells equal in width. Each gives up
                    // about 26.67dp horizontally: 20 + 6.67, 13.33 + 13.33, or 6.67 + 20. Both
                    // gutters add up to 6.67 + 13.33 = 20dp, equal to the outer edges.
                    when (item.realPos % 3) {
                        0 -> {
                            outRect.set(
                                DimenUtil.dpToPxInt(20),
                                DimenUtil.dpToPxInt(12),
                                DimenUtils.dpToPx(6.6666665f).toInt(),
                                0
                            )
                        }
                        1 -> {
                            outRect.set(
                                DimenUtils.dpToPx(13.333333f).toInt(),
                                DimenUtil.dpToPxInt(12),
                                DimenUtils.dpToPx(13.333333f).toInt(),
                                0
                            )
                        }
                        else -> {
                            outRect.set(
                                DimenUtils.dpToPx(6.6666665f).toInt(),
                                DimenUtil.dpToPxInt(12),
                                DimenUtil.dpToPxInt(20),
                                0
                            )
                        }
                    }

                }
                is BookGridSmallItemModel -> {
                    // Each of the four cells loses 22dp horizontally: 20+2, 14+8, 8+14, 2+20. The
                    // gutters come to 2+14, 8+8 and 14+2, all 16dp. A negative realPos gives a
                    // negative remainder, which matches no branch and leaves outRect unchanged.
                    when (item.realPos % 4) {
                        0 -> {
                            outRect.set(
                                DimenUtil.dpToPxInt(20),
                                DimenUtil.dpToPxInt(12),
                                DimenUtils.dpToPx(2f).toInt(),
                                0
                            )
                        }
                        1 -> {
                            outRect.set(
                                DimenUtils.dpToPx(14f).toInt(),
                                DimenUtil.dpToPxInt(12),
                                DimenUtil.dpToPxInt(8),
                                0
                            )
                        }
                        2 -> {
                            outRect.set(
                                DimenUtil.dpToPxInt(8),
                                DimenUtil.dpToPxInt(12),
                                DimenUtils.dpToPx(14f).toInt(),
                                0
                            )
                        }
                        3 -> {
                            outRect.set(
                                DimenUtils.dpToPx(2f).toInt(),
                                DimenUtil.dpToPxInt(12),
                                DimenUtil.dpToPxInt(20),
                                0
                            )
                        }
                    }
                }
                else -> {
                    outRect.setEmpty()
                }
            }
        } else {
            // The offsets depend on Epoxy models, so a different adapter gets no spacing.
            outRect.setEmpty()
        }
    }

}
