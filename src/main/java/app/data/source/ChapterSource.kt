/*
 * Declares one call that turns a book and chapter id pair into a Single of ShareInfo.
 */
package app.data.source

import app.book.model.ShareInfo
import io.reactivex.Single

interface ChapterSource {
    fun getChapter(bookId: Int, chapterId: Int): Single<ShareInfo>
}
