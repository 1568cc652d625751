/*
 * Holds the state for a paragraph's comment list and publishes it through Rx subjects.
 * Construction starts the first page load at once and subscribes a throttled stream of page
 * requests. Each load reads the request model's fixed fields and the mutable page counter, turns
 * the response or any error into a Resource, and hands that to a consumer object. Every
 * subscription goes into one CompositeDisposable, which is cleared in onCleared. reportComment and
 * deleteComment follow the same map, onErrorReturn, doOnSuccess chain against their own
 * repositories.
 */
package app.framework.common.ui.reader.dialog.comment

import app.data.source.RecommendSource
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoleCallback
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.premium.DispatchConsumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import resource.Resource
import resource.ResourceState
import app.state.AppState
import api.BookApi
import comment.Comment
import app.book.model.ComplaintChapter
import app.book.model.Message
import app.book.model.Pagination

/**
 * requestModel fixes the book, type, chapter and paragraph for the lifetime of this model, so only
 * page differs between loads.
 */
class CommentsViewModel(
    private val requestModel: RequestCommentModel,
    val commentRepository: BookApi,
    private val likeRepository: RecommendSource
) : ViewModel() {

    /**
     * Page index sent to getNewComments: 0 means the first page and a negative value stops
     * loading. Within this class only refresh assigns it.
     */
    var page = 0

    /**
     * clear() disposes every held subscription but leaves the container usable for later adds.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * A BehaviorSubject, so a subscriber that arrives late still gets the latest page state.
     */
    val stateSubject: BehaviorSubject<Resource<Pagination<Comment>>> =
        BehaviorSubject.create()

    /**
     * A PublishSubject: requests emitted before the pipeline in init subscribes are lost.
     */
    internal val pageRequests = PublishSubject.create<Pair<Int, Comment>>()

    @JvmField val pageResults = PublishSubject.create<Resource<Pair<Int, Comment>>>()

    val resultSubject = BehaviorSubject.create<Resource<ComplaintChapter>>()

    /**
     * Like results are delivered only to observers subscribed at the moment they arrive.
     */
    val likeResultSubject = PublishSubject.create<Resource<Triple<Int, Int, Message>>>()

    /**
     * The subjects and disposables are declared above this block, so they are already initialised
     * when it runs. Moving the block above them would use null fields.
     */
    init {
        loadComments()
        // The 400 here uses TimeUnit.MILLISECONDS, so it is 400 ms.
        val results = io.reactivex.internal.operators.observable.ObservableDoOnEach(
            observePages().throttleFirst(400L, TimeUnit.MILLISECONDS),
            SwitchConsumer(this, 28),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).subscribe()
        // throttleFirst passes only the first page request in each window and drops the rest. The
        // subscription is kept so onCleared can end it.
        disposables.add(results)
    }

    /**
     * Traces: page 0 emits Done, then requests page 0 after a 400 ms delay; page 3 emits nothing
     * first and requests with no delay; page -1 emits Empty and makes no request. Errors are
     * mapped by ERROR_TO_RESULT, so they reach the consumer as values rather than hitting
     * subscribe(), which has no error handler.
     */
    fun loadComments() {
        val batch = page
        if (batch == 0) {
            stateSubject.onNext(Resource(ResourceState.Done))
        } else if (batch < 0) {
            stateSubject.onNext(Resource(ResourceState.Empty))
            return
        }

        val start = if (batch == 0) 400L else 0L
        val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(
            SingleOnErrorReturn(
                commentRepository.getNewComments(
                    requestModel.bookId,
                    requestModel.type,
                    page,
                    requestModel.chapterId,
                    requestModel.indexOfParagraph,
                    1
                ).map(BookDetailOperators.PAGINATION_TO_RESOURCE),
                RxMappers.ERROR_TO_RESULT,
                null
            ).delay(start, TimeUnit.MILLISECONDS),
            SwitchingConsumer(this, 10)
        ).subscribe()
        disposables.add(disposable)
    }

    fun observePages() = e_2.b(pageRequests, pageRequests)

    /**
     * Resetting to 0 makes loadComments emit Done and reload the first page with the 400 ms delay.
     */
    fun refresh() {
        page = 0
        loadComments()
    }

    /**
     * Builds the model with repositories taken from AppState. A request for any other ViewModel
     * class throws ClassCastException.
     */
    class Factory(
        private val request: RequestCommentModel
    ) : ViewModelProvider.Factory {
        /**
         * The cast to T is unchecked, but the isAssignableFrom check guards it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(CommentsViewModel::class.java)) {
                return CommentsViewModel(
                    request,
                    AppState.getCommentRepository(),
                    AppState.getOrderRepository()
                ) as T
            } else {
                throw ClassCastException("not CommentsViewModel")
            }
        }
    }

    /**
     * Goes through likeRepository. deleteComment uses commentRepository for the same pair of
     * arguments.
     */
    fun reportComment(commentId: Int, likedStatus: Int) {
        // Because onErrorReturn comes before doOnSuccess, the consumer also receives the mapped
        // error results.
        val subscribe =
            likeRepository.getRecommendBooks(commentId, likedStatus)
                .map(androidx.room.d_2.K)
                .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }
                .doOnSuccess(DispatchConsumer(this, 6) as io.reactivex.functions.Consumer<Any?>)
                .subscribe()
        disposables.add(subscribe)
    }

    /**
     * Only likedStatus goes to the repository call. commentId and likedStatus reach the result
     * through LikeResultMapper, and errors also pass to the callback as mapped results.
     */
    fun deleteComment(commentId: Int, likedStatus: Int) {
        val subscribe = commentRepository.deleteComment(likedStatus)
            .map(LikeResultMapper(commentId, likedStatus))
            .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }
            .doOnSuccess(RoleCallback(this, 0))
            .subscribe()
        disposables.add(subscribe)
    }
}
