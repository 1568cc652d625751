/*
 * Sets each home list item's spacing from its Epoxy model class and, for multi-column rows, from
 * the model's realPos rather than its adapter position. The top gap is 16 dp for the two-column
 * items and 12 dp for full-width and grid items. The bottom is always 0. Unlisted models get no
 * offset. The side offsets are split so that every cell in a row gives up the same width and the
 * gaps between cells are even.
 */
package app.framework.common.ui.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.BookListLiteItemModel
import app.framework.common.ui.home.epoxy_models.BookLikeItemModel
import app.framework.common.ui.home.epoxy_models.HomeBannerItemWithoutTextModel
import app.framework.common.ui.home.epoxy_models.TitleItemModel
import app.framework.common.ui.home.epoxy_models.TitleLikeItem_
import app.framework.common.ui.home.epoxy_models.TopicStreamerItemModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import app.ui.DimenUtils
import app.shape.DimenUtil

class HomeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // This is NO_POSITION when the view has no adapter position. That case falls to the zero
        // rect at the end.
        val p = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // Only an EpoxyControllerAdapter can return the model, so any other adapter gets no
        // offsets.
        if (adapter is EpoxyControllerAdapter && p != RecyclerView.NO_POSITION) {

            val model = adapter.getModelAtPosition(p)
            when (model) {
                is TopicStreamerItemModel -> {
                    // Two columns, with an even realPos as the left cell. The outer edge is 20 dp
                    // and the inner edge 10 dp, so each cell gives up 30 dp and the gap between
                    // cells is 10 + 10 = 20 dp.
                    if (model.realPos % 2 == 0) {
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
                    // This is the same two-column split with an 8 dp inner edge: 28 dp per cell
                    // and a 16 dp gap.
                    if (model.realPos % 2 == 0) {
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
                    // List rows span the full width, with no side inset and 12 dp above.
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
                    // Three columns, with left/right insets of 20/6.67, 13.33/13.33 and 6.67/20
                    // dp. Each cell gives up 26.67 dp, and both gaps are 6.67 + 13.33 = 20 dp. The
                    // fractional values go through DimenUtils.dpToPx and toInt, which drops the
                    // fractional pixel.
                    when (model.realPos % 3) {
                        0 -> {
                            outRect.set(
                                DimenUtil.dpToPxInt(20),
                                DimenUtil.dpToPxInt(12),
                                DimenUtils.dpToPx(6.6666667f).toInt(),
                                0
                            )
                        }
                        1 -> {
                            outRect.set(
                                DimenUtils.dpToPx(13.3333333f).toInt(),
                                DimenUtil.dpToPxInt(12),
                                DimenUtils.dpToPx(13.3333333f).toInt(),
                                0
                            )
                        }
                        else -> {
                            outRect.set(
                                DimenUtils.dpToPx(6.6666667f).toInt(),
                                DimenUtil.dpToPxInt(12),
                                DimenUtil.dpToPxInt(20),
                                0
                            )
                        }
                    }
                }

                is BookGridSmallItemModel -> {
                    // Four columns, with left/right insets of 20/2, 14/8, 8/14 and 2/20 dp. Each
                    // cell gives up 22 dp, and every gap between neighbours is 16 dp (2 + 14, 8 +
                    // 8, 14 + 2).
                    when (model.realPos % 4) {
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

                is HomeBannerItemWithoutTextModel -> {
                    // Banner and title rows take the same top-only 12 dp gap as list rows, because
                    // dpToPxInt(0) leaves no side inset.
                    outRect.set(
                        DimenUtil.dpToPxInt(0),
                        DimenUtil.dpToPxInt(12),
                        DimenUtil.dpToPxInt(0),
                        0
                    )
                }

                is TitleItemModel -> {
                    outRect.set(
                        DimenUtil.dpToPxInt(0),
                        DimenUtil.dpToPxInt(12),
                        DimenUtil.dpToPxInt(0),
                        0
                    )
                }

                is TitleLikeItem_ -> {
                    outRect.set(
                        DimenUtil.dpToPxInt(0),
                        DimenUtil.dpToPxInt(12),
                        DimenUtil.dpToPxInt(0),
                        0
                    )
                }

                else -> {
                    // Any other model class gets a zero rect, just like a non-Epoxy adapter or a
                    // missing position in the outer else.
                    outRect.setEmpty()
                }
            }
        } else {
            outRect.setEmpty()
        }
    }
}
