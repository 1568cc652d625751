package app.framework.common.ui.genre.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.search.model.SearchBook
import app.search.model.SearchFilter

import app.state.AppState

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.subjects.PublishSubject

import resource.Resource
import resource.ResourceState

import kotlin.Pair

import app.book.model.Pagination

/**
 * Serves the first page of books in a group, plus the group's filter info, as Resource values
 * pushed through subjects.
 */
class GenreMoreViewModel(val groupId: String) : ViewModel() {

    /**
     * Only the Int of each pair is sent to searchBooks as sort and status; a null pair sends null.
     */
    var sortFilter: Pair<Int, String?>? = null
    var statusFilter: Pair<Int, String?>? = null

    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Keeps the last value (the first page, or the Loading from loadBooks) for the fragment, which
     * subscribes after its views are built: the answer may come first.
     */
    val refreshSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<Pagination<SearchBook>>>()

    @JvmField
    var page = 0

    @JvmField
    val loadMoreSubject = PublishSubject.create<Resource<Pagination<SearchBook>>>()

    val searchRepository = AppState.getSearchRepository()
    // keeps the filter lists for the fragment, which subscribes after its views are built (the answer may come first)
    val groupInfoSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<SearchFilter>>()

    init {
        loadBooks()

        val filter = searchRepository.searchFilterByGroup("", 0, false, groupId = groupId)
            .map { Resource(ResourceState.Success, it) }
        // Errors are turned into a resource instead of ending the stream
        disposables.add(
            filter.onErrorReturn { Resource<SearchFilter>(errorState(it)) }
                .doOnSuccess {
                    groupInfoSubject.onNext(it)
                }.subscribe()
        )
    }

    fun loadBooks() {
        // Each call reloads from the first page, whatever page held before.
        page = 0
        // Loading goes out before the request, so the view can show progress until Success or
        // Error follows.
        refreshSubject.onNext(Resource(ResourceState.Loading))

        val books = searchRepository.searchBooks(
            "",
            page,
            groupId,
            null,
            null,
            null,
            sortFilter?.first,
            statusFilter?.first
        )
            .map { Resource(ResourceState.Success, it) }
        disposables.add(
            books.onErrorReturn { Resource<Pagination<SearchBook>>(errorState(it)) }
                .doOnSuccess {
                    // the next page starts where this one ends
                    page = it.data?.next ?: 0
                    refreshSubject.onNext(it)
                }.subscribe()
        )
    }

    /** The error state of [error] once resolved: its code and description. */
    private fun errorState(error: Throwable): ResourceState {
        val resolved = ExceptionTransform.resolveError(error)
        return ResourceState.ErrorState(resolved.code, resolved.desc)
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory(val groupId: String) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this class, or a supertype of it, can be built here; any other class throws.
            if (modelClass.isAssignableFrom(GenreMoreViewModel::class.java)) {
                return GenreMoreViewModel(groupId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
