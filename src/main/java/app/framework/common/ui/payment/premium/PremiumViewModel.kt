/*
 * Loads premium list results and passes each result to DispatchConsumer. The fragment reads
 * results from resultSubject. Refresh disposes any load still running and requests page 0 from
 * useCase. Empty lists and errors are mapped into result values before they are handed on. Factory
 * builds the model from AppState repositories.
 */
package app.framework.common.ui.payment.premium

import app.data.source.BookListSource
import app.data.source.LocalBookSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.RxMappers
import app.state.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.Resource
import app.book.model.PremiumDetail

class PremiumViewModel(private val repository: LocalBookSource, private val useCase: BookListSource) : ViewModel() {
    /**
     * A BehaviorSubject keeps the last value, so a new subscriber gets the current result at once.
     */
    val resultSubject: BehaviorSubject<Resource<List<PremiumDetail>>> = BehaviorSubject.create()
    val disposables = CompositeDisposable()

    init {
        refresh()
    }

    fun refresh() {
        // Disposing pending loads first keeps an older request's result from arriving after a
        // newer refresh.
        disposables.clear()
        loadPage(0)
    }


    fun loadPage(page: Int) {
        // onErrorReturn turns failures into results before doOnSuccess, so both success and error
        // paths reach DispatchConsumer.
        val disposable = useCase.getBannerList(page)
            .map { RxMappers.EMPTY_LIST_TO_RESULT.apply(it) }
            .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }
            .doOnSuccess(DispatchConsumer(this, 0))
            .subscribe()

        disposables.add(disposable)
    }


    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only requests for PremiumViewModel or one of its supertypes are accepted.
            if (!modelClass.isAssignableFrom(PremiumViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.");
            }
            val viewModel = PremiumViewModel(
                AppState.getUserDataRepository(),
                AppState.getConfigRepository()
            );
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
