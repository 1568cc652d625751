/*
 * Holds the comment screen's data: the book, paged comments in a chosen sort order, and like and
 * report results, each published on an Rx subject the fragment subscribes to. Construction starts
 * the book fetch and the first comment load and wires a debounced like stream. loadMore and
 * setSortType reuse loadComments, which reads page and sortType. All subscriptions sit in one
 * CompositeDisposable cleared with the ViewModel.
 */
package app.framework.common.ui.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.ResourceMapper
import api.BookApi
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.ObserverDispatcher
import comment.Comment
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.book.model.Book
import app.book.model.ComplaintChapter
import app.book.model.Message
import app.book.model.Pagination
import resource.Resource
import resource.ResourceState
import app.data.source.BookDataSource
import app.data.source.RecommendSource
import app.state.AppState

class CommentViewModel(
    private val bookId: Int,
    @JvmField val commentRepository: BookApi,
    private val bookRepository: BookDataSource,
    val userRepository: RecommendSource
) : ViewModel() {

    /**
     * Builds the ViewModel from AppState's repositories; asking it for any other ViewModel class
     * throws IllegalArgumentException.
     */
    class ViewModelFactory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(CommentViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return CommentViewModel(
                bookId = bookId,
                commentRepository = AppState.getCommentRepository(),
                bookRepository = AppState.getBookRepository(),
                userRepository = AppState.getOrderRepository()
            ) as T
        }
    }

    /**
     * Request position for loadComments; a negative value emits Empty without any request.
     */
    var page = 0

    /** Whether the page last asked for is the first: CommentFragment then replaces its rows. */
    var firstPage = true

    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * BehaviorSubjects replay their latest value to a new subscriber such as a recreated fragment;
     * the PublishSubjects below reach only subscribers present at emission.
     */
    val commentsSubject: io.reactivex.subjects.BehaviorSubject<Resource<Pagination<Comment>>> =
        io.reactivex.subjects.BehaviorSubject.create()
    val bookInfoSubject: io.reactivex.subjects.BehaviorSubject<Book> = io.reactivex.subjects.BehaviorSubject.create()
    val likeSubject = PublishSubject.create<Pair<Int, Comment>>()
    val likeResultSubject = PublishSubject.create<Resource<Pair<Int, Comment>>>()
    val resultSubject: io.reactivex.subjects.BehaviorSubject<Resource<Triple<Int, Int, Message>>> =
        io.reactivex.subjects.BehaviorSubject.create()
    val reportSubject = PublishSubject.create<Resource<Triple<Int, Int, Message>>>()
    /** A sort request's result as the merged forwarder (SubjectForwardConsumer kind 0) passes it on. */
    @JvmField
    val sortResultSubject = PublishSubject.create<Resource<Any?>>()

    /**
     * Sort order sent with each comment request; starts at 1 until setSortType changes it.
     */
    private var sortType = 1

    init {
        disposables.add(
            bookRepository.getBook(bookId, false)
                .doOnSuccess(ResultForwardConsumer(this, 0))
                .subscribe()
        )
        loadComments()
        // Debouncing drops any like event followed by another within 400 ms, so rapid taps pass on
        // only the last one.
        disposables.add(
            likeSubject.hide()
                .debounce(400L, TimeUnit.MILLISECONDS)
                .doOnNext(ObserverDispatcher(this, 7))
                .subscribe()
        )
    }

    fun loadComments() {
        if (page < 0) commentsSubject.onNext(Resource(ResourceState.Empty)) else {
            firstPage = page == 0
            // onErrorReturn turns a failure into a result value, so the stream still reaches the
            // forwarder instead of ending in an error.
            disposables.add(
                commentRepository.getNewComments(
                    bookId,
                    1,
                    page,
                    null,
                    null,
                    sortType
                ).map(ResourceMapper.f)
                    .onErrorReturn(RxMappers.ERROR_TO_RESULT_E as io.reactivex.functions.Function<Throwable, Any?>)
                    .doOnSuccess(ResultForwardConsumer(this, 1))
                    .subscribe()
            )
        }
    }
    /**
     * The fragment calls it for each throttled like tap ([liked] true for a like). The vote itself
     * goes out from the likeSubject subscription above (ObserverDispatcher 7); a second request here
     * toggled it back. A like is counted as the detail's like is.
     */
    fun likeOrUnlikeComment(commentId: Int, liked: Boolean) {
        // Only likes are tracked; unlikes record nothing.
        if (liked) group.deny.app.analytics.AnalyticsTracker.mAnalytics.commentLike()
    }

    /** The next page, at the page the last load recorded. */
    fun loadMore() {
        loadComments()
    }

    fun setSortType(type: Int) {
        // Resetting page to 0 makes the reload start over, so the fragment replaces its list in
        // the new order.
        page = 0
        sortType = type
        loadComments()
    }
    override fun onCleared() {
        // Clearing disposes in-flight requests and the like stream, so no later result reaches the
        // subjects.
        disposables.clear()
    }

}
