package app.framework.common.ui.reader

import app.framework.common.ui.bookdetail.BookReportDialog

/** Open report dialog from more menu, then toggle the reader bars. */
internal class EnsureToolbarMoreReportAction(
    private val dialog: ReaderMoreDialog,
    private val fragment: ReaderFragment,
) : () -> Unit {
    override fun invoke() {
        BookReportDialog.newInstance().apply {
            // The chosen type goes to EnsureToolbarMoreChapterAction, which reports the current
            // chapter.
            onTypeSelected = EnsureToolbarMoreChapterAction(fragment)
        }.show(dialog.parentFragmentManager, null)
        // Bars toggle right after show, without waiting for the dialog to close.
        fragment.toggleBars()
    }
}
