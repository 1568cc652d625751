/*
 * Holds the change-email screen's state for both the activity and its fragment, and runs its code
 * request. Creation subscribes to repository.getLocalBookCount(), forwards each User into
 * emailSubject and sets state to INPUT_EMAIL. requestCode calls useCase.bindPhone and emits a
 * successful Message on verifyClickSubject. The Behavior subjects replay their latest item to new
 * subscribers, while resultSubject delivers only later ones. All subscriptions are disposed in
 * onCleared.
 */
package app.framework.common.ui.settings.email.changeemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.settings.email.EmailState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.Message
import app.book.model.User
import app.data.source.LocalBookSource
import app.data.source.UserAccountSource
import app.state.AppState

class ChangeEmailViewModel(
    val repository: LocalBookSource,
    @JvmField val useCase: UserAccountSource,
) : ViewModel() {
    @JvmField val disposables = CompositeDisposable()
    val emailSubject = BehaviorSubject.create<User>()
    val verifyClickSubject = BehaviorSubject.create<Message>()
    val resultSubject = PublishSubject.create<Message>()
    val resendSubject = BehaviorSubject.create<Message>()

    val state = MutableLiveData<EmailState>()

    /**
     * A failed request is only printed and then completes, so no subject emits and the error does
     * not reach RxJava's global handler. Repeat calls start separate requests.
     */
    fun requestCode(email: String, type: String) {
        val disposable = useCase.bindPhone(email, type)
            .doOnSuccess { verifyClickSubject.onNext(it) }
            .doOnError { it.printStackTrace() }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Disposing ends the load and any request still running, so none of them emits after the
        // model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    init {
        disposables.add(
            repository.getLocalBookCount()
                .doOnNext { emailSubject.onNext(it) }
                .subscribe()
        )
        state.value = EmailState.INPUT_EMAIL
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this class or one of its supertypes passes; any other class throws below.
            if (modelClass.isAssignableFrom(ChangeEmailViewModel::class.java)) {
                return ChangeEmailViewModel(
                    repository = AppState.getUserDataRepository(),
                    useCase = AppState.getDownloadRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }


}
