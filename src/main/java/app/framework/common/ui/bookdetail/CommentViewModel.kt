/*
 * Posts comments through BookApi and exposes results as an Observable of Resource values. Each
 * request's subscription is held in a CompositeDisposable that is cleared with the view model. The
 * nested factory builds it with AppState's comment repository.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.BookApi
import comment.PostCommentResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import resource.Resource
import app.state.AppState
import io.reactivex.Observable

class CommentViewModel(val repository: BookApi) : ViewModel() {

    /**
     * A PublishSubject emits only to current subscribers, so results emitted before a subscriber
     * attaches are not replayed to it.
     */
    @JvmField
    val results: PublishSubject<Resource<PostCommentResult>> = PublishSubject.create()

    val disposables = CompositeDisposable()

    fun getResults(): Observable<Resource<PostCommentResult>> =
        androidx.constraintlayout.core.widgets.analyzer.e_2.b(results, results)

    /** The text typed so far, kept while the dialog is open. */
    var draft: String = ""

    fun saveDraft(content: String) {
        draft = content
    }

    fun submitComment(
        type: Int,
        bookId: Int,
        chapterId: Int,
        text: String,
        reply: Int
    ) {

        // Arguments go to the API in a different order (bookId, chapterId, type, text, reply) from
        // this method's parameters.
        val disposable = repository.postComment(bookId, chapterId, type, text, reply)
            .doOnSuccess(androidx.room.b_2(this, 4))
            .doOnError(SwitchCallback(this, 1))
            .subscribe()

        disposables.add(disposable)
    }

    override fun onCleared() {
        // Clearing disposes posts still in flight, so their callbacks do not run after the view
        // model is gone.
        disposables.clear()
    }

    class CommentViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // CommentViewModel or any superclass of it is accepted; any other class throws.
            if (modelClass.isAssignableFrom(CommentViewModel::class.java)) {
                return CommentViewModel(AppState.getCommentRepository()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
