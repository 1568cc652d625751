package app.framework.common.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.y_2
import androidx.room.z_2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import app.book.model.User
import app.book.model.UserVipOwner
import app.data.source.LocalBookSource
import app.data.source.UserAccountSource
import app.state.AppState

/**
 * Holds the profile streams. Every subscription opened here or in updateUserInfo goes into
 * disposables and lives until onCleared.
 */
class ProfileViewModel(val userRepository: LocalBookSource, val settingsRepository: UserAccountSource) : ViewModel() {

    var clicks = BehaviorSubject.create<Any>()
    var actions = BehaviorSubject.create<Any>()
    val disposables = CompositeDisposable()
    val userInfo = BehaviorSubject.create<User>()
    val avatarPaths = PublishSubject.create<String>()
    var events = PublishSubject.create<ProfileEvent>()
    val items = BehaviorSubject.create<List<User>>()
    val userStatus = BehaviorSubject.create<UserVipOwner>()
    val uploadedFiles = BehaviorSubject.create<File>()
    /**
     * A PublishSubject keeps no history, so anything emitted before a subscriber attaches is
     * dropped.
     */
    val refreshRequests = PublishSubject.create<Any>()

    /**
     * These subscriptions start when the view model is built, so they outlive any single fragment
     * view.
     */
    init {
        disposables.add(io.reactivex.internal.operators.flowable.e_2(userRepository.localBookCount,
                y_2(this, 29), Functions.d).e())
        disposables.add(ObservableFlatMapCompletableCompletable(avatarPaths, y_2(this, 8)).j())
        disposables.add(io.reactivex.internal.operators.flowable.e_2(userRepository.localBookList,
                ReportClickListener(this, 0), Functions.d).e())
        disposables.add(io.reactivex.internal.operators.flowable.e_2(userRepository.rxVipDetailInfo(),
                ProfileDataConsumer(this, 0), Functions.d).e())
        disposables.add(ObservableFlatMapCompletableCompletable(uploadedFiles, z_2(this, 5)).j())
    }

    /**
     * Each call adds another subscription to disposables; none is removed before onCleared.
     */
    fun updateUserInfo() {
        disposables.add(io.reactivex.internal.operators.completable.e_2(userRepository.localBookInfo).i().j())
    }

    /**
     * Builds only ProfileViewModel, taking its repositories from AppState. Any other class is
     * rejected with IllegalArgumentException.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
                return ProfileViewModel(AppState.getUserDataRepository(),
                        AppState.getDownloadRepository()) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

    /**
     * Releases every subscription collected in disposables.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
