/*
 * Loads the books of one recommendation list through SearchSource. HomeMoreFragment reads the
 * results from stateSubject. Loading starts in init and runs again on each fetchData call. All
 * requests share one CompositeDisposable, which is cleared in onCleared.
 */
package app.framework.common.ui.home.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.SwitchCallback

import app.book.model.StoreRecommend

import resource.Resource

import app.data.source.SearchSource

import app.state.AppState

class HomeMoreViewModel(
    private val searchSource: SearchSource,
    private val id: String
) : ViewModel() {

    /**
     * A BehaviorSubject keeps the latest Resource, so a fragment that subscribes again after its
     * view is recreated gets the last state at once.
     */
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<StoreRecommend>>()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        fetchData()
    }

    /**
     * Errors become a result value through onErrorReturn instead of reaching subscribe, and either
     * outcome is passed to SwitchCallback with this view model.
     */
    fun fetchData() {
        val disposable = searchSource.searchBooks(id, null)
            .map(RxMappers.VALUE_TO_RESULT)
            .onErrorReturn { RxMappers.ERROR_TO_RESULT_B.apply(it) }
            .doOnSuccess(SwitchCallback(this, 19))
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory(private val tjId: String) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only HomeMoreViewModel can be built; any other class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(HomeMoreViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return HomeMoreViewModel(AppState.getReaderRepository(), tjId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
