/*
 * When run from the back-press dialog, this queues background work that adds the current book to
 * the shelf. It then logs the add to three analytics channels and finishes the dialog's activity.
 */
package app.framework.common.ui.reader

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.framework.common.ui.settings.CommonTwoDialog
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import work.WorkManagerHolder as WorkScheduler

/** Handle add-to-shelf action from back press dialog. */
internal class BackPressAddToShelfAction(
    private val fragment: ReaderFragment,
    private val dialog: CommonTwoDialog,
) : () -> Unit {
    override fun invoke() {
        val data = workDataOf("book_id" to fragment.bookId)
        // The work name includes the book id and uses REPLACE, so a repeat tap for the same book
        // replaces its queued request instead of adding another.
        WorkScheduler.workManager.beginUniqueWork(
            "AddToBookshelfWorker_${fragment.bookId}", ExistingWorkPolicy.REPLACE,
            WorkScheduler.createRequest("AddToBookshelfWorker", data) as OneTimeWorkRequest
        ).enqueue()
        val bookId = fragment.bookId.toString()
        AnalyticsTracker.logFbAddToWishlist(bookId)
        AnalyticsTracker.mAnalytics.updateAddToShelfFromReader()
        SensorsAnalytics.trackAddToLibrary(
            fragment.bookId.toString(),
            fragment.readerViewModel.getCurrentReadInfo()?.status.toString(),
            true,
            "3"
        )
        // If the dialog is no longer attached, activity is null and the screen stays open.
        dialog.activity?.finish()
    }
}
