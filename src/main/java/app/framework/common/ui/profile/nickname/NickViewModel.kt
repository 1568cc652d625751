package app.framework.common.ui.profile.nickname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.User
import app.book.model.UserVipOwner
import app.data.source.LocalBookSource
import app.framework.common.ui.profile.ProfileEvent
import app.state.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The nickname screen: the signed-in user, and the names entered on nicknameSubject, each saved in
 * turn. A saved name sends Refresh on events and reloads the user; a failure sends ShowMessage.
 */
class NickViewModel(val repository: LocalBookSource) : ViewModel() {

    val disposables = CompositeDisposable()

    val userInfo = BehaviorSubject.create<User>()

    val events = PublishSubject.create<ProfileEvent>()

    val saveResult = PublishSubject.create<UserVipOwner>()

    val nicknameSubject = PublishSubject.create<String>()

    /** A payload-free Object each time a file save completes (ActionRunnable kind 1 pushes it). */
    @JvmField val signals = PublishSubject.create<Any>()
    /** The nicknames used before, as the merged payment ActionDispatchConsumer (kind 6) pushes them. */
    val nicknameHistory = BehaviorSubject.create<List<Any>>()

    init {
        disposables.add(
            repository.getLocalBookCount()
                .doOnNext { userInfo.onNext(it) }
                .subscribe()
        )
        // A failed save is reported and swallowed, so later names are still saved.
        disposables.add(
            nicknameSubject.flatMapCompletable { nickname ->
                repository.importBook(nickname)
                    .doOnComplete {
                        events.onNext(ProfileEvent.Refresh)
                        disposables.add(UserInfoRefresher(this).invoke())
                    }
                    .doOnError(ViewModelEventConsumer(this, 1))
                    .onErrorComplete()
            }.subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(NickViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return NickViewModel(AppState.getUserDataRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
