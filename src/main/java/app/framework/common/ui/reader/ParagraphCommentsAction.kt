/*
 * Passes the book id, chapter id and paragraph index straight to the reader view model's progress
 * save, with no checks.
 */
package app.framework.common.ui.reader

/** Save paragraph reading progress. */
internal class ParagraphCommentsAction(private val fragment: ReaderFragment) : (Int, Int, Int) ->
Unit {
    override fun invoke(bookId: Int, chapterId: Int, paragraphIndex: Int) {
        fragment.readerViewModel.saveProgress(bookId, chapterId, paragraphIndex)
    }
}
