/*
 * Loads one page of a category's book list from RankSource when constructed and again on refresh,
 * and on success passes each outcome to SwitchConsumer with kind 14. Failures are turned into an
 * error Resource before that step, so they reach it too. Each load's subscription is held in
 * disposables until the view model is cleared. Factory supplies the repository from AppState.
 */
package app.framework.common.ui.home.discount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.SwitchConsumer
import resource.Resource
import resource.ResourceState
import com.elritix.common.transform.ExceptionTransform
import app.state.AppState
import app.book.model.StoreRecommend
import app.data.source.RankSource

class DiscountViewModel(
    val repository: RankSource,
    private val categoryId: Int
) : ViewModel() {

    /**
     * Page index sent with each request; refresh sets it back to 0 before loading.
     */
    var page = 0

    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * BehaviorSubjects keep the latest Resource and replay it to each new subscriber.
     */
    val bookResults = io.reactivex.subjects.BehaviorSubject.create<Resource<StoreRecommend>>()

    val refreshResults = io.reactivex.subjects.BehaviorSubject.create<Resource<StoreRecommend>>()

    // The names the screen reads these under: the first page, the later pages, the category.
    val booksSubject get() = bookResults
    val moreBooksSubject get() = refreshResults
    val discountId get() = categoryId

    init {
        page = 0
        loadBooks()
    }


    fun loadBooks() {
        disposables.add(
            repository.getRankHistory(
                        categoryId,
                        page
                    ).map { Resource(it as StoreRecommend) }.onErrorReturn {
                        // onErrorReturn turns any failure into a value carrying the resolved code
                        // and description, so the chain still ends in success and the bare
                        // subscribe() never receives an error.
                        val resolved = ExceptionTransform.resolveError(it)
                        Resource<StoreRecommend>(ResourceState.ErrorState(resolved.code, resolved.desc))
                    }.doOnSuccess(SwitchConsumer(this, 14)).subscribe()
        )

    }


    /** Starts again from the first page. */
    fun refresh() {
        page = 0
        loadBooks()
    }

    override fun onCleared() {
        // clear() disposes pending loads but leaves the container usable.
        disposables.clear()
    }


    class Factory(
        private val categoryId: Int
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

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
