/*
 * Drives a report-and-block screen over RecommendSource. blockUser and loadComments each start a
 * one-shot Single, turn its value or error into a Resource, and push it into a BehaviorSubject.
 * Because a BehaviorSubject keeps its latest value, an observer that subscribes after a request
 * finishes still receives the last result. All subscriptions go into one CompositeDisposable that
 * is cleared in onCleared.
 */
package app.framework.common.ui.bookdetail

import app.data.source.RecommendSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import resource.Resource
import app.state.AppState
import app.book.model.ComplaintChapter
import app.book.model.Message
import io.reactivex.Observable

class ReportBookViewModel(val repository: RecommendSource) : ViewModel() {
    val disposables = CompositeDisposable()
    val bookSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<Message>>()
    val commentSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<ComplaintChapter>>()
    @JvmField
    val blockSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<Triple<Int, Int, Message>>>()

    /**
     * The Triple carries bookId and replyId alongside the returned Message, so each emitted result
     * identifies the book and reply it was requested for.
     */
    fun blockUser(bookId: Int, replyId: Int, blockUserId: String) {
        val disposable = repository.getRecommendTag(blockUserId).map { Resource(Triple(bookId, replyId, it)) }.onErrorReturn(androidx.room.c_2.g as io.reactivex.functions.Function<Throwable, Resource<Triple<Int, Int, Message>>>)
            .doOnSuccess { blockSubject.onNext(it) }.subscribe()
        disposables.add(disposable)
    }

    fun observeBlocks(): Observable<Resource<Triple<Int, Int, Message>>> =
        androidx.appcompat.widget.h_2.c(blockSubject, blockSubject)

    fun loadComments(bookId: Int, type: String) {
        val single = repository.getRecommendSection(bookId, type).map(androidx.room.ResourceMapper.e)
        // Errors are turned into an error resource instead of ending the stream
        val withFallback = SingleOnErrorReturn(single, RxMappers.ERROR_TO_RESULT, null)
        val disposable = withFallback.doOnSuccess { commentSubject.onNext(it as Resource<ComplaintChapter>) }.subscribe()
        disposables.add(disposable)
    }

    class Factory : ViewModelProvider.Factory {
        /**
         * modelClass is not checked; this factory only builds ReportBookViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ReportBookViewModel(AppState.getOrderRepository()) as T
    }

    override fun onCleared() {
        disposables.clear()
    }

}
