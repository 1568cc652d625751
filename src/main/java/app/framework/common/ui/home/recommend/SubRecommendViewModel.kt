/*
 * Loads rank info for the recommend id it was built with and keeps the request subscriptions until
 * the view model is cleared. Loading starts in init and runs again on each fetchData call from the
 * fragment's retry and refresh.
 */
package app.framework.common.ui.home.recommend

import app.data.source.RankSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.SwitchCallback
import io.reactivex.disposables.CompositeDisposable
import resource.Resource
import app.state.AppState
import app.book.model.SubRecommend

class SubRecommendViewModel constructor(private val recommendId: Int, private val repository: RankSource): ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Observed by the fragment; it replays the latest Resource to each new subscriber.
     */
    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<SubRecommend>>()

    init {
        fetchData()
    }

    override fun onCleared() {
        // Drops any request still in flight.
        disposables.clear()
    }

    fun fetchData() {
        // onErrorReturn turns errors into a result, so the Single succeeds and
        // SwitchCallback(this, 20) runs on both success and failure. Each call adds another
        // disposable.
        repository.getRankInfo(recommendId, null).map(RxMappers.VALUE_TO_RESULT)
            .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }.doOnSuccess(SwitchCallback(this, 20))
            .subscribe().let { disposables.add(it) }
    }

    class SubRecommendViewModelFactory constructor(private val recommendId: Int): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds only SubRecommendViewModel, or a class it is assignable to, using AppState's
            // task repository; any other class throws.
            if (modelClass.isAssignableFrom(SubRecommendViewModel::class.java)) {
                return SubRecommendViewModel(recommendId, AppState.getTaskRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
