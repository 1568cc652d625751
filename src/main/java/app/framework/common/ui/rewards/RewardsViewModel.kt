/*
 * Holds the rewards screen's data as Rx subjects. The screen pushes requests into PublishSubjects
 * (page numbers, tab selections, load-more cursors), and init maps each one to a Single whose
 * result goes to a consumer or is republished on an output subject. The mission page, loaded from
 * the account and profile together, and the user from the local store land on BehaviorSubjects,
 * which replay the latest value to a late subscriber. Every subscription is kept in one
 * CompositeDisposable that onCleared clears.
 */
package app.framework.common.ui.rewards

import io.reactivex.SingleSource
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.framework.common.ui.reader.dialog.comment.ActionConsumer
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.book.model.ActAllList
import app.book.model.Benefits
import app.book.model.WelfareSign
import app.book.model.DialogRecommend
import app.book.model.ShareInfo
import app.book.model.User
import resource.Resource
import resource.ResourceState
import io.reactivex.Single
import app.data.source.ChapterSource
import app.data.source.LocalBookSource
import app.data.source.UserInfoSource
import app.state.AppState

@Suppress("UNCHECKED_CAST")
class RewardsViewModel(
    @JvmField
    val rewardsUseCase: UserInfoSource,
    val userRepository: LocalBookSource,
    val missionRepository: ChapterSource
) : ViewModel() {

    class ViewModelFactory : ViewModelProvider.Factory {

        /**
         * The benefits repository becomes rewardsUseCase, the user data repository becomes
         * userRepository and the history repository becomes missionRepository. The unchecked cast
         * means a request for any other ViewModel class fails with ClassCastException where the
         * result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RewardsViewModel(
                AppState.getBenefitsRepository(),
                AppState.getUserDataRepository(),
                AppState.getHistoryRepository()
            ) as T
        }
    }

    val disposables = CompositeDisposable()

    /**
     * A BehaviorSubject, so a view that subscribes after loading has finished still receives the
     * page.
     */
    val missionPages = BehaviorSubject.create<Resource<MissionPage>>()

    val pageRequests = PublishSubject.create<Int>()
    val rewardClicks = PublishSubject.create<Resource<DialogRecommend>>()
    val tabSelections = PublishSubject.create<Int>()
    val pageClicks = PublishSubject.create<Resource<Int>>()
    val positionEvents = PublishSubject.create<Resource<Int>>()
    val checkInState = BehaviorSubject.create<User>()
    val loadingState = PublishSubject.create<Resource<ShareInfo>>()
    val visibilityState = PublishSubject.create<Boolean>()

    val loadMoreRequests = PublishSubject.create<String>()
    val errorEvents = BehaviorSubject.create<Resource<ActAllList>>()

    init {
        // Properties are initialized in declaration order before this block, so every subject
        // above is ready; a subject moved below init would still be null here.
        bindMissions()
        // flatMapSingle runs requests concurrently and emits results as they finish, so two quick
        // page requests may answer out of order; an error from any Single ends the chain, and
        // later page numbers are then no longer handled.
        disposables.add(
            pageRequests.flatMapSingle(CloudBookMapper(this, 15) as io.reactivex.functions.Function<Int, SingleSource<Any?>>)
                .doOnNext(DispatchConsumer(this, 10))
                .subscribe()
        )
        // Tab selections pass through a 300 ms throttle before they become a request.
        disposables.add(
            tabSelections.throttleFirst(300L, TimeUnit.MILLISECONDS)
                .flatMapSingle { CallbackDispatcher(this, 14).apply(it) as SingleSource<Any?> }
                .doOnNext(SwitchingConsumer(this, 13))
                .subscribe()
        )

        // The cast is required because getLocalBookCount is not on LocalBookSource. Any other
        // implementation throws ClassCastException here, during construction. Each user reaches
        // checkInState, which the screen reads its check-in flag from.
        disposables.add(
            (userRepository as UserDataRepository).getLocalBookCount()
                .subscribe({ user -> user?.let { checkInState.onNext(it) } }, Functions.ON_ERROR_MISSING)
        )

        disposables.add(
            PublishSubject.create<Any>().flatMapSingle { androidx.room.b_2(this, 9).apply(it) as SingleSource<Any?> }
                .doOnNext { pageClicks.onNext(it as Resource<Int>) }
                .subscribe()
        )

        // Each cursor is mapped to a Single whose result goes to errorEvents, which replays the
        // latest list result to new subscribers.
        disposables.add(
            loadMoreRequests.flatMapSingle { androidx.room.RoleCallback(this, 11).apply(it) as SingleSource<Any?> }
                .doOnNext { errorEvents.onNext(it as Resource<ActAllList>) }
                .subscribe()
        )
    }

    /**
     * Pushes a Done resource on loadingState before subscribing to getChapter(2, 0), whose share
     * info then reaches loadingState; a failure is handled by ActionConsumer.
     */
    fun checkIn() {
        loadingState.onNext(Resource(ResourceState.Done))
        // Each call starts another request, and onCleared disposes all of them together.
        disposables.add(
            missionRepository.getChapter(2, 0)
                .doOnSuccess { loadingState.onNext(Resource(it)) }
                .doOnError(ActionConsumer(this, 3))
                .subscribe()
        )
    }

    /**
     * Loads the account and the profile together and hands the combined page to missionPages. It
     * runs from init, so loading starts as soon as the view model exists.
     */
    fun bindMissions() {
        // zip waits for both Singles; if either fails, ERROR_TO_RESULT turns the error into a
        // Resource, so missionPages receives exactly one value either way.
        disposables.add(Single.zip(
                rewardsUseCase.getUserAccount(),
                rewardsUseCase.getMyProfile(),
                BiFunction<WelfareSign, Benefits, MissionPage> { sign, benefits -> MissionPage(sign, benefits) }
        ).map<Resource<MissionPage>> { Resource(it) }
                .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) as Resource<MissionPage> }
                .doOnSuccess { missionPages.onNext(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
