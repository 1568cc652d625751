/*
 * Jumps the reader to a saved read-log entry: shows loading, marks that chapter pending, then
 * loads it at the logged position.
 */
package app.framework.common.ui.reader

import app.book.model.ReadLog

internal class ShowReadLogAction(
    private val fragment: ReaderFragment,
    private val log: ReadLog,
) : () -> Unit {
    override fun invoke() {
        fragment.setLoading(true)
        fragment.pendingChapterId = log.chapterId
        fragment.readerViewModel.loadChapterWithDelay(log.chapterId, log.position.toLong(), false)
    }
}
