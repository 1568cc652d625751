package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state.AppState
import com.elritix.data.BookshelfRepository
import app.useraction.model.UserActionPopActionDetail
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The state of the book-list action dialog (style six): [detail] is the popup it shows, a book
 * added from it is sent to [repository], [clickSubject] gets true once an add finished and
 * [idsSubject] the ids of the books the dialog lists. The subscriptions live here, not in the
 * dialog.
 */
class ActionViewModel(
    val detail: UserActionPopActionDetail,
    val repository: BookshelfRepository
) : ViewModel() {

    val disposables = CompositeDisposable()

    val clickSubject: PublishSubject<Boolean> = PublishSubject.create()

    /** A BehaviorSubject, so a list set before the dialog subscribed still reaches it. */
    val idsSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()

    /** Whether the dialog's add action is on; a single built on this view model reads it once. */
    val actionState = ActionState()

    class ActionState {
        @Volatile
        var enabled = true
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory(private val detail: UserActionPopActionDetail) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ActionViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ActionViewModel(detail, AppState.getCategoryRepository() as BookshelfRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
