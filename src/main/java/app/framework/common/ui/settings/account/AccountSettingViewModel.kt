/*
 * Holds the account-link state for the settings screen and calls the repository to bind, unbind
 * and list linked accounts. Results go out through subjects the fragment observes: loadingSubject
 * for binding, messageSubject for unbinding, accountsSubject for fresh lists and userSubject for
 * the current user. A successful bind or unbind is followed by refreshAccounts, which reloads the
 * list and pushes it to accountsSubject. All repository subscriptions share one
 * CompositeDisposable, which onCleared clears.
 */
package app.framework.common.ui.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.AccountList
import app.book.model.User
import app.data.source.LocalBookSource
import resource.Resource
import resource.ResourceState
import app.state.AppState

class AccountSettingViewModel(private val repository: LocalBookSource) :
    ViewModel() {

    private val disposables = CompositeDisposable()
    @JvmField
    val loadingSubject = PublishSubject.create<Resource<List<AccountList>>>()
    @JvmField
    val messageSubject = PublishSubject.create<Resource<String>>()
    val accountsSubject = PublishSubject.create<List<AccountList>>()
    @JvmField
    val userSubject = BehaviorSubject.create<User>()

    @JvmField
    var accounts = listOf<AccountList>()

    /**
     * Loads the account list into accounts without emitting it, and forwards each user from
     * getLocalBookCount to userSubject; the repository must be a UserDataRepository, or the cast
     * throws.
     */
    init {
        (repository as UserDataRepository).run {
            disposables.add(getDownloadList()
                .doOnSuccess {
                    accounts = it.accounts
                }
                .subscribe())
            disposables.add(getLocalBookCount()
                .doOnNext {
                    userSubject.onNext(it!!)
                }
                .subscribe())
        }
    }

    /**
     * Emits Loading, then Error or Success from the repository call. Success is followed by
     * refreshAccounts(false), so the list redraws without a second Success on loadingSubject.
     */
    fun bindAccount(token: String, site: String) {
        loadingSubject.onNext(Resource(ResourceState.Loading))
        disposables.add(repository
            .renameLocalBook(token, site)
            .doOnError {
                loadingSubject.onNext(Resource(ResourceState.Error))
            }
            .doOnComplete {
                loadingSubject.onNext(Resource(ResourceState.Success))
                refreshAccounts(false)
            }
            .subscribe())
    }

    /**
     * Follows the same pattern as bindAccount, but reports on messageSubject.
     */
    fun unbind(platform: String) {
        messageSubject.onNext(Resource(ResourceState.Loading))
        disposables.add(repository
            .getLocalBookByPath(platform)
            .doOnError {
                messageSubject.onNext(Resource(ResourceState.Error))
            }
            .doOnComplete {
                messageSubject.onNext(Resource(ResourceState.Success))
                refreshAccounts(false)
            }
            .subscribe())
    }

    /**
     * Equal entries are removed before emitting, so the fragment's accountCount counts each entry
     * once. A failed load becomes an empty list, which clears every row and sets accountCount to
     * 0. Passing true also sends Success to loadingSubject, which closes the loading dialog.
     */
    fun refreshAccounts(isLoading: Boolean) {
        disposables.add(repository
            .getDownloadList()
            .map { it.accounts.distinct() }
            .onErrorReturn { emptyList() }
            .doOnSuccess { accounts ->
                this.accounts = accounts
                accountsSubject.onNext(accounts)
                if (isLoading) {
                    loadingSubject.onNext(Resource(ResourceState.Success))
                }
            }
            .subscribe())
    }

    class Factory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds only this view model, with the app's user data repository; any other class is
            // rejected.
            if (modelClass.isAssignableFrom(AccountSettingViewModel::class.java)) {
                return AccountSettingViewModel(AppState.getUserDataRepository()) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes in-flight repository calls, so no subject is fed after the screen is
        // gone.
        disposables.clear()
    }
}
