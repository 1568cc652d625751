/*
 * Holds the repository for the feedback-submission screen, a BehaviorSubject that carries Message
 * states, and a CompositeDisposable for subscriptions that onCleared releases. The nested factory
 * builds the view model from AppState's user-data repository.
 */
package app.framework.common.ui.feedback.submit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import app.book.model.Message
import app.data.source.LocalBookSource
import app.state.AppState

class SubmitViewModel(@JvmField val repository: LocalBookSource) : ViewModel() {
    /**
     * A BehaviorSubject replays its latest Message to each new subscriber, so an observer that
     * attaches late still gets the current state.
     */
    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<Message>()
    @JvmField val disposables = CompositeDisposable()


    override fun onCleared() {
        // clear() disposes every subscription added so far and leaves the container usable.
        disposables.clear()
    }

    class SubmitViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This check passes only for SubmitViewModel or one of its supertypes; any other class
            // reaches the exception below.
            if (modelClass.isAssignableFrom(SubmitViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SubmitViewModel(AppState.getUserDataRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
