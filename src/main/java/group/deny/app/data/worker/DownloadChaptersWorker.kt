/*
 * Downloads the not-yet-cached chapters of one book, reports progress to WorkManager and posts
 * notifications about it. doWork reads the book id, name and count from its input data and loads
 * the chapter list, keeping only the first count chapters. It drops the chapters whose ids are
 * already cached, then fetches the rest one at a time, blocking on each RxJava call.
 * showNotification creates the channel when it is missing and builds each notification from one
 * shared builder. Any exception along the way produces a failure notification and Result.failure.
 */
package group.deny.app.data.worker

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.book.model.Chapter
import app.state.AppState
import com.storyteller.app.R
import androidx.core.app.NotificationCompat
import com.elritix.data.BookDataRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class DownloadChaptersWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    /**
     * Resolved on first use, so the system service is looked up only when a notification is
     * actually posted.
     */
    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Created on the first showNotification call and reused afterwards, so a content intent set
     * for one notification stays on the builder for later ones.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Each call posts a new notification rather than updating one, because the id at the notify
     * call comes from the current time in milliseconds cast to Int.
     */
    @Suppress("SameParameterValue")
    private fun showNotification(text: String, intent: Intent?) {
        // Create the notification channel if it does not exist
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                "storyteller-download-channel"
            ) == null
        ) {
            // Only created on API 26 and above, and only when absent; its id must match the
            // channel id given to the builder below.
            val notificationChannel = NotificationChannel(
                "storyteller-download-channel",
                "StoryTeller Download Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.setShowBadge(true)
            notificationChannel.description = "StoryTeller Download Notifications"
            notificationManager.createNotificationChannel(notificationChannel)
        }
        if (notificationBuilder == null) {
            notificationBuilder =
                NotificationCompat.Builder(applicationContext, "storyteller-download-channel").apply { setOnlyAlertOnce(true) }
        }

        notificationBuilder?.run {
            setSmallIcon(R.mipmap.ic_launcher)
            if (intent != null) {
                // From API 31 a mutability flag is required, so FLAG_IMMUTABLE is used there;
                // below it, FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request
                // code 102.
                @SuppressLint("UnspecifiedImmutableFlag")
                val imFlag =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
                setContentIntent(PendingIntent.getActivity(applicationContext, 102, intent, imFlag))
            }
            setContentText(text)
            setAutoCancel(true)
            setPriority(Notification.PRIORITY_HIGH)
            notificationManager.notify(System.currentTimeMillis().toInt(), build())
        }
    }

    override suspend fun doWork(): Result = coroutineScope {
        // A missing book id becomes -1, and a missing count becomes 0, which leaves the chapter
        // list unlimited.
        val bookId = inputData.getInt("book_id", -1)
        val bookName = inputData.getString("book_name") ?: ""
        val count = inputData.getInt("count", 0)

        try {
            val bookDataRepository = AppState.getBookRepository()
            var bookChapters: List<Chapter> = bookDataRepository.getBookChaptersPage(
                bookId = bookId,
                normal = false
            ).blockingGet()
            // For example, a count of 3 with 10 chapters keeps the first 3, while a count of 0
            // keeps all 10.
            if (count > 0) {
                // A count larger than the list is capped at the list size, so every chapter is kept.
                bookChapters = bookChapters.subList(0, minOf(count, bookChapters.size))
            }
            val purchaseMap =
                bookDataRepository.getBookDetail(bookId).blockingGet()
            // The cached ids come back as strings, which is why the filter below compares against
            // each chapter id converted with toString.
            val chapters = (bookDataRepository as BookDataRepository).getCachedChapterIds(bookId).blockingFirst()

            val needDownloads = mutableListOf<Int>()
            // For example, chapters 1, 2 and 3 with "2" already cached give needDownloads = [1,
            // 3].
            needDownloads += bookChapters.filterNot { chapters.contains(it.id.toString()) }
                .map { it.id }

            val total = needDownloads.size
            // When everything is already cached, total is 0, so no notification is posted and the
            // worker ends with success.
            if (total > 0) {
                val downloadingInitNotify =
                    String.format(applicationContext.getString(R.string.download_downloading_now),
                        bookName)
                showNotification(downloadingInitNotify, null)
            }
            // Chapters are fetched strictly in order because blockingGet waits for each one. The
            // first error throws into the catch block, so later chapters are not fetched, but
            // those fetched earlier stay fetched.
            needDownloads.forEachIndexed { index, chapterId ->
                (bookDataRepository as BookDataRepository).getChapterDetailNew(
                    bookId = bookId,
                    chapterId = chapterId,
                    isModifyState = false,
                    isVip = false
                ).doOnSuccess {
                    // Progress counts the chapter just finished, e.g. 4 chapters report 0.25,
                    // 0.5, 0.75 and 1.
                    val progress = (index + 1) * 1f / total
                    // setProgress is a suspend function and doOnSuccess is a plain callback, so
                    // runBlocking bridges the two.
                    runBlocking {
                        setProgress(
                            Data.Builder()
                                .put("download_progress", progress)
                                .build()
                        )
                    }
                }.blockingGet()
            }

            if (total > 0) {
                val readIntent = Intent("elritix.intent.action.NAVIGATION").apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.Builder()
                        .authority("navigator")
                        .scheme("storyteller")
                        .path(String.format("/novel/read/%d", bookId))
                        .build()
                    setPackage(applicationContext.packageName)
                }
                val downloadSuccessNotify =
                    String.format(applicationContext.getString(R.string.download_has_been_successfully), bookName)
                showNotification(downloadSuccessNotify, readIntent)
            }

            return@coroutineScope Result.success()
        } catch (e: Exception) {
            // This catch covers failures from the repository calls, the casts to
            // BookDataRepository and any chapter fetch.
            val downloadFailNotify =
                String.format(applicationContext.getString(R.string.download_occurs_failure), bookName)
            showNotification(downloadFailNotify, null)
            return@coroutineScope Result.failure()
        }
    }
}
