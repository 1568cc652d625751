package app.framework.common.ui.reader

import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment

/** Display paragraph comment list for selected paragraph. */
internal class ShowCommentDialogAction(
    private val fragment: ReaderFragment,
    private val indexOfParagraph: Int,
) : (() -> Unit) {
    override fun invoke() {
        // Chapter id and code are read when invoked, so they follow the current chapter.
        CommentFloatFragment.Companion.newInstance(
            5,
            fragment.bookId,
            fragment.readerViewModel.getCurrentChapter().id,
            fragment.readerViewModel.getCurrentChapter().chapterCode,
            indexOfParagraph
        ).apply {
            // Progress reported by the dialog is saved through CommentDialogProgressAction.
            countChangedListener = CommentDialogProgressAction(fragment)
        }.show(fragment.childFragmentManager, "ParagraphCommentsLongListDialog")
    }
}
