package app.chapter

import app.chapter.model.PrefersItem
import preference.SectionsResult
import io.reactivex.Single

/**
 * Fetching takes a book id. Storing takes PrefersItem values, not a SectionsResult.
 */
interface ChapterSource {
    fun fetchChapters(bookId: Int): Single<SectionsResult>
    fun storeChapters(result: List<PrefersItem>)

    /** Sends the chosen preference ids, all in one request. */
    fun sendPrefers(prefers: IntArray): Single<SectionsResult>
}
