/*
 * Drains the "open_new_user_books" search stream from the reader repository and discards every
 * item it emits. The work result depends only on whether the stream completes normally or with an
 * error.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import io.reactivex.internal.operators.flowable.FlowableIgnoreElementsCompletable
import kotlinx.coroutines.coroutineScope
import app.state.AppState
import com.elritix.data.BookRepository

class NewUserRecommendWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        val books = (AppState.getReaderRepository() as BookRepository).searchBooksStream("open_new_user_books", null)
        // blockingGet() waits for the stream to finish and returns its error, if any
        if (FlowableIgnoreElementsCompletable(books).blockingGet() != null) Result.failure() else Result.success()
    }
}
