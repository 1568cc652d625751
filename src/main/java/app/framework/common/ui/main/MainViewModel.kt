package app.framework.common.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.DiscoverChannelRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import app.book.model.AppVersionNew
import app.book.model.DiscoverChannel
import app.book.model.UserBadge
import app.book.model.WelfareSign
import resource.Resource
import app.data.source.AppSettingsSource
import app.data.source.LocalBookSource
import app.state.AppState
import app.framework.common.ui.bookdetail.SwitchCallback

class MainViewModel(
    val userRepository: AppSettingsSource,
    val benefitsRepository: LocalBookSource,
) :
    ViewModel() {
    /**
     * These casts run at construction. They throw ClassCastException if AppState holds another
     * implementation.
     */
    internal val channelRepository = AppState.getTaskRepository() as DiscoverChannelRepository
    val benefitsDataRepository = AppState.getBenefitsRepository() as BenefitsDataRepository

    val dataSubject: BehaviorSubject<Resource<AppVersionNew>> = BehaviorSubject.create()
    val disposables = CompositeDisposable()
    var channelsSubject: BehaviorSubject<UserBadge> = BehaviorSubject.create()
    @JvmField
    val eventSubject: BehaviorSubject<WelfareSign> = BehaviorSubject.create()
    val refreshTrigger = PublishSubject.create<Unit>()

    val tabSelectionSubject = PublishSubject.create<Int>()
    val tabSelections: Observable<Int> get() = tabSelectionSubject.hide()
    /**
     * This is an index into MainFragment's tags and menuIds, valid 0..4. The initial 1 selects
     * "discover".
     */
    val selectedTab = MutableStateFlow(1)

    var initialized = false

    private val visibilitySubject = PublishSubject.create<Boolean>()

    val visibilityObservable: Observable<Boolean> = visibilitySubject.hide()

    /** Shows (true) or hides (false) the bottom navigation; LibraryFragment hides it in manage mode. */
    val bottomBarVisible: PublishSubject<Boolean> get() = visibilitySubject

    /** Whether the library's "edit" menu item shows; LibraryFragment sets it from its shelf list. */
    var editMenuVisible = false

    val channelListSubject = PublishSubject.create<List<DiscoverChannel>>()

    val observeChannels
        get() = channelsSubject.hide()

    var rewardClaimed = false

    var pendingCount = 0

    /**
     * Triggers arriving less than 1 second apart collapse into one fetch, issued 1 second after
     * the last trigger.
     */
    init {
        disposables.add(
            refreshTrigger.debounce(1, TimeUnit.SECONDS).flatMapCompletable {
                benefitsRepository.getReadingStats().doOnSuccess(androidx.room.DispatchCallback(this, 24)).ignoreElement().onErrorComplete()
            }.subscribe()
        )


    }


    /**
     * The predicate matches the channel whose channelId equals the stored A/B test position.
     */
    fun getRealDiscoverChannelPosition(mChannels: List<DiscoverChannel>): Int {
        return mChannels.indexOfFirst { it.channelId == userRepository.getAbTestPosition() }
    }

    /** The discover channel on screen, by channel id; null until the first channel list arrives. */
    private var currentChannel: String? = null

    fun getCurrentChannel(): String? = currentChannel

    fun setCurrentChannel(channelId: String?) {
        currentChannel = channelId
    }

    /** Remembers the channel selected on the discover tab, for the next start. */
    fun onTabSelected(position: Int, channelId: String): Completable =
        Completable.fromAction { userRepository.setAbTestPosition(channelId) }

    /** Fetches the discover channels again; Home and Ranking lead the list (SwitchCallback kind 27). */
    fun reloadChannelList() {
        disposables.add(
            channelRepository.loadDiscoverChannels(true)
                .doOnSuccess(SwitchCallback(this, 27))
                .doOnError { it.printStackTrace() }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }


    /**
     * MainFragment requests this with the activity as owner, so fragments of that activity share
     * one instance.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                MainViewModel(
                    AppState.getUserInfoRepository(), AppState.getUserDataRepository()
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
