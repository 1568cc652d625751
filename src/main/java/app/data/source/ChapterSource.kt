package app.data.source

import app.book.model.ShareInfo
import io.reactivex.Single as r_2

interface ChapterSource {
    /**
     * Both ids are required Ints, with no null or default.
     */
    fun getChapter(bookId: Int, chapterId: Int): r_2<ShareInfo>
}
