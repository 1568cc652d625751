/*
 * Holds the state of the bind-email screen and runs its code request. On creation it subscribes to
 * repository.getLocalBookCount(), forwards each User into emailSubject, then sets state to
 * INPUT_EMAIL. requestCode calls useCase.bindPhone and pushes a successful Message into
 * verifyClickSubject. Views read these subjects and the state LiveData, and every subscription
 * stays in disposables until onCleared disposes them.
 */
package app.framework.common.ui.settings.email.bindemail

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

class BindEmailViewModel(
    val repository: LocalBookSource,
    val useCase: UserAccountSource,
) : ViewModel() {
    val disposables = CompositeDisposable()
    val emailSubject = BehaviorSubject.create<User>()
    val verifyClickSubject = BehaviorSubject.create<Message>()
    val resultSubject = PublishSubject.create<Message>()
    val resendSubject = BehaviorSubject.create<Any>()
    val codeSubject = BehaviorSubject.create<String>()
    val state = MutableLiveData<EmailState>()

    /**
     * Errors are printed and then turned into completion, so a failed request emits on no subject
     * and does not reach RxJava's global error handler. Each call starts a separate request.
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

    init {
        disposables.add(
            repository.getLocalBookCount()
                .doOnNext { emailSubject.onNext(it) }
                .subscribe()
        )
        // LiveData allows setting value only on the main thread, so this sets it from creation;
        // observers start on the email-input step.
        state.value = EmailState.INPUT_EMAIL
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this class or one of its supertypes passes; any other class throws below.
            if (modelClass.isAssignableFrom(BindEmailViewModel::class.java)) {
                return BindEmailViewModel(
                    repository = AppState.getUserDataRepository(),
                    useCase = AppState.getDownloadRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
