/*
 * Runs SessionRepository over an AppDatabaseHolder on the application context. All database work
 * runs inside offMain, because the holder's Room database refuses the main thread. saveBook
 * compares an incoming book with the stored row: the same chapter time and title return the stored
 * row, and changed chapter details mark it updated and store it. addReadTime adds to the
 * downloaded chapter count of one book and user.
 */
package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.book.entity.BookEntity
import app.book.entity.DownloadEntity
import app.db.migration.AppDatabaseHolder
import app.session.SessionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppClassesRunner::class)
class SessionRepositoryTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    // Room refuses the main thread, and AppDatabaseHolder does not allow it.
    private fun <T> offMain(block: () -> T): T {
        // Holds either the block's value or its exception, so the calling thread can rethrow it.
        // join makes the worker's write visible here.
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(block) }
        thread.start()
        thread.join()
        // getOrThrow rethrows a failed assertion from the worker thread, so the test fails instead
        // of passing unnoticed.
        return result!!.getOrThrow()
    }

    @Test
    fun saveBookMarksANewerBookWithMoreChaptersAsUpdated() {
        val holder = AppDatabaseHolder(context)
        val repository = SessionRepository(holder)
        offMain {
            holder.database.bookDao().insertBook(
                BookEntity(bookId = 5, chapterCount = 10, lastChapterTitle = "Ch 10", chapterUpdateTime = 100, chapterLatestUpdate = 90)
            )
            // Same chapter time and title: the stored book comes back, not yet updated.
            val same = repository.saveBook(BookEntity(bookId = 5, chapterCount = 10, lastChapterTitle = "Ch 10", chapterUpdateTime = 100))
            assertFalse(same.bookUpdateState)
            // 90 comes from the inserted row, not the incoming book, which confirms the stored row
            // was returned.
            assertEquals(90L, same.chapterLatestUpdate)

            val merged = repository.saveBook(
                BookEntity(bookId = 5, chapterCount = 12, lastChapterTitle = "Ch 12", chapterUpdateTime = 200, chapterLatestUpdate = 0)
            )
            assertTrue(merged.bookUpdateState)
            // chapterLatestUpdate is the stored row's; the save time is in seconds.
            assertEquals(0L, merged.chapterLatestUpdate)
            val stored = holder.database.bookDao().getBook(5)
            assertTrue(stored.bookUpdateState)
            assertEquals(12, stored.chapterCount)
            // bookUpdateTime is set at save time in epoch seconds. It must lie between 1 and the
            // current second.
            assertTrue(stored.bookUpdateTime in 1L..System.currentTimeMillis() / 1000L)
        }
    }

    @Test
    fun addReadTimeAddsToTheDownloadedCountAndKeepsTheRestWhenTheTotalIsBehind() {
        val holder = AppDatabaseHolder(context)
        val repository = SessionRepository(holder)
        offMain {
            val downloads = holder.database.downloadDao()
            downloads.insert(DownloadEntity(userId = 2, bookId = 8, downloadedChapterNum = 300, downloadingChapterNum = 7))
            // Starting from 300, the call gives 300 + 20 = 320 downloaded and state 1.
            // downloadingChapterNum becomes 120, which is 420 less the 300 stored before the call.
            repository.addReadTime(8, 2, 1, 20, 420)
            var row = downloads.getDownload(8, 2)
            assertEquals(1, row.downloadState)
            assertEquals(320, row.downloadedChapterNum)
            assertEquals(120, row.downloadingChapterNum)
            // A total below the stored count keeps the previous number.
            repository.addReadTime(8, 2, 1, 5, 250)
            row = downloads.getDownload(8, 2)
            // 320 + 5 gives 325. 250 is below that, so the 120 stays.
            assertEquals(325, row.downloadedChapterNum)
            assertEquals(120, row.downloadingChapterNum)
            // No row for another user: nothing is written.
            repository.addReadTime(8, 3, 1, 5, 0)
            // User 3 has no row for book 8, and addReadTime created none.
            assertSame(null, downloads.getDownload(8, 3))
        }
    }
}
