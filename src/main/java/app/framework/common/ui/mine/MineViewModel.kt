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
import locator.ServiceLocator
import model.ActOperation
import app.book.model.ActOperationList
import app.book.model.MotionMenu
import app.book.model.ShareInfo
import app.book.model.User
import app.data.source.AppSettingsSource
import app.data.source.ChapterSource
import app.data.source.LocalBookSource
import app.data.source.UserInfoSource
import resource.Resource

class MineViewModel(
    val userRepository: LocalBookSource,
    val ratingRepository: UserInfoSource,
    val accountRepository: AppSettingsSource,
    val paymentRepository: ChapterSource
) : ViewModel() {

    val disposables = CompositeDisposable()

    val userSubject = BehaviorSubject.create<User>()
    val listSubject = BehaviorSubject.create<List<User>>()
    val refreshSubject = PublishSubject.create<Int>()
    val stateSubject = BehaviorSubject.create<ActOperationList>()

    //有无活动和公告
    val resultSubject = BehaviorSubject.create<Resource<ActOperation>>()
    val actionSubject = PublishSubject.create<Resource<ShareInfo>>()

    /**
     * Read once when the ViewModel is built; after that it changes only through refreshSubject,
     * unlike hasUnreadMessages.
     */
    var unreadCount = ServiceLocator.getCount()

    var dataObserver: ConsumerSingleObserver<Int>? = null

    val bannerSubject = BehaviorSubject.create<List<MotionMenu>>()

    init {
        // A local book count below 3 (0, 1 or 2) pushes 1 into refreshSubject on every emission.
        userRepository.getLocalBookCount()
            .doOnNext { data ->
                if (data < 3) {
                    refreshSubject.onNext(1)
                }
            }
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
        // last sync time; otherwise userSubject gets nothing.
        if (accountRepository.isFirstLaunch() && !q_2.r(accountRepository.getLastSyncTime())) {
            val d = accountRepository.getConfig()
                .doOnSuccess { userSubject.onNext(it) }
                .doOnError { }
                .subscribe()
            disposables.add(d)
        }
    }

    /**
     * Disposes every subscription added above; the subjects keep their last values.
     */
    override fun onCleared() = disposables.clear()

    fun hasUnreadMessages() = ServiceLocator.getCount() > 0

    /**
     * Builds only MineViewModel from ServiceLocator repositories; any other class throws
     * IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                modelClass.isAssignableFrom(MineViewModel::class.java) -> MineViewModel(
                    ServiceLocator.getUserDataRepository(), ServiceLocator.getBenefitsRepository(),
                    ServiceLocator.getUserInfoRepository(), ServiceLocator.getHistoryRepository()
                )
                else -> throw IllegalArgumentException("No such ViewModel.")
            } as T
        }
    }

}
