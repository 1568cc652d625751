package app.framework.common.ui.library

import android.view.View
import app.framework.common.BaseFragment.Companion.requireLoginFrom
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import com.storyteller.app.R
import group.deny.app.analytics.AnalyticsTracker
import app.book.model.ExtendBookShelf
import app.update.SharedUtils

/**
 * Move-out guard in the book info overflow menu.
 */
internal class BookInfoMoveOutGuard(
    private val fragment: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : Function1<ExtendBookShelf, Unit> {

    override fun invoke(item: ExtendBookShelf) {
        // Same drag-disabled check as the migration guard, with the same message.
        if (fragment.isDragDisabled) {
            com.bumptech.glide.f_2.w(dialog.requireContext(), dialog.getString(R.string.library_book_migration_full))
        } else {
            requireLoginFrom(fragment, sourcePage = "library") {
                // Captured before the move is started, for the cleanup below.
                val folderName = item.bookShelf.folderName
                // Moves only this one book, and the subscription is added to the view model's
                // disposables.
                io.reactivex.Completable.fromAction(
                    MoveBooksToFolderTask(
                        fragment.viewModel,
                        SharedUtils.linkedSetOf(item.bookShelf.bookId.toInt()),
                        false
                    )
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnComplete(FlagPublishRunnable(fragment.viewModel, 0))
                    .subscribe {
                        // The adapter is refreshed and checked on the main thread once the move
                        // has finished.
                        fragment.mBinding.bgFolderView.post {
                            fragment.folderBooksAdapter.notifyDataSetChanged()
                            // If the moved book was the open folder's last one (the list is not refreshed for a
                            // folder that is gone), the folder view is hidden, the current
                            // folder name is cleared, and the deferred action runs for the old name.
                            if (fragment.folderBooksAdapter.getData().all { (it as ExtendBookShelf).bookShelf.bookId == item.bookShelf.bookId }) {
                                fragment.mBinding.bgFolderView.setVisibility(View.GONE)
                                fragment.folderName = ""
                                io.reactivex.Completable.fromAction(DeferredActionRunnable(fragment.viewModel, folderName, 0))
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .subscribe()
                                    .let { fragment.viewModel.disposables.add(it) }
                            }
                        }
                    }
                    .let { fragment.viewModel.disposables.add(it) }
                // Logged only inside the login-required block.
                AnalyticsTracker.mFbLogger.logEvent("lib_dia_menu_move_out", null)
                AnalyticsTracker.mAnalytics.logLibraryMenuMoveOut()
            }
        }
    }
}
