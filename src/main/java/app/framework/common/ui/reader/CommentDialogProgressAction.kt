/*
 * Forwards the book id, chapter position and paragraph position from the comment dialog unchanged
 * to the reader view model's progress save.
 */
package app.framework.common.ui.reader

/** Save reading progress reported by the comment dialog. */
internal class CommentDialogProgressAction(
    private val fragment: ReaderFragment,
) : (Int, Int, Int) -> Unit {
    override fun invoke(bookId: Int, chapterPosition: Int, paragraphPosition: Int) {
        fragment.readerViewModel.saveProgress(
            bookId,
            chapterPosition,
            paragraphPosition,
        )
    }
}
