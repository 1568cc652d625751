/*
 * Downloads a chosen range of a book's chapters in the background as a WorkManager coroutine
 * worker, and reports progress in a custom notification. doWork reads the book id and the chapter
 * range from the input data and drops chapters already downloaded. It then adds the book to the
 * shelf and fetches each remaining chapter in turn, blocking on the repository's Rx calls.
 * Progress is kept in completedCount and downloadedIds, which every exit path writes back through
 * updateDownloadRecord and updateBookProgress. Stopping goes through the static downloadStatus,
 * which the cancel receiver and the download screens set and the loop reads before each chapter;
 * showDownloadNotification must run before any progress update, because the updates edit the views
 * and Notification it builds.
 */
package group.deny.app.data.worker

import com.elritix.common.exception.ResolvedErrorException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import com.storyteller.app.R
import com.elritix.data.BookshelfRepository as BookShelfRepository
import kotlin.jvm.internal.q_2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import app.book.model.Chapter
import app.book.model.Download
import com.elritix.data.BookDataRepository
import app.state.AppState
import androidx.core.app.NotificationCompat

/**
 * downloadStatus and downloadedBookId live in the companion object and are shared by every
 * instance, so they always describe whichever download started last.
 */
class DownloadChaptersWorkerNovelCat(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private val mNotificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * These four are built on the first showDownloadNotification call and kept, so later progress
     * updates and showFinishedNotification edit the same views and re-post the same Notification
     * object.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    private var notificationViews: RemoteViews? = null
    private var smallNotificationViews: RemoteViews? = null
    private var cancelReceiver: CancelReceiver? = null
    /**
     * Counts chapters fetched successfully in this run only, and is written as the progress count
     * on every exit.
     */
    private var completedCount = 0
    /**
     * Holds ids already stored before this run plus those fetched now. LinkedHashSet keeps
     * insertion order and ignores duplicates, and its list is what updateDownloadRecord saves.
     */
    private val downloadedIds = LinkedHashSet<Int>()
    override suspend fun doWork(): Result = coroutineScope {
        // Missing keys fall back to defaults. A start or end id not found in the catalog widens
        // the range to the catalog's first or last chapter, as rangeChapters shows.
        val id = inputData.getInt("book_id", -1)
        val bookName = inputData.getString("book_name") ?: ""
        val count = inputData.getInt("count", 0)
        val endChapterId = inputData.getInt("end_chapter_id", 0)
        val startChapterId = inputData.getInt("start_chapter_id", 0)
        // Set before anything else, so the notification id and the bookId getter refer to this
        // book even if the run exits early.
        downloadedBookId = id
        val repo = AppState.getBookRepository() as BookDataRepository
        val r =  AppState.getCategoryRepository() as BookShelfRepository
        try {
            // With no stored download entry for the book there is nothing to do, and the run ends
            // as success without touching the record.
            val bookInfo = repo.getDownload(id)?.let { q_2.B(it) }
            if (bookInfo == null) {
                return@coroutineScope Result.success()
            }

            val catalog = repo.getBookChaptersPage(id, false).blockingGet() as (List<Chapter>)
            val startIndex = catalog.indexOfFirst { it.id == startChapterId }
            val endIndex = catalog.indexOfFirst { it.id == endChapterId }
            // subList's end is exclusive, hence the +1. With 10 chapters, a start id not found
            // (index 0) and the end at index 4 give subList(0, 5), five chapters. An empty catalog
            // gives subList(0, 0), an empty range.
            val rangeChapters =
                catalog.subList(startIndex.coerceAtLeast(0), (if (endIndex < 0) catalog.size - 1 else endIndex) + 1)
            val bookDetail =
                repo.getBookDetail(id).blockingGet()
            // Already stored chapters are seeded into downloadedIds so the saved record keeps
            // them, and they are filtered out of the fetch list below.
            val downloadedChapterList = repo.getDownloadedChapters(id)
            downloadedIds.addAll(downloadedChapterList)

            val downloadChapterIdList = arrayListOf<Int>()
            val shouldDownloadChapterList = rangeChapters.filter { !downloadedChapterList.contains(it.id)}
            downloadChapterIdList.addAll(shouldDownloadChapterList.map { it.id })
            val totalSize = downloadChapterIdList.size
            // The book is marked as downloading before it is known whether any chapter is left.
            // With totalSize 0, the code after the if block at once rewrites progress with status
            // 0 and count 0.
            repo.updateBookProgress(id, Download.DOWNLOADING, 0)

            if (totalSize > 0){
                // Reset because the value is static and may still hold 2 or 6 from an earlier
                // download, which would end this loop before its first chapter.
                downloadStatus = 0
                completedCount = 0
                cancelReceiver = CancelReceiver()
                val intentFilter = IntentFilter()
                intentFilter.addAction("cancel_notification_click")
                // Registered only here, so cancelReceiver stays null when nothing needs
                // downloading. Each later exit from this branch unregisters it.
                applicationContext.registerReceiver(cancelReceiver,intentFilter)
                val defaultCurr = applicationContext.getString(R.string.download_page_notification_ing)
                val currDesc = String.format(defaultCurr, bookName)
                showDownloadNotification(currDesc,id)
                // A book not yet on the shelf (an empty result) is added before any chapter is
                // fetched.
                val bookShelf = r.isInShelf(id).blockingGet()
                if (bookShelf.isEmpty())
                r.addBookShelf(id).blockingAwait()

                // Fraction of the range at which the next notification refresh happens; the check
                // in doOnSuccess raises it by 0.1 after each refresh.
                var processIndex = 0.0f
                for ((index, i) in downloadChapterIdList.withIndex()) {

                    // 6 is set by the notification's cancel button
                    when {
                        // Checked once before each chapter, so a cancel takes effect only after
                        // the current chapter request returns. Both branches save what has
                        // finished so far and unregister the receiver before returning. A worker
                        // that the system stopped ends as status 2 does.
                        isStopped || downloadStatus == 2 -> {
                            mNotificationManager.cancel(downloadedBookId)
                            repo.updateDownloadRecord(id,downloadedIds.toList())
                            repo.updateBookProgress(id, 0, completedCount)
                            cancelReceiver?.let { applicationContext.unregisterReceiver(it) }
                            return@coroutineScope Result.success()
                        }
                        downloadStatus == 6 -> {
                            mNotificationManager.cancel(downloadedBookId)
                            repo.updateDownloadRecord(id,downloadedIds.toList())
                            repo.updateBookProgress(id, 0, completedCount)
                            repo.clearDownloadRecords()
                            cancelReceiver?.let { applicationContext.unregisterReceiver(it) }
                            return@coroutineScope Result.failure()
                        }
                    }
                    // One-based position used for the progress bar, so it counts chapters tried,
                    // failed ones included, rather than completedCount.
                    val currentProgress = (index + 1)

                    // blockingGet on the Completable returns the error, or null on success,
                    // instead of throwing it. A failed chapter therefore does not reach the catch
                    // block.
                    val throwable = repo.getChapterDetailNew(
                           id, i, false, false
                    )
                        .doOnSuccess {
                            runBlocking {
                                // Counted only inside doOnSuccess, so a chapter whose request
                                // fails is neither counted nor added to downloadedIds.
                                completedCount += 1
                                downloadedIds.add(i)
                                // Limits refreshes to about ten per range. With totalSize 50 the
                                // threshold moves 0, 5, 10 and so on, so updates fire at index 0,
                                // 5, 10. With totalSize 3 every threshold truncates to 0, so each
                                // chapter refreshes. A failure at a threshold index moves the
                                // refresh to the next success.
                                if (index >= (totalSize * processIndex).toInt() && processIndex < 1F) {
                                    val defaultText =
                                        applicationContext.getString(R.string.download_page_notification_ing)

                                    val curr = String.format(defaultText, bookName)
                                    // The expanded and collapsed layouts get the same text,
                                    // visibility and progress, because either one may be on
                                    // screen.
                                    notificationViews?.apply {
                                        setTextViewText(R.id.book_download_status, curr)

                                        setTextViewText(
                                            R.id.book_download_click,
                                            applicationContext.getString(
                                                R.string.click_to_check_details
                                            )
                                        )

                                        setTextViewText(
                                            R.id.cancel,
                                            applicationContext.getString(R.string.cancel)
                                        )

                                        setViewVisibility(R.id.cancel, View.VISIBLE)

                                        setViewVisibility(
                                            R.id.book_download_progress,
                                            View.VISIBLE
                                        )

                                        // The "click to check details" line is hidden while the
                                        // download runs and shown again by
                                        // showFinishedNotification.
                                        setViewVisibility(R.id.book_download_click, View.GONE)

                                        // Max is totalSize and progress is index + 1. With 50
                                        // chapters, the refresh at index 5 shows 6 of 50.
                                        setProgressBar(
                                            R.id.book_download_progress,
                                            totalSize,
                                            currentProgress,
                                            false
                                        )
                                    }

                                    smallNotificationViews?.apply {
                                        setTextViewText(R.id.book_download_status, curr)

                                        setTextViewText(
                                            R.id.book_download_click,
                                            applicationContext.getString(
                                                R.string.click_to_check_details
                                            )
                                        )

                                        setTextViewText(
                                            R.id.cancel,
                                            applicationContext.getString(R.string.cancel)
                                        )

                                        setViewVisibility(R.id.cancel, View.VISIBLE)

                                        setViewVisibility(
                                            R.id.book_download_progress,
                                            View.VISIBLE
                                        )

                                        setViewVisibility(R.id.book_download_click, View.GONE)

                                        setProgressBar(
                                            R.id.book_download_progress,
                                            totalSize,
                                            currentProgress,
                                            false
                                        )
                                    }

                                    // Re-posts the same Notification object whose views were just
                                    // edited. setOnlyAlertOnce on the builder keeps these updates
                                    // from alerting again.
                                    mNotificationManager.notify(downloadedBookId, notification)

                                    processIndex += 0.1f
                                }
                            }
                        }.ignoreElement().blockingGet()

                    // Only a network error ends the run, with status 1 and Result.retry, so
                    // WorkManager runs the worker again later with the same input. Any other error
                    // skips that chapter and the loop goes on.
                    if (throwable != null && q_2.w(throwable).code == ResolvedErrorException.ERROR_NETWORK) {
                        mNotificationManager.cancel(downloadedBookId)
                        repo.updateDownloadRecord(id,downloadedIds.toList())
                        repo.updateBookProgress(id, 1, completedCount)
                        cancelReceiver?.let { applicationContext.unregisterReceiver(it) }
                        return@coroutineScope Result.retry()
                    }

                }
                // Reached when the loop ends, whether or not every chapter succeeded.
                val defaultText =
                    applicationContext.getString(R.string.download_page_notification_success)
                val finish = String.format(defaultText, bookName)
                showFinishedNotification(finish)
            }
            // Normal end for both an empty and a non-empty range, with status 0 and the count from
            // this run only.
            repo.updateDownloadRecord(id,downloadedIds.toList())
            repo.updateBookProgress(id, 0, completedCount)
            return@coroutineScope Result.success()
        } catch (ex: Exception) {
            mNotificationManager.cancel(downloadedBookId)
            repo.updateDownloadRecord(id,downloadedIds.toList())
            repo.updateBookProgress(id, 0, completedCount)
            cancelReceiver?.let { applicationContext.unregisterReceiver(it) }
            return@coroutineScope Result.success()
        }
    }

    /**
     * Sets up the channel, the builder and both RemoteViews, then posts the first notification
     * under the book id.
     */
    private fun showDownloadNotification(info: String,id: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when absent; later calls find it and leave its settings
            // unchanged.
            val serviceChannel = mNotificationManager.getNotificationChannel("storyteller-download-channel")
            if (serviceChannel == null) {
                val channel = NotificationChannel(
                    "storyteller-download-channel",
                    "Pageturner Download Notifications", NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.setShowBadge(true)
                channel.description = "Pageturner Download Notifications"
                mNotificationManager.createNotificationChannel(channel)
            }
        }
        // The builder is kept across calls on this instance, and setOnlyAlertOnce is applied only
        // when it is created.
        if (notificationBuilder == null) {
            notificationBuilder = NotificationCompat.Builder(applicationContext, "storyteller-download-channel")
                .apply {
                    setOnlyAlertOnce(true)
                }
        }
        notificationBuilder?.apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            // The expanded layout shows an empty progress bar (max 0) until the first refresh sets
            // totalSize as max.
            notificationViews =
                RemoteViews(applicationContext.packageName,
                    R.layout.app_download_custom_notification)
                    .apply {

                        setProgressBar(R.id.book_download_progress, 0, 0, false)

                        setTextViewText(R.id.book_download_status, info)

                        // The cancel button broadcasts the bare action that CancelReceiver listens
                        // for. The collapsed view's button uses the same request code 1 and
                        // action.
                        setOnClickPendingIntent(
                            R.id.cancel,
                            PendingIntent.getBroadcast(
                                applicationContext,
                                1,
                                Intent("cancel_notification_click"),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                } else {
                                    PendingIntent.FLAG_CANCEL_CURRENT
                                }
                            )
                        )
                    }

            smallNotificationViews =
                RemoteViews(applicationContext.packageName,
                    R.layout.app_download_custom_notification_small)
                    .apply {

                        setProgressBar(R.id.book_download_progress, 0, 0, false)

                        setTextViewText(R.id.book_download_status, info)

                        setOnClickPendingIntent(
                            R.id.cancel,
                            PendingIntent.getBroadcast(
                                applicationContext,
                                1,
                                Intent("cancel_notification_click"),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    PendingIntent.FLAG_IMMUTABLE
                                } else {
                                    0
                                }
                            )
                        )
                    }

            // Tapping the status text opens the chapter download screen for this book, and
            // setPackage keeps the intent inside the app.
            val intent = Intent(applicationContext, ChapterDownloadManageActivity::class.java)
            intent.putExtra("book_id",id)
            intent.setPackage(applicationContext.packageName)

            notificationViews?.setOnClickPendingIntent(
                R.id.book_download_status,
                PendingIntent.getActivity(
                    applicationContext,
                    103,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                )
            )

            smallNotificationViews?.setOnClickPendingIntent(
                R.id.book_download_status,
                PendingIntent.getActivity(
                    applicationContext,
                    103,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                )
            )

            // The collapsed state uses the small layout and the expanded state uses the full one.
            setCustomContentView(smallNotificationViews)
            setCustomBigContentView(notificationViews)
            this@DownloadChaptersWorkerNovelCat.notification = build()
            // Posted under id, which equals downloadedBookId, so later notify and cancel calls
            // made with downloadedBookId act on this same notification.
            mNotificationManager.notify(id, this@DownloadChaptersWorkerNovelCat.notification)
        }
    }

    /**
     * doWork calls this only after showDownloadNotification, so the stored notification and views
     * exist when it edits them.
     */
    private fun showFinishedNotification(string: String) {
        val intent = Intent(applicationContext, ChapterDownloadManageActivity::class.java)
        intent.putExtra("book_id",downloadedBookId)
        intent.setPackage(applicationContext.packageName)

        // Set directly on the built Notification, so a tap anywhere on the finished notification
        // opens the download screen, and autoCancel then removes it.
        notification?.contentIntent = PendingIntent.getActivity(
            applicationContext,
            102,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
        )
        notificationViews?.apply {
            setTextViewText(R.id.book_download_status, string)
            // Hides the cancel button and progress bar and shows the details line, the reverse of
            // the in-progress layout.
            setViewVisibility(R.id.cancel, View.GONE)
            setViewVisibility(R.id.book_download_progress, View.GONE)
            setViewVisibility(R.id.book_download_click, View.VISIBLE)
        }
        smallNotificationViews?.apply {
            setTextViewText(R.id.book_download_status, string)
            setViewVisibility(R.id.cancel, View.GONE)
            setViewVisibility(R.id.book_download_progress, View.GONE)
            setViewVisibility(R.id.book_download_click, View.VISIBLE)
        }

        mNotificationManager.notify(downloadedBookId, notification)

        // Set to null after unregistering, so the catch block in doWork, which unregisters any
        // non-null receiver, cannot unregister it a second time.
        if (cancelReceiver != null) {
            applicationContext.unregisterReceiver(cancelReceiver)
            cancelReceiver = null
        }
    }

    /**
     * Only changes the shared status. The worker notices it before its next chapter, saves
     * progress, clears the download records and returns failure.
     */
    private class CancelReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "cancel_notification_click") {
                downloadStatus = 6
            }
        }
    }

    companion object {
        /**
         * Shared by all instances. It is 0 while running, the download screens set it to 2 and
         * CancelReceiver sets it to 6, and it is reset to 0 when a download with chapters starts.
         */
        private var downloadStatus = 0
        /**
         * Set at the start of each doWork and used as the notification id for posting and
         * cancelling.
         */
        private var downloadedBookId = 0

        /** [downloadStatus] for the download screens: they set 2 to stop the running download. */
        var downloadState: Int
            get() = downloadStatus
            set(value) {
                downloadStatus = value
            }

        /** The book of the running download ([downloadedBookId]). */
        val bookId: Int
            get() = downloadedBookId
    }
}
