package app.framework.common.ui.reader

import com.bumptech.glide.f_2
import com.storyteller.app.R

/** Confirm the issue report and submit it with the selected text. */
internal class ShowIssueDialogAction(
    private val fragment: ReaderFragment,
    private val selectionText: String,
    private val indexOfParagraph: Int,
) : (Int, String) -> Unit {
    override fun invoke(type: Int, content: String) {
        // The success message shows before the request is sent, whatever its outcome.
        f_2.w(fragment.requireContext(), fragment.getString(R.string.report_issue_success))
        val issueViewModel = fragment.issueViewModel
        val bookId = fragment.bookId
        val chapterId = fragment.readerViewModel.getCurrentChapter().id
        // The selected text is sent; PageSizePairEmitter runs only on success, with type and
        // paragraph index.
        val disposable = issueViewModel.repository.saveReadRecord(bookId, chapterId, type, content, selectionText)
            .doOnSuccess(PageSizePairEmitter(issueViewModel, type, indexOfParagraph))
            .subscribe()
        issueViewModel.disposables.add(disposable)
    }
}
