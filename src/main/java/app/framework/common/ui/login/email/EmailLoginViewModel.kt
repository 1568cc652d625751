/*
 * Runs the email sign-in flow: it asks the account source to send a login code with
 * bindPhone(email, "login"), then signs in with loginByPassword(email, code). Every request sets
 * loadingState to true when subscribed and to false when it ends, whether it succeeds or fails.
 * Results go out on PublishSubjects, which replay nothing, so observers must subscribe before a
 * request finishes. loadingState is a BehaviorSubject, so a late observer still gets the latest
 * value. All subscriptions live in disposables and are cleared in onCleared.
 */
package app.framework.common.ui.login.email

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.Message
import app.data.source.UserAccountSource
import app.state.AppState
import app.startup.ErrorMessageHelper
import com.bumptech.glide.f_2
import com.elritix.common.transform.ExceptionTransform

class EmailLoginViewModel(@JvmField val accountRepository: UserAccountSource) : ViewModel() {
    /**
     * Holds every subscription started here; onCleared clears it so pending requests stop when the
     * ViewModel is discarded.
     */
    @JvmField val disposables = CompositeDisposable()

    /**
     * Both subjects emit the same LOGIN_SUCCESS object, so an observer tells a sent code from a
     * finished login only by which subject fired.
     */
    val loginResults = PublishSubject.create<Message>()
    val loginSuccesses = PublishSubject.create<Message>()

    /**
     * Created with no initial value, so observers see nothing until the first request subscribes.
     */
    val loadingState = BehaviorSubject.create<Boolean>()


    /**
     * Makes the same bindPhone call as sendCode but drops the result, and onErrorComplete turns a
     * failure into completion, so the only visible effect is loadingState going true and then
     * false. There is no observeOn, so those emissions arrive on whatever thread the source uses.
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
     * Sends the login code to [email]; loginResults gets LOGIN_SUCCESS once it is sent, and a
     * failure is shown as a toast.
     */
    fun sendCode(context: Context, email: String) {
        // observeOn comes before the other operators, so the result handlers and the final
        // loadingState false run on the main thread.
        disposables.add(
            accountRepository.bindPhone(email, "login")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingState.onNext(true) }
                .doFinally { loadingState.onNext(false) }
                .subscribe(
                    { loginResults.onNext(LOGIN_SUCCESS) },
                    { showError(context, it) }
                )
        )
    }

    /**
     * Signs in with [email] and the [code] it was sent (user.emailCodeLogin, which keeps the session);
     * loginSuccesses gets LOGIN_SUCCESS.
     */
    fun verifyCode(context: Context, email: String, code: String) {
        // The code the user entered goes in as loginByPassword's second argument; errors take the
        // same showError path as sendCode.
        disposables.add(
            accountRepository.loginByPassword(email, code)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingState.onNext(true) }
                .doFinally { loadingState.onNext(false) }
                .subscribe(
                    { loginSuccesses.onNext(LOGIN_SUCCESS) },
                    { showError(context, it) }
                )
        )
    }

    private fun showError(context: Context, error: Throwable) {
        // resolveError reduces any Throwable to a code and desc pair, which ErrorMessageHelper
        // turns into the text passed on with the context.
        val resolved = ExceptionTransform.resolveError(error)
        f_2.w(context, ErrorMessageHelper.getErrorMessage(context, resolved.code, resolved.desc))
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /** What loginResults carries once the login code has been sent. */
        @JvmField
        val LOGIN_SUCCESS = Message(0, "")
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is true only for EmailLoginViewModel or one of its supertypes; any
            // other requested class throws below.
            if (modelClass.isAssignableFrom(EmailLoginViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return EmailLoginViewModel(AppState.getDownloadRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
