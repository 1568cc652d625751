/*
 * Handles clicks on items of the style-six popup list. Type 1 on a book opens its detail page and
 * closes the popup, and type 12 on a book adds it to the wishlist and triggers a reload of the
 * list. Every click, whatever its type or data, ends with a popup click event.
 */
package app.framework.common.view.actiondialog

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.book.model.Book
import androidx.core.os.bundleOf
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.schedulers.Schedulers

class ItemClickListener(
    private val dialog: DialogType6
) : EpoxyOnItemClickListener {
    override fun onClick(type: Int, data: Any?, desc: String?, itemSensorData: ItemSensorData?) {
        when (type) {
            1 -> {
                if (data is Book) {
                    val eventId = dialog.mActionDetail.actionId.toString()
                    AnalyticsTracker.mFbLogger.logEvent(
                        "event_dialog_click",
                        bundleOf("position" to dialog.page, "event_id" to eventId)
                    )
                    BookDetailActivity.start(dialog.requireContext(), data.id.toString(), "popup")
                    dialog.dismiss()
                }
            }
            12 -> {
                if (data is Book) {
                    val viewModel = dialog.viewModel
                    // Completion fires on the io scheduler and emits true into clickSubject, which
                    // DialogType6 moves to the main thread before reloading. The subscription
                    // belongs to the view model's disposables, not the fragment's.
                    val disposable = viewModel.repository.addToWishlist(data.id)
                        .subscribeOn(Schedulers.io())
                        .doOnComplete { viewModel.clickSubject.onNext(true) }
                        .subscribe()
                    viewModel.disposables.add(disposable)
                    AnalyticsTracker.trackAddWishlist(data.id.toString())
                    SensorsAnalytics.trackAddToLibrary(data.id.toString(), data.sectionId.toString(), true, "0")
                }
            }
        }

        dialog.mActionDetail.let {
            SensorsAnalytics.trackPopupClick(it.actionId.toString(), "1", it.popPosition, it.eventId, it.groupId)
        }
    }
}
