/*
 * Keeps the reset flow's progress across configuration changes: state LiveData picks the step, and
 * Rx subjects carry the account, code-send result, verification, validity and errors to whoever
 * subscribes. On creation it loads the user and starts at INPUT_EMAIL; sendVerifyCode asks for a
 * code and reports the outcome through the subjects. Its subscriptions sit in disposables, which
 * onCleared disposes.
 */
package app.framework.common.ui.settings.email.resetpwd

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

import app.framework.common.ui.settings.email.EmailState

import com.elritix.data.UserDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import app.book.model.Message
import app.book.model.User

import app.data.source.LocalBookSource
import app.data.source.UserAccountSource

import app.state.AppState

class ResetPwdViewModel constructor(
        val repository: LocalBookSource,
        val emailRepository: UserAccountSource
) : ViewModel() {
    @JvmField
    val disposables = CompositeDisposable()
    val accountSubject = io.reactivex.subjects.BehaviorSubject.create<User>()
    val codeResultSubject = io.reactivex.subjects.BehaviorSubject.create<Message>()
    /**
     * Errors use a PublishSubject, so only current subscribers see them, while the other subjects
     * are BehaviorSubjects that hand their last value to each new subscriber.
     */
    val errorSubject = PublishSubject.create<Message>()
    val verifySubject = io.reactivex.subjects.BehaviorSubject.create<Message>()
    val validSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()
    val state = MutableLiveData<EmailState>()

    init {
        // The repository must be a UserDataRepository or this cast throws; each item of
        // getLocalBookCount goes to QueryResultConsumer kind 0, which casts it to User for
        // accountSubject.
        disposables.add((repository as UserDataRepository).getLocalBookCount()
                .doOnNext(QueryResultConsumer(this, 0))
                .subscribe())
        state.value = EmailState.INPUT_EMAIL
    }

    fun sendVerifyCode(email: String, type: String) {
        // Success puts the Message on codeResultSubject; failure goes to errorSubject through
        // ErrorOrFlagConsumer kind 0, then onErrorComplete ends the stream without an error.
        val disposable = emailRepository.bindPhone(email, type)
                .doOnSuccess { codeResultSubject.onNext(it) }
                .doOnError(ErrorOrFlagConsumer(this, 0))
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        disposables.add(disposable)
    }

    fun setState(state: EmailState) {
        // LiveData.setValue must run on the main thread; the fragment's callers run after
        // observeOn(mainThread) and the activity's in onBackPressed.
        this.state.value = state
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass.isAssignableFrom(ResetPwdViewModel::class.java)) {
                    ResetPwdViewModel(
                            AppState.getUserDataRepository(),
                            AppState.getDownloadRepository()
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
    }
}
