/*
 * Holds the profile screen's state as Rx subjects and starts its background work in init. It
 * subscribes to repository streams for local books and VIP details, and it flat-maps the
 * avatarPaths and uploadedFiles subjects into completables, so each value pushed into them runs
 * one completable. The fragment pushes values into some subjects and subscribes to the others. All
 * these subscriptions share one CompositeDisposable, which onCleared clears.
 */
package app.framework.common.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.DispatchCallback
import androidx.room.RoleCallback
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import com.elritix.data.UserDataRepository
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import app.book.model.User
import app.book.model.UserVipOwner
import app.data.source.LocalBookSource
import app.data.source.UserAccountSource
import app.state.AppState

class ProfileViewModel(val userRepository: LocalBookSource, @JvmField val settingsRepository: UserAccountSource) : ViewModel() {

    /**
     * BehaviorSubjects such as clicks and actions replay their latest value to a new subscriber.
     * The PublishSubjects events, avatarPaths and refreshRequests deliver only values emitted
     * after subscription.
     */
    @JvmField
    var clicks = BehaviorSubject.create<Any>()
    @JvmField
    var actions = BehaviorSubject.create<Any>()
    @JvmField val disposables = CompositeDisposable()
    val userInfo = BehaviorSubject.create<User>()
    val avatarPaths = PublishSubject.create<String>()
    @JvmField
    var events = PublishSubject.create<ProfileEvent>()
    @JvmField
    val items = BehaviorSubject.create<List<User>>()
    @JvmField
    val userStatus = BehaviorSubject.create<UserVipOwner>()
    val uploadedFiles = BehaviorSubject.create<File>()
    @JvmField
    val refreshRequests = PublishSubject.create<Any>()

    init {
        disposables.add(userRepository.getLocalBookCount().doOnNext(DispatchCallback(this, 29)).subscribe())
        disposables.add(avatarPaths.flatMapCompletable(DispatchCallback(this, 8) as Function<String, CompletableSource>).subscribe())
        disposables.add(userRepository.getLocalBookList().doOnNext(ProfileListConsumer(this, 0)).subscribe())
        // The cast requires userRepository to be a UserDataRepository; any other LocalBookSource
        // makes construction throw ClassCastException.
        disposables.add((userRepository as UserDataRepository).getUserVIPDetailInfo()
                .doOnNext(ProfileErrorConsumer(this, 0)).subscribe())
        disposables.add(uploadedFiles.flatMapCompletable(RoleCallback(this, 5) as Function<File, CompletableSource>).subscribe())
    }

    fun updateUserInfo() {
        // Only completion matters here: the emitted item is dropped and any error is swallowed, so
        // a failed refresh passes silently.
        disposables.add(userRepository.getLocalBookInfo().ignoreElement().onErrorComplete().subscribe())
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
                return ProfileViewModel(AppState.getUserDataRepository(),
                        AppState.getDownloadRepository()) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
