package app.framework.common.ui.home.discount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.c_2
import androidx.room.f_2
import app.framework.common.ui.bookdetail.SwitchConsumer
import resource.Resource
import app.state.AppState
import app.book.model.StoreRecommend
import app.data.source.RankSource

/**
 * Loading starts from init, so each instance requests the first page once for its categoryId
 * without the screen asking.
 */
class DiscountViewModel(
    private val repository: RankSource,
    private val categoryId: Int
) : ViewModel() {

    var page = 0

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val bookResults = io.reactivex.subjects.BehaviorSubject.create<Resource<StoreRecommend>>()

    val refreshResults = io.reactivex.subjects.BehaviorSubject.create<Resource<StoreRecommend>>()

    init {
        page = 0
        loadBooks()
    }


    fun loadBooks() {
        // The request uses the current categoryId and page; its handle goes into disposables,
        // which onCleared releases when the ViewModel is discarded.
        disposables.add(
            repository.getRankHistory(
                        categoryId,
                        page
                    ).map(c_2.p).onErrorReturn(f_2.h).doOnSuccess(SwitchConsumer(this, 14)).subscribe()
        )

    }


    override fun onCleared() {
        disposables.clear()
    }


    class Factory(
        private val categoryId: Int
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            // Only DiscountViewModel or a supertype passes; any other class throws instead of
            // returning a mistyped instance.
            return if (modelClass.isAssignableFrom(DiscountViewModel::class.java)) {
                DiscountViewModel(
                    AppState.getTaskRepository(), categoryId = categoryId
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }


}
