/*
 * Fills an Epoxy controller with one recommendation item per book in a Recommend and wires each
 * item's click and visibility callbacks to the fragment. A click builds the pager info for the
 * whole recommend list, caches it under the recommend id and opens the detail screen. Visibility
 * changes go to saViewModel as book or recommend reports.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.library.epoxy.LibraryRecommendItemModel
import com.airbnb.epoxy.EpoxyController
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.Recommend

private class RecommendModelsBuilder(
    private val recommend: Recommend,
    private val owner: LibraryFragment
) : (EpoxyController) -> Unit {
    override fun invoke(withModels: EpoxyController) {
        // Ids use the index: three books give "libraryRecommendItem 0" to "libraryRecommendItem
        // 2". The same index fills both position fields of ItemSensorData.
        recommend.data.forEachIndexed { index, book ->
            withModels.add(
                LibraryRecommendItemModel()
                    .idText("libraryRecommendItem $index")
                    .book(book)
                    .sensorData(
                        ItemSensorData(
                            book.id.toString(),
                            index,
                            index,
                            0,
                            recommend.id.toString()
                        )
                    )
                    .recommend(recommend)
                    .listener { clickedBook, clickedRecommend ->
                        owner.shelfData = BookDetailViewPagerInfo(
                            bookId = clickedBook.id.toString(),
                            topBooks = clickedRecommend.data.map {
                                // Pager entries come from the recommend the item passes back, with
                                // an empty cover when none is set.
                                BookDetailTopBook(it.cover?.vert ?: "", it.id, totalPv = it.totalPv)
                            }
                        )
                        // Cached before the activity starts, keyed by the recommend id that is
                        // also passed to it.
                        DetailCache.put(clickedRecommend.id.toString(), owner.shelfData)
                        BookDetailActivity.start(
                            owner.requireContext(),
                            clickedBook.id.toString(),
                            "library",
                            clickedRecommend.id
                        )
                        SensorsAnalytics.trackItemClickShort(
                            index,
                            index,
                            clickedRecommend.id.toString(),
                            "library",
                            clickedBook.id.toString()
                        )
                    }
                    .visibleChangeListener { visible, sensorData ->
                        val viewModel = owner.saViewModel
                        viewModel.reportBook(visible, "library", sensorData)
                    }
                    .fullVisibleChangeListener { visible, _, recommendId ->
                        val viewModel = owner.saViewModel
                        // The second argument is ignored; only the visibility and the recommend id
                        // are reported.
                        viewModel.reportRecommend(visible, recommendId, "library", 0)
                    } as LibraryRecommendItemModel
            )
        }
    }
}
