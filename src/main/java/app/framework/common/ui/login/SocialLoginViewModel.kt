/*
 * Turns provider tokens into sign-in requests and reports the outcome. Each loginBy method maps
 * its repository call to a Success or Error Resource on loginResultSubject. An observer started at
 * construction keeps userListSubject holding the current signed-in account, if there is one. All
 * subscriptions share one CompositeDisposable, which is cleared when the view model is cleared.
 */
package app.framework.common.ui.login

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.User
import app.data.source.LocalBookSource
import app.data.source.UserAccountSource
import resource.Resource
import resource.ResourceState
import app.state.AppState
import com.elritix.data.toUserAlt

class SocialLoginViewModel : ViewModel() {

    private val repository: UserAccountSource by lazy {
        AppState.getDownloadRepository()
    }

    private val userRepository: LocalBookSource by lazy {
        AppState.getUserDataRepository()
    }

    private val disposables = CompositeDisposable()

    private var googleLoginDisposable: Disposable? = null

    @JvmField
    val loginResultSubject: PublishSubject<Resource<Pair<Boolean, String>>> =
        PublishSubject.create()

    @JvmField
    val userListSubject: BehaviorSubject<List<User>> = BehaviorSubject.create()

    /**
     * Runs for the whole life of the view model, not only while a screen is observing.
     */
    init {
        disposables.add(
            // the signed-in account (its row with a token, as CoreStore follows it): a visitor's row is no
            // sign-in, nor an account whose session ended (CoreStore.clear drops its token)
            (AppState.store.remoteStore.first as app.db.migration.AppDatabaseHolder).database.userDao().observeLastLoggedInUser()
                .doOnNext { userListSubject.onNext(if (it.userIdentity == 2) listOf(it.toUserAlt()) else emptyList()) }
                .subscribe()
        )
    }

    fun loginByFacebook(token: String) {
        // onErrorReturn turns any failure into an Error Resource carrying the message, or an empty
        // message, so the bare subscribe never receives an error.
        val disposable = repository.checkSmsCode(token)
            .map { Resource(ResourceState.Success, Pair(true, "")) }
            .onErrorReturn { Resource(ResourceState.Error, Pair(false, it.message ?: "")) }
            .doOnSuccess { loginResultSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    fun loginByLine(token: String) {
        val disposable = repository.verifyCode(token, 1)
            .map { Resource(ResourceState.Success, Pair(true, "")) }
            .onErrorReturn { Resource(ResourceState.Error, Pair(false, it.message ?: "")) }
            .doOnSuccess { loginResultSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    fun loginByGoogle(token: String) {
        // CompositeDisposable.remove also disposes, so a second Google sign-in cancels the first
        // request while it is still pending. Only this path emits Loading before the request.
        googleLoginDisposable?.let { disposables.remove(it) }
        loginResultSubject.onNext(Resource(ResourceState.Loading))
        val disposable = repository.sendSmsCode(token)
            .map { Resource(ResourceState.Success, Pair(true, "")) }
            .onErrorReturn { Resource(ResourceState.Error, Pair(false, it.message ?: "")) }
            .doOnSuccess { loginResultSubject.onNext(it) }
            .subscribe()
        googleLoginDisposable = disposable
        disposables.add(disposable)
    }

    /**
     * Disposes every pending request and the account observer, and leaves both subjects
     * uncompleted.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
