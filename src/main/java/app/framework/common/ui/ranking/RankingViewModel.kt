package app.framework.common.ui.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.RankBook
import app.state.AppState
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.RankRepository
import com.elritix.domain.model.RankingTab
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

/**
 * The ranking screen's tabs and books. The screen asks for the books page by page and keeps them
 * in [books]; results of both kinds go out as Resources.
 */
class RankingViewModel : ViewModel() {

    internal val repository = RankRepository(AppState.store)

    /** The section of the last [loadRankings]; book requests go to the same section. */
    var section: String = ""

    var page = 1

    val books = mutableListOf<RankBook>()
    val items get() = books

    /** A rank to select once the tabs have come; cleared when applied. */
    var pendingSelect = false
    var pendingRankId = 0

    val rankingTabs = PublishSubject.create<Resource<List<RankingTab>>>()

    val rankingResults = PublishSubject.create<Resource<List<RankBook>>>()

    val disposables = CompositeDisposable()

    /** The book request shown now (a tab's or a page's); a newer tab's request replaces it. */
    var rankingDisposable: Disposable? = null

    /** Loads the tabs of [section]; each answer (the cached one, then the server's) is sent on. */
    fun loadRankings(section: String) {
        this.section = section
        disposables.add(
            repository.getComments(section.toIntOrNull())
                .map { tabs = it.list; Resource(it.list) }
                .onErrorReturn { Resource(errorState(it)) }
                .subscribe { rankingTabs.onNext(it) }
        )
    }

    /** Starts the tab [rankTypeId] over: the first page of its books under its first selection. */
    fun loadRankingSelects(rankTypeId: Int) {
        page = 1
        rankingDisposable?.let { disposables.remove(it) }
        synchronized(books) { books.clear() }
        rankingResults.onNext(Resource(ResourceState.Loading))
        disposables.add(
            repository.fetchRankingBooks(rankTypeId, firstRankId(rankTypeId), section, 15, page)
                .map { result ->
                    // a first page replaces the list: another first page may come meanwhile, on another thread
                    synchronized(books) {
                    books.clear()
                    books.addAll(result)
                    Resource(books.toList())
                    }
                }
                .onErrorReturn { Resource(errorState(it)) }
                .subscribe { result -> rankingResults.onNext(result) }
                .also { rankingDisposable = it }
        )
    }

    /** The tabs of the last [loadRankings]: their sub-selections name the ranks to ask for. */
    private var tabs: List<RankingTab> = emptyList()

    private fun firstRankId(rankTypeId: Int): String =
        tabs.firstOrNull { it.rankTypeId == rankTypeId }?.rankingSelectList?.firstOrNull()?.rankId?.toString() ?: "0"

    private fun errorState(error: Throwable): ResourceState {
        val resolved = ExceptionTransform.resolveError(error)
        return ResourceState.ErrorState(resolved.code, resolved.desc)
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RankingViewModel::class.java)) {
                return RankingViewModel() as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

/**
 * One page of a ranking's books: [limit] books of page [page] of the sub-ranking [rankId] of rank
 * type [rankType] in [section].
 */
internal fun RankRepository.fetchRankingBooks(
    rankType: Int,
    rankId: String,
    section: String,
    limit: Int,
    page: Int
): Single<List<RankBook>> =
    postComment(rankType, rankId, section.toIntOrNull(), page, limit).map { it.list }
