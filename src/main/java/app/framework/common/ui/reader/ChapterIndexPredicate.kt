/*
 * Matches chapters whose id equals the chapterId given at construction.
 */
package app.framework.common.ui.reader

import app.book.model.Chapter

internal class ChapterIndexPredicate(
    private val chapterId: Int
): (Chapter) -> Boolean {

    override fun invoke(chapter: Chapter): Boolean {
        return chapter.id == chapterId
    }
}
