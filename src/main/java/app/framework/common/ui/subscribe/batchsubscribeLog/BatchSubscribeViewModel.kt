/*
 * Loads one page of batch-subscribe records for a category and subcategory and publishes its state
 * through resultSubject. Each loadPage call first emits Loading, then the mapped result or an
 * error Resource. The first page is requested on construction, and pending requests are disposed
 * when the ViewModel is cleared.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.BatchSubscribeDetail
import app.data.source.BookListSource
import app.framework.common.ui.bookdetail.RxMappers
import resource.Resource
import resource.ResourceState
import app.state.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class BatchSubscribeViewModel(
    val categoryId: Int,
    val subCategoryId: Int,
    val source: BookListSource
) : ViewModel() {
    val disposables = CompositeDisposable()

    /**
     * As a BehaviorSubject it replays the latest state to each new subscriber, so a view
     * subscribing after init still sees page 0's Loading or result.
     */
    val resultSubject = BehaviorSubject.create<Resource<List<BatchSubscribeDetail>>>()

    init {
        loadPage(0)
    }

    fun loadPage(page: Int) {
        resultSubject.onNext(Resource(ResourceState.Loading))
        // Errors are turned into a Resource by ERROR_TO_RESULT, so the subject only receives
        // values and never an error signal.
        val disposable = source.getBooksByCategory(categoryId, subCategoryId, page)
            .map(ModelMapper.RESOURCE_LIST)
            .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) as Resource<List<*>> }
            .doOnSuccess { b ->
                @Suppress("UNCHECKED_CAST")
                resultSubject.onNext(b as Resource<List<BatchSubscribeDetail>>)
            }
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear disposes in-flight requests so no result is pushed after the ViewModel is cleared.
        disposables.clear()
    }

    class Factory(val categoryId: Int, val subCategoryId: Int) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BatchSubscribeViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BatchSubscribeViewModel(
                    categoryId,
                    subCategoryId,
                    AppState.getConfigRepository()
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

}
