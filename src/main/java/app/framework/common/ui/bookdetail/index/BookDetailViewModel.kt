/*
 * Holds the reactive state of one book's detail screen in subjects that views observe for the
 * book, chapter list, tag set, purchase info, user and one-off messages. On construction it
 * subscribes to the local book count and the cached chapter ids, and loads the book once right
 * away. Each count emission loads the book again. One CompositeDisposable holds every
 * subscription, and onCleared clears it. The nested factory builds the view model from a bookId
 * with the repositories from AppState.
 */
package app.framework.common.ui.bookdetail.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookDataRepository
import com.elritix.data.BookshelfRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import java.util.Objects
import app.book.model.Book
import app.book.model.Chapter
import app.book.model.ChapterPurchaseInfo
import app.book.model.User
import resource.Resource
import app.data.source.BookDataSource
import app.data.source.LocalBookSource as UserDataSource
import app.state.AppState

class BookDetailViewModel(
    val bookId: Int,
    private val userRepository: UserDataSource,
    val repository: BookDataSource
) : ViewModel() {

    /**
     * Holds every subscription started here and in loadDetail, and grows by one per loadDetail
     * call until onCleared.
     */
    val disposables = CompositeDisposable()

    /**
     * The cast throws ClassCastException during construction if the category repository is not a
     * BookshelfRepository; the same holds for the casts of userRepository and repository below.
     */
    private val dataStore = AppState.getCategoryRepository() as BookshelfRepository

    /**
     * BehaviorSubjects replay their latest value, so a view that subscribes late still receives
     * the current state.
     */
    val bookSubject: BehaviorSubject<Book> = BehaviorSubject.create<Book>()
    val ranksSubject: BehaviorSubject<List<Chapter>> = BehaviorSubject.create<List<Chapter>>()
    val tagsSubject: BehaviorSubject<Set<String>> = BehaviorSubject.create<Set<String>>()
    val infoSubject: BehaviorSubject<ChapterPurchaseInfo> = BehaviorSubject.create<ChapterPurchaseInfo>()
    @JvmField
    val statusSubject: BehaviorSubject<User> = BehaviorSubject.create<User>()
    /**
     * Unlike the subjects above, a message reaches only observers subscribed when it is emitted.
     */
    val messageSubject = PublishSubject.create<Resource<Boolean>>()

    init {
        val localBookCount = (userRepository as UserDataRepository).localBookCount
        val emptyConsumer = Functions.emptyConsumer<Any?>()
        // Together with the next doOnNext, each emission calls loadDetail exactly once: with true
        // when id is positive, otherwise with false, e.g. id 5 gives true and id 0 gives false.
        val countChecked = localBookCount.doOnNext { if (it.id > 0) loadDetail(true) }.doOnError(emptyConsumer)
        disposables.add(
            countChecked.doOnNext { if (it.id <= 0) loadDetail(false) }.doOnError(emptyConsumer).subscribe()
        )
        loadDetail(false)
        val cachedChapterIds = (repository as BookDataRepository).getCachedChapterIds(bookId)
        val withTags = cachedChapterIds.doOnNext { tagsSubject.onNext(it) }.doOnError(emptyConsumer)
        // An error falls back to an empty set
        val emptyTags = emptySet<String>()
        Objects.requireNonNull(emptyTags, "item is null")
        disposables.add(
            withTags.onErrorReturnItem(emptyTags).subscribe()
        )
    }

    /**
     * Each call starts another getBookList request for the same bookId; its result goes to
     * bookSubject and loads the catalogue (ChapterListConsumer kind 0).
     */
    fun loadDetail(inBookShelf: Boolean) {
        disposables.add(
            repository.getBook(bookId, inBookShelf)
                .doOnSuccess(ChapterListConsumer(this, inBookShelf, 0))
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    class BookDetailViewModelFactory(
        private val bookId: Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BookDetailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BookDetailViewModel(
                    bookId,
                    AppState.getUserDataRepository(),
                    AppState.getBookRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
