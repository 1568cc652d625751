package app.framework.common.ui.rewards

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.SwitchingCallback
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.epoxy_models.MultiActionListener
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.framework.common.ui.reader.dialog.comment.ActionConsumer
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.book.model.ActAllList
import app.book.model.DialogRecommend
import app.book.model.ShareInfo
import app.book.model.User
import resource.Resource
import resource.ResourceState
import io.reactivex.Single as BookSingle
import app.data.source.ChapterSource
import app.data.source.LocalBookSource
import app.data.source.UserInfoSource
import app.state.AppState

/**
 * Holds the rewards screen's streams. Every subscription made here, in bindMissions and in checkIn
 * is added to disposables.
 */
class RewardsViewModel(
    val rewardsUseCase: UserInfoSource,
    val userRepository: LocalBookSource,
    val missionRepository: ChapterSource
) : ViewModel() {

    /**
     * Builds the view model from the sources held on AppState, so the screen needs no constructor
     * arguments.
     */
    class ViewModelFactory : ViewModelProvider.Factory {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return RewardsViewModel(
                AppState.benefitsRepository,
                AppState.userDataRepository,
                AppState.historyRepository
            ) as T
        }
    }

    val disposables = CompositeDisposable()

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
        bindMissions()
        // Each page number pushed into pageRequests becomes one single request. flatMapSingle runs
        // overlapping requests together, and their results can reach DispatchConsumer in any
        // order.
        disposables.add(
            io.reactivex.internal.operators.observable.e_2(
                ObservableFlatMapSingle(pageRequests, MultiActionListener(this, 15)),
                DispatchConsumer(this, 10),
                Functions.d,
                Functions.c
            ).f()
        )
        // Tab selections pass through j with a 300 ms window before they become a request.
        disposables.add(
            io.reactivex.internal.operators.observable.e_2(
                ObservableFlatMapSingle(
                    tabSelections.j(300L, TimeUnit.MILLISECONDS),
                    CallbackDispatcher(this, 14)
                ),
                SwitchingConsumer(this, 13),
                Functions.d,
                Functions.c
            ).f()
        )

        // The cast is required because getLocalBookCount is not on LocalBookSource. Any other
        // implementation throws ClassCastException here, during construction.
        disposables.add(io.reactivex.internal.operators.flowable.e_2(
            (userRepository as UserDataRepository).getLocalBookCount(),
            SwitchingCallback(this, 1),
            Functions.d
        ).e())

        disposables.add(io.reactivex.internal.operators.observable.e_2(
            ObservableFlatMapSingle(PublishSubject.create<Any>(), androidx.room.b_2(this, 9)),
            ActivityRepository(this, 1),
            Functions.d,
            Functions.c
        ).f())

        // Each cursor string sent by RewardsLoadMoreListener becomes one request. Overlapping
        // requests may complete out of order.
        disposables.add(
            io.reactivex.internal.operators.observable.e_2(
                ObservableFlatMapSingle(loadMoreRequests, androidx.room.z_2(this, 11)),
                BatchSubscribeViewModel(this, 1),
                Functions.d,
                Functions.c
            ).f()
        )
    }

    /**
     * Pushes a Done resource on loadingState before subscribing to getChapter(2, 0). The result is
     * handled by ActionConsumer.
     */
    fun checkIn() {
        loadingState.onNext(Resource(ResourceState.Done))
        disposables.add(
            io.reactivex.internal.operators.single.c_2(
                io.reactivex.internal.operators.single.d_2(
                    missionRepository.getChapter(2, 0),
                    BatchSubscribeViewModel(
                        this,
                        0
                    )
                ), ActionConsumer(this, 3)
            ).r()
        )
    }

    /**
     * Loads the account and the profile together and hands the combined value to
     * ActivityRepository(this, 0). It runs from init, so loading starts as soon as the view model
     * exists.
     */
    fun bindMissions() {
        disposables.add(BookSingle.u(
                rewardsUseCase.getUserAccount(),
                rewardsUseCase.getMyProfile(),
                androidx.room.f_2.t
        ).m(androidx.room.g_2.D)
                .p(BookDetailOperators.ERROR_TO_RESULT_L)
                .g(ActivityRepository(this, 0))
                .r()
        )
    }

    /**
     * Runs once, when the view model is discarded. All subscriptions in this class were collected
     * in disposables.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
