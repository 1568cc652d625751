/*
 * Opens the chapter download screen for this book. It starts at the chapter the view model reports
 * as current and passes the fragment's current title.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.download.ChapterDownloadActivity

/** Start download flow from reader toolbar. */
internal class EnsureToolbarDownloadAction(private val fragment: ReaderFragment) : () -> Unit {
    override fun invoke() {
        ChapterDownloadActivity.Companion.start(
            fragment.requireContext(), fragment.bookId,
            fragment.readerViewModel.getCurrentChapter().id,
            fragment.currentTitle
        )
    }
}
