package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.subscribe.batchsubscribeLog.Operators
import com.elritix.data.BookRepository
import com.elritix.data.ChapterListMapper
import io.reactivex.internal.operators.completable.CompletableFromSingle
import kotlinx.coroutines.coroutineScope
import mapper.ModelMapper
import app.state.AppState

class InitBookshelfWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Only whether the chained request reports an error decides the result. Its emitted value is
     * not inspected, and the same repository feeds both the chapter mapper and the dispatcher.
     */
    override suspend fun doWork() = coroutineScope {
        val repository = AppState.getReaderRepository() as BookRepository
        val userId = repository.store.preferences.getUserId()
        val request = repository.store.remote.getRecommendBooks("init_bookshelf", userId, null)
            .i(ModelMapper.bookshelfMapper)
            .d(Operators.initBookshelf)
            .b(ChapterListMapper(repository))
            .g(CallbackDispatcher(repository, 14))
        // blockingGet() waits for the request to finish and returns its error, if any
        if (CompletableFromSingle(request).blockingGet() != null) Result.failure() else Result.success()
    }

}
