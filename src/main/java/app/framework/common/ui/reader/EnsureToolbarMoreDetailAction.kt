package app.framework.common.ui.reader

import app.framework.common.ui.bookdetail.BookDetailActivity

/** Open book detail from more menu, then toggle the reader bars. */
internal class EnsureToolbarMoreDetailAction(
    private val dialog: ReaderMoreDialog,
    private val fragment: ReaderFragment,
) : () -> Unit {
    override fun invoke() {
        // The context comes from the dialog; "reader" is passed as the source.
        BookDetailActivity.start(
            dialog.requireContext(), fragment.bookId.toString(), "reader"
        )
        // Bars toggle after the activity is started.
        fragment.toggleBars()
    }
}
