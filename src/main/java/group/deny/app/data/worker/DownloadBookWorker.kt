/*
 * Downloads a book's chapters in the background as a WorkManager job. doWork reads the book id and
 * two flags from the input data, then loads the chapter list, the purchase info and the ids
 * already cached, all through blocking repository calls. It queues the chapters not yet cached and
 * fetches them one at a time, publishing progress as it goes. Any exception turns the whole run
 * into a failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.state.AppState
import com.elritix.data.BookDataRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class DownloadBookWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // A missing id falls back to -1, which is passed to the repository unchanged.
            val bookId = inputData.getInt(BOOK_ID, -1)
            val ignoreCache = inputData.getBoolean(IGNORE_CACHE, false)
            val subscribeOnly = inputData.getBoolean(SUBSCRIBE_ONLY, false)
            val bookRepository = AppState.getBookRepository() as BookDataRepository
            val catalog = bookRepository.getBookChaptersPage(bookId, false).blockingGet()
            val chapterPurchaseInfo = bookRepository.getBookDetail(bookId).blockingGet()
            // Cached ids are held as strings, so each chapter id below is compared in its toString
            // form.
            val downloadedChapterIdSet = bookRepository.getCachedChapterIds(bookId).blockingFirst()

            val downloadList = mutableListOf<Int>()
            // With autoBuy on, every uncached chapter in the catalog is queued, whatever its vip
            // value.
            if (chapterPurchaseInfo.autoBuy) {
                downloadList.addAll(
                    catalog.filter { chapter ->
                        !downloadedChapterIdSet.contains(chapter.id.toString())
                    }.map { it.id }
                )
            } else {
                // Without autoBuy, free chapters (vip == 0) are queued unless subscribeOnly is
                // set.
                if (!subscribeOnly) {
                    downloadList.addAll(
                        catalog
                            .filter { it.vip == 0 }
                            .filter { chapter ->
                                !downloadedChapterIdSet.contains(chapter.id.toString())
                            }
                            .map { it.id }
                    )
                }
                // The chapter ids from the book detail are queued whether or not subscribeOnly is
                // set.
                downloadList.addAll(
                    chapterPurchaseInfo.chapterIds.filter { chapterId ->
                        !downloadedChapterIdSet.contains(chapterId.toString())
                    }
                )
            }
            // With an empty list the loop never runs, so there is no division by zero and no
            // progress is reported.
            val totalCount = downloadList.size
            for ((index, chapterId) in downloadList.withIndex()) {
                // A stopped worker (replaced by a newer download of the book) fetches no more.
                if (isStopped) break
                bookRepository.getChapterDetailNew(bookId, chapterId, ignoreCache, false)
                    .doOnSuccess {
                        // Report progress after each chapter is fetched
                        runBlocking {
                            // Progress is (index + 1) / total, set after that chapter is fetched, so it
                            // reaches 1 on the last: with 4 chapters it reports 0.25, 0.5, 0.75, 1.
                            setProgress(
                                workDataOf(
                                    DOWNLOAD_PROGRESS to (index + 1).toFloat() / totalCount
                                )
                            )
                        }
                    }
                    .blockingGet()
            }
            Result.success()
        } catch (e: Exception) {
            // One failed chapter ends the run, and no later chapters are fetched.
            Result.failure()
        }
    }

    /**
     * These keys name the worker's input data and its progress data.
     */
    companion object {

        const val BOOK_ID = "book_id"

        const val IGNORE_CACHE = "ignore_cache"

        const val SUBSCRIBE_ONLY = "subscribe_only"

        const val DOWNLOAD_PROGRESS = "download_progress"
    }
}
