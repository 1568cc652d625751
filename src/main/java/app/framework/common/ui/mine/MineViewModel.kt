package app.framework.common.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.q_2
import app.state.AppState
import app.book.model.ActOperation
import app.book.model.ActOperationList
import app.book.model.MotionMenu
import app.book.model.ShareInfo
import app.book.model.User
import app.data.source.AppSettingsSource
import app.data.source.ChapterSource
import app.data.source.LocalBookSource
import app.data.source.UserInfoSource
import resource.Resource
import resource.ResourceState

class MineViewModel(
    val userRepository: LocalBookSource,
    val ratingRepository: UserInfoSource,
    val accountRepository: AppSettingsSource,
    val paymentRepository: ChapterSource
) : ViewModel() {

    val disposables = CompositeDisposable()

    @JvmField
    val userSubject = BehaviorSubject.create<User>()
    @JvmField
    val listSubject = BehaviorSubject.create<List<User>>()
    val refreshSubject = PublishSubject.create<Int>()
    val stateSubject = BehaviorSubject.create<ActOperationList>()

    //有无活动和公告
    @JvmField
    val resultSubject = BehaviorSubject.create<Resource<ActOperation>>()
    @JvmField
    val actionSubject = PublishSubject.create<Resource<ShareInfo>>()

    /**
     * Read once when the ViewModel is built; after that it changes through refreshSubject and the
     * user stream (a new user id), unlike hasUnreadMessages.
     */
    @JvmField
    var unreadCount = AppState.count

    var dataObserver: ConsumerSingleObserver<Int>? = null

    val bannerSubject = BehaviorSubject.create<List<MotionMenu>>()

    init {
        // Each user emission is published, and a new user id reloads the rating info.
        userRepository.getLocalBookCount()
            .doOnNext(MineStatusConsumer(this, 0))
            .subscribe()
            .also(disposables::add)
        // Values equal to the current unreadCount are dropped; throttleWithTimeout then passes
        // only the last value after 300 ms with no new one, so a burst becomes one update.
        refreshSubject
            .filter { it != unreadCount }
            .throttleWithTimeout(300, TimeUnit.MILLISECONDS)
            .flatMapCompletable { count ->
                Completable.fromAction { unreadCount = count }
            }
            .subscribe()
            .also(disposables::add)
        userRepository.getLocalBookList()
            .doOnNext { data ->
                listSubject.onNext(data)
            }
            .subscribe()
            .also(disposables::add)
        loadRatingInfo()
        loadUserInfo()
        // The motion menus (kept a while in the cache, else user.userCenterMotionMenu) go to bannerSubject.
        io.reactivex.Single.defer(com.elritix.data.MotionMenuCallable(userRepository as com.elritix.data.UserDataRepository) as java.util.concurrent.Callable<io.reactivex.SingleSource<Any>>)
            .subscribe(app.framework.common.ui.bookdetail.SwitchConsumer(this, 20), io.reactivex.functions.Consumer { })
            .also(disposables::add)
    }

    fun loadRatingInfo() {
        // Errors are ignored, so stateSubject keeps its previous value, or stays empty if nothing
        // arrived yet.
        ratingRepository.getUserProfile(19)
            .subscribe(
                { stateSubject.onNext(it) },
                { }
            )
            .also(disposables::add)
    }

    fun loadUserInfo() {
        // The config fetch runs only when this is a first launch and q_2.r returns false for the
        // last remind time; otherwise resultSubject gets nothing.
        if (accountRepository.isFirstOpen() && !q_2.r(accountRepository.getLastRemindLoginTime())) {
            val d = accountRepository.getConfig()
                .doOnSuccess(MineListConsumer(this, 0))
                .doOnError { }
                .subscribe()
            disposables.add(d)
        }
    }

    /**
     * The share text of the app goes to actionSubject: Done while it loads, then its success or
     * error.
     */
    fun requestShareInfo() {
        actionSubject.onNext(Resource<ShareInfo>(ResourceState.Done))
        paymentRepository.getChapter(0, 0)
            .subscribe(
                { actionSubject.onNext(Resource(it)) },
                { actionSubject.onNext(Resource<ShareInfo>(ResourceState.ErrorState(androidx.appcompat.widget.h_2.b(it, "it", it), androidx.appcompat.widget.h_2.g(it, "desc")))) }
            )
            .also(disposables::add)
    }

    /**
     * Disposes every subscription added above; the subjects keep their last values.
     */
    override fun onCleared() = disposables.clear()

    fun hasUnreadMessages() = AppState.count > 0

    /** True while the shown unread count differs from the current one, as refreshSubject filters. */
    fun shouldRefresh() = AppState.count != unreadCount

    /**
     * Builds only MineViewModel from ServiceLocator repositories; any other class throws
     * IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                modelClass.isAssignableFrom(MineViewModel::class.java) -> MineViewModel(
                    AppState.getUserDataRepository(), AppState.getBenefitsRepository(),
                    AppState.getUserInfoRepository(), AppState.getHistoryRepository()
                )
                else -> throw IllegalArgumentException("No such ViewModel.")
            } as T
        }
    }

}
