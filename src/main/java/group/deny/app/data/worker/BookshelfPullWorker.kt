/*
 * Pulls the bookshelf from the API with argument 2 and maps the response with BookshelfMapper. It
 * then applies i_2.a and syncs the result through BookshelfSyncMapper as a completable. The worker
 * blocks until that completes and returns failure on any error. Nothing runs when AppState.count
 * is not positive.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.activity.i_2
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.BookshelfRepository
import com.elritix.data.BookshelfSyncMapper
import com.elritix.data.BookshelfMapper
import kotlinx.coroutines.coroutineScope
import app.network.ApiService
import app.state.AppState

class BookshelfPullWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        if (AppState.count <= 0) return@coroutineScope Result.success()
        val categoryRepo = AppState.getCategoryRepository()
        // If the category repository is not a BookshelfRepository, this cast throws instead of
        // returning a Result.
        val bookshelfRepo = categoryRepo as BookshelfRepository
        val shelf = (bookshelfRepo.session.apiService.service as ApiService).pullBookshelf(2)
            .map(BookshelfMapper(bookshelfRepo, 0))
        // Reading the field makes sure the exception transform is initialized before composing
        ExceptionTransform
        // A non-null error from blockingGet() fails the work, which WorkManager does not retry.
        if (shelf.compose(i_2.a)
                .flatMapCompletable(BookshelfSyncMapper(bookshelfRepo, 1) as io.reactivex.functions.Function<Any?, io.reactivex.CompletableSource>)
                .blockingGet() != null
        ) return@coroutineScope Result.failure()
        // Success means the sync completable finished without an error.
        Result.success()
    }
}
