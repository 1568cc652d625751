package app.framework.common.ui.search.hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.SearchRepository
import io.reactivex.internal.functions.Functions
import app.search.model.SearchHotBook
import app.data.source.SearchSource
import app.state.AppState

/**
 * Exposes history, hot words and hot books as subjects that the hint screen subscribes to.
 */
class SearchHintViewModel(private val repository: SearchRepository, private val dataSource: SearchSource) : ViewModel() {
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /** The repository under the name the deferred keyword save (DeferredActionRunnable) reads. */
    @JvmField val keywordRepository: SearchRepository = repository
    val historySubject = io.reactivex.subjects.BehaviorSubject.create<List<String>>()
    val hotWordsSubject = io.reactivex.subjects.BehaviorSubject.create<List<String>>()
    val bookSubject = io.reactivex.subjects.BehaviorSubject.create<SearchHotBook>()

    /** The hot words, which the search box offers as hints (DispatchConsumer kind 14 pushes them). */
    val hintSubject: io.reactivex.subjects.BehaviorSubject<List<String>>
        get() = hotWordsSubject
    /** A list handed over by the shared consumer (MultiplexedConsumer kind 5). */
    val listSubject = io.reactivex.subjects.BehaviorSubject.create<List<*>>()

    init {
        // Loads on creation, so the fragment's onResume call makes the first display load twice.
        loadData()
    }

    fun loadData() {
        // At most 5 history entries. Errors are ignored, so the subject keeps its previous
        // emission.
        val historyObs = repository.getHistory(5).toObservable().subscribe(
            { historySubject.onNext(it) },
            { },
            Functions.EMPTY_ACTION
        )

        val hotWordsObs = repository.getHotWords()
            .subscribe({ hotWordsSubject.onNext(it) }, { })

        val thirdObs = repository.getSearchHotBook()
            .toObservable().subscribe({ bookSubject.onNext(it) }, { }, Functions.EMPTY_ACTION)

        // Each loadData adds three more disposables. They are released only in onCleared.
        disposables.add(historyObs)
        disposables.add(hotWordsObs)
        disposables.add(thirdObs)
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only SearchHintViewModel can be built; any other class throws.
            if (modelClass.isAssignableFrom(SearchHintViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SearchHintViewModel(AppState.getSearchRepository(), AppState.getReaderRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
