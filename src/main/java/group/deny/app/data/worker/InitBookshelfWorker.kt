/*
 * Runs a WorkManager coroutine job that requests the "init_bookshelf" recommendation for the
 * repository's cached section id, turns it into a list of book ids and passes those ids to a
 * ChapterListMapper built on the same repository. On success, a CallbackDispatcher built with the
 * repository and 14 receives the mapped result. The whole Rx chain runs synchronously inside
 * doWork, and any error in it becomes a failed work result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper as Operators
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

    override suspend fun doWork() = coroutineScope {
        val repository = AppState.getReaderRepository() as BookRepository
        val sectionId = repository.store.cacheStore.sectionId
        // After the filter the chain is a Maybe, so a recommendation the filter rejects makes
        // flatMapSingle signal NoSuchElementException, and the worker reports Result.failure.
        val request = (repository.store.apiService.service as app.network.ApiService).getRecommend("init_bookshelf", sectionId, null)
            // mapper.ModelMapper's test (any kind but 13): the recommendation has books.
            .filter(ModelMapper.UNUSED_16)
            .map(Operators.RECOMMEND_BOOK_IDS)
            .flatMapSingle(ChapterListMapper(repository) as io.reactivex.functions.Function<List<Int>, io.reactivex.SingleSource<Any>>)
            .doOnSuccess(CallbackDispatcher(repository, 14))
        // blockingGet() waits for the request to finish and returns its error, if any
        if (CompletableFromSingle(request).blockingGet() != null) Result.failure() else Result.success()
    }

}
