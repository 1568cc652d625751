/*
 * Receives unlock events from the page view and turns each into a fragment action: a payment
 * dialog, a chapter reload, a login prompt, a chapter-list refresh or the download screen. The
 * handlers share fragment state such as the pending chapter id and the loading indicator.
 */
package app.framework.common.ui.reader

import android.content.Intent
import app.framework.common.ui.download.ActionRunnable
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import group.deny.app.reader.BookPageView2

/** Listener to handle chapter unlock actions from the page view. */
class InitPageViewUnlockListener(private val fragment: ReaderFragment) : BookPageView2.UnlockChapterListener {
    override fun onUnlockAction() {
        val coinData = PaymentDialogFragment.newInstance(
            source = fragment.bookId.toString(),
            sourcePage = "reader"
        )
        // When the payment dialog is dismissed, OnClickGetCoinsAction decides whether to offer a
        // retain dialog. The retain view model is reset right after the payment dialog is shown.
        coinData.onDismiss = OnClickGetCoinsAction(fragment)
        coinData.show(fragment.childFragmentManager, "PaymentDialogFragment")
        fragment.retainViewModel.reset()
    }

    override fun onUnlockToggled(nextChapterId: Int, isNightChecked: Boolean) {
        // One checkbox value drives both the view model's setNightMode and the fragment's
        // autoUnlock flag. The next chapter then loads with zero delay.
        fragment.readerViewModel.setNightMode(isNightChecked)
        fragment.autoUnlock = isNightChecked
        fragment.isUserFetchChapter = true
        fragment.setLoading(true)
        fragment.readerViewModel.loadChapterWithDelay(nextChapterId, 0L, true)
    }

    override fun onUnlockCancel() {
        fragment.openLogin()
    }

    override fun onUnlockPageClicked(nextChapterId: Int) {
        // The pending chapter id is set before the refresh starts. ActionRunnable(viewModel, 2)
        // runs only when the refresh completes, not when it fails.
        fragment.pendingChapterId = nextChapterId
        fragment.setLoading(true)
        val viewModel = fragment.readerViewModel
        val disposable = viewModel.chapterRepository.refreshChapters(viewModel.bookId)
            .doOnComplete(ActionRunnable(viewModel, 2))
            .subscribe()
        viewModel.disposables.add(disposable)
    }

    override fun onUnlockChapter(nextChapterId: Int) {
        // Loading is cleared and the pending chapter is stored before the download screen
        // launches. The fragment's result launcher gets the book id, the starting chapter and the
        // book name shown in the header.
        fragment.setLoading(false)
        fragment.pendingChapterId = nextChapterId
        val launcher = fragment.chapterDownloadLauncher
        val intent = Intent(fragment.requireContext(), ChapterDownloadActivity::class.java)
        intent.putExtra("book_id", fragment.bookId)
        intent.putExtra("begin_chapter_id", nextChapterId)
        intent.putExtra("book_name", fragment.binding!!.readerBookName.text.toString())
        launcher.launch(intent)
    }
}
