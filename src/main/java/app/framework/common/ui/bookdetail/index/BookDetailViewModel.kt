package app.framework.common.ui.bookdetail.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookDataRepository
import com.elritix.data.BookshelfRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn
import io.reactivex.internal.operators.flowable.e_2
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject as a_2
import java.util.Objects
import app.book.model.Book
import app.book.model.Chapter
import app.book.model.ChapterPurchaseInfo
import app.book.model.User
import resource.Resource
import app.data.source.BookDataSource
import source.UserDataSource
import app.state.AppState

/**
 * Fetches one book's detail and cached tags for bookId and pushes them to the subjects below.
 */
class BookDetailViewModel(
    private val bookId: Int,
    private val userRepository: UserDataSource,
    private val bookRepository: BookDataSource
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val dataStore = AppState.categoryRepository as BookshelfRepository

    val bookSubject: a_2<Book> = a_2.create<Book>()
    val ranksSubject: a_2<List<Chapter>> = a_2.create<List<Chapter>>()
    val tagsSubject: a_2<Set<String>> = a_2.create<Set<String>>()
    val infoSubject: a_2<ChapterPurchaseInfo> = a_2.create<ChapterPurchaseInfo>()
    val statusSubject: a_2<User> = a_2.create<User>()
    val messageSubject = PublishSubject<Resource<Boolean>>()

    init {
        // The cast needs the concrete UserDataRepository and throws ClassCastException for any
        // other UserDataSource.
        val localBookCount = (userRepository as UserDataRepository).localBookCount
        val emptyConsumer = Functions.d
        // A positive local count loads the detail with inBookShelf true.
        val countChecked = e_2(localBookCount, { if (it > 0) loadDetail(true) }, emptyConsumer)
        disposables.add(
            e_2(countChecked, { if (it <= 0) loadDetail(false) }, emptyConsumer).subscribe()
        )
        // Loads right away with inBookShelf false, without waiting for the count.
        loadDetail(false)
        // The cast needs the concrete BookDataRepository and throws ClassCastException for any
        // other BookDataSource.
        val cachedChapterIds = (bookRepository as BookDataRepository).getCachedChapterIds(bookId)
        val withTags = e_2(cachedChapterIds, { tagsSubject.onNext(it) }, emptyConsumer)
        // An error falls back to an empty set
        val emptyTags = emptySet<String>()
        Objects.requireNonNull(emptyTags, "item is null")
        disposables.add(
            FlowableOnErrorReturn(withTags, Functions.JustValue(emptyTags)).subscribe()
        )
    }

    /**
     * Each call starts another getBookList request for the same bookId, and its result goes to
     * bookSubject.
     */
    fun loadDetail(inBookShelf: Boolean) {
        disposables.add(
            bookRepository.getBookList(bookId, inBookShelf)
                .g { bookSubject.onNext(it) }
                .r()
        )
    }

    /**
     * Every subscription made in init and loadDetail is held in disposables.
     */
    override fun onCleared() {
        disposables.clear()
    }

    class BookDetailViewModelFactory(
        private val bookId: Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Passes for BookDetailViewModel or any supertype of it, so the cast below always
            // holds. Any other class throws.
            if (modelClass.isAssignableFrom(BookDetailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BookDetailViewModel(
                    bookId,
                    AppState.userDataRepository,
                    AppState.bookRepository
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
