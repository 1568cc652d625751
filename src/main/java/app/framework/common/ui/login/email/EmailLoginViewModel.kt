package app.framework.common.ui.login.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.Message
import app.data.source.UserAccountSource
import app.state.AppState

class EmailLoginViewModel(private val accountRepository: UserAccountSource) : ViewModel() {
    private val disposables = CompositeDisposable()

    val loginResults = BehaviorSubject.create<Message>()
    val loginSuccesses = PublishSubject.create<Message>()

    val loadingState = BehaviorSubject.create<Boolean>()


    /**
     * The loading flag turns true on subscribe and false on success, error or disposal. Errors are
     * swallowed and the result is dropped, so callers get no failure signal.
     */
    fun requestLoginCode(email: String) {
        disposables.add(
            accountRepository.bindPhone(email, "login")
                .doOnSubscribe { loadingState.onNext(true) }
                .doFinally { loadingState.onNext(false) }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()

        )
    }


    /**
     * Disposing pending requests here also runs doFinally, which leaves loadingState at false.
     */
    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(EmailLoginViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return EmailLoginViewModel(AppState.downloadRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
