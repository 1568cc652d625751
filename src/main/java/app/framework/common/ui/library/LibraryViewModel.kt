package app.framework.common.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.UiActionRunnable as BookDetailAction
import app.framework.common.ui.bookdetail.SwitchCallback as BookDetailHandler
import app.framework.common.ui.history.HistoryBookAction as HistoryAction
import com.elritix.data.DataMapper
import com.elritix.data.BookDataRepository
import com.elritix.data.BookDataRepository as ShelfDataRepository
import com.elritix.data.BookshelfRepository
import app.db.migration.AppDatabaseHolder
import app.state.AppState
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Objects
import java.util.concurrent.TimeUnit
import app.book.model.RecentCollect as GoldBalance
import model.ShelfChange
import app.book.model.ExtendBookShelf
import app.book.model.ActOperationList
import app.book.model.Recommend
import model.SyncStatus
import app.network.ApiService
import app.data.source.BookDataSource as BookRepository
import app.data.source.UserInfoSource as RecommendRepository
import app.data.source.AppSettingsSource as SettingsRepository
import app.data.source.LocalBookSource as UserRepository

/**
 * Holds the shelf screen state. books replays the latest merged list. pinnedBooks holds server-only
 * books, which are merged in front of local ones while isLoading is false.
 */
class LibraryViewModel(
    val bookRepository: BookRepository,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository,
    val recommendRepository: RecommendRepository
) : ViewModel() {

    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()

    val books = BehaviorSubject.create<List<ExtendBookShelf>>()

    val selectedKeys = BehaviorSubject.create<Set<String>>()

    //wifi
    val wifiState = PublishSubject.create<Boolean>()

    //展开完成
    val expandFinished = PublishSubject.create<Boolean>()

    //书籍变化
    val bookChanged = BehaviorSubject.create<ShelfChange>()

    //列表变化
    val listChanged = BehaviorSubject.create<ShelfChange>()
    //拉取服务器变化
    val serverChanged = BehaviorSubject.create<SyncStatus>()

    @JvmField val shelfRepository = AppState.getBookRepository() as ShelfDataRepository

    val goldInfo = BehaviorSubject.create<GoldBalance>()

    //临时保存节点
    val tempKeys: HashSet<String> = HashSet()

    //folder-books
    @JvmField val groupedBooks = HashMap<String, List<ExtendBookShelf>>()

    //展开文件夹 - 是否滚动回顶部
    val scrollToTop = PublishSubject.create<Boolean>()

    //本地和服务器不一致 - 文件夹内
    val serverMismatch = PublishSubject.create<Boolean>()

    //本地和服务器不一致-是否大于100本
    val moreThanHundred = PublishSubject.create<Boolean>()

    val latestDayIds = BehaviorSubject.create<List<Int>>()

    //更新列表 - 根据type选择可点击
    var updateState: ShelfChange? = null

    //是否按更新 10:按阅读 11：按更新 12：按加入 13：按书名
    var sortType = TYPE_SORT_TIME

    //选择的状态
    var selectType = SELECT_TYPE_NULL

    //原始数据 不包含1： 折叠节点 2：已经同步了服务器的书籍
    @JvmField var displayBooks = ArrayList<ExtendBookShelf>()

    //服务器 - 客户端，多出来的书籍
    @JvmField val pinnedBooks = ArrayList<ExtendBookShelf>()

    //加载中不允许操作拉取服务器
    var isLoading = false

    @JvmField val updateSubject = PublishSubject.create<List<ExtendBookShelf>>()

    // The members below carry the names the shelf fragment, its dialogs and the merged callback
    // classes use. Where the fragment and a callback class name one stream, the fragment's name
    // reads the callback's field.

    /** The shelf repository the folder, order and delete tasks write through. */
    @JvmField val bookDataRepository = AppState.getCategoryRepository() as BookshelfRepository

    /** The fragment's name for [bookDataRepository]. */
    val repository: BookshelfRepository get() = bookDataRepository

    /** Guide and dialog flags. */
    val prefs: SettingsRepository get() = settingsRepository

    /** Act-operation banners of popup position 18; EventForwarder type 0 pushes them. */
    @JvmField val syncSubject = BehaviorSubject.create<ActOperationList>()

    val banners: BehaviorSubject<ActOperationList> get() = syncSubject

    /** The recommend the dialog shows; GradeBooksConsumer re-emits [selectedShelf] here. */
    @JvmField val shelfSubject = PublishSubject.create<Recommend>()

    val recommend: PublishSubject<Recommend> get() = shelfSubject

    @JvmField var selectedShelf: Recommend? = null

    /** Recommends for an empty shelf; EventForwarder type 1 pushes them. */
    @JvmField val selectedShelfSubject = PublishSubject.create<Recommend>()

    val emptyRecommend: PublishSubject<Recommend> get() = selectedShelfSubject

    /** True once removeBooks has finished (UiActionRunnable 3), false once books leave a folder. */
    @JvmField val dragStateSubject = PublishSubject.create<Boolean>()

    val deleteSuccess: PublishSubject<Boolean> get() = dragStateSubject

    /** True once books have been moved into a folder. */
    val moveSuccess = PublishSubject.create<Boolean>()

    /** True once a folder is renamed (FlagPublishRunnable 1). */
    @JvmField val scrollSubject = PublishSubject.create<Boolean>()

    /** Ids of the books with downloaded chapters (SwitchCallback 21). */
    @JvmField val groupIdsSubject = BehaviorSubject.create<List<Int>>()

    /** Folder names; the books of a folder named here are in groupedBooks. */
    @JvmField val selectedIds = HashSet<String>()

    val folderNames = BehaviorSubject.create<Set<String>>()

    /** The books of the open folder. */
    val folderBooks = PublishSubject.create<List<ExtendBookShelf>>()

    val dragDisabled = BehaviorSubject.create<Boolean>()

    val editEnabled = PublishSubject.create<Boolean>()

    /** The newest recommends shown below the shelf (getTotalGold fills goldInfo). */
    val recentCollect: BehaviorSubject<GoldBalance> get() = goldInfo

    /** Shelf positions whose items changed and are redrawn. */
    val changedPositions = PublishSubject.create<List<Int>>()

    /** The server-only books shown in front of the shelf's own books. */
    val recommendBooks: ArrayList<ExtendBookShelf> get() = pinnedBooks

    var isManageMode = false

    var sortOrder = TYPE_SORT_TIME

    var filterType: Int
        get() = selectType
        set(value) {
            selectType = value
        }

    fun loadBookRecords() = loadShelf()

    fun refreshShelf() = loadShelf()

    fun refreshBanner() = fetchRecommendBook()

    fun pullRecommends() = fetchServerData()

    fun pullRecentCollect() = getTotalGold()

    /** Banners for a filled shelf; the six "tj_bookshelf" recommends again for an empty one. */
    fun pullBannerOrRecommend() {
        fetchRecommendBook()
        if (displayBooks.isEmpty()) {
            disposables.add(
                repository.getRecommend("tj_bookshelf", limit = 6)
                    .doOnSuccess { emptyRecommend.onNext(it) }
                    .subscribe()
            )
        }
    }

    /**
     * fetchServerData returns at once for logged-out users, so only the recommendations, the
     * mismatch stream and the book observer start in that case.
     */
    init {
        fetchServerData()
        fetchRecommendBook()
        observeServerMismatch()
        val bookChanges = (bookRepository as BookDataRepository).getDownloadList()
        disposables.add(
            bookChanges.doOnNext(BookDetailHandler(this, 21))
                .subscribe()
        )
    }

    fun removeBooks(bookIds: Set<Int>, refresh: Boolean) {
        val action = HistoryAction(this, bookIds, refresh)
        val disposable = io.reactivex.internal.operators.completable.CompletableFromAction(action)
            .subscribeOn(Schedulers.io())
            .doOnComplete(BookDetailAction(this, 3))
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Mismatch values reach LibraryViewModelConsumer type 1, which pushes them unchanged into
     * scrollToTop as a Boolean.
     */
    fun observeServerMismatch() {
        val unit = TimeUnit.MILLISECONDS
        Objects.requireNonNull(serverMismatch)
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        val source = io.reactivex.internal.operators.observable.ObservableSubscribeOn(serverMismatch, scheduler)
        val disposable = source.doOnNext(LibraryViewModelConsumer(this, 1)).subscribe()
        disposables.add(disposable)
    }

    fun fetchRecommendBook() {
        val disposable = recommendRepository.getUserProfile(18)
            .subscribe(EventForwarder(this, 0), ResultHandler(this, 0))
        disposables.add(disposable)
    }

    fun fetchServerData() {
        // Logged-out users never request the server shelf, so pinnedBooks stays as it is.
        if (AppState.user == null) {
            return
        }
        val serverShelf = bookDataRepository.getSyncFolders().subscribeOn(Schedulers.io())
        val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(serverShelf, GradeBooksConsumer(this, 0))
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Each shelf emission for the current user rebuilds displayBooks and emits books through
     * consumer type 0. Every call adds another subscription that does the same work.
     */
    fun loadShelf() {
        val dataSource = shelfRepository.session
        val local = dataSource.remoteStore
        val userId = dataSource.getBalance()
        val shelf = (local.first as AppDatabaseHolder).database.extendBookShelfDao().getShelfItems(userId)
        val items = shelf.map(DataMapper.BOOKSHELF)
        val disposable = items.doOnNext(
            LibraryViewModelConsumer(this, 0)
        ).subscribe()
        disposables.add(disposable)
    }

    fun getTotalGold() {
        val dataSource = shelfRepository.session
        val remote = dataSource.apiService
        // The newest recommends are requested for the cached section; loadShelf reads the account's
        // shelf instead.
        val section = dataSource.cacheStore.sectionId
        val balance = (remote.service as ApiService).getBookshelfNewestRecommend(section)
        val result = balance.compose(androidx.activity.i_2.a)
            .map { DataMapper.RECENT_COLLECT.apply(it as Any) }
            .subscribeOn(Schedulers.io())
        val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(result, androidx.room.DispatchCallback(this, 18))
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Only LibraryViewModel or its supertypes are accepted. Any other class throws
     * IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
                return LibraryViewModel(
                    AppState.getBookRepository(),
                    AppState.getUserDataRepository(),
                    AppState.getUserInfoRepository(),
                    AppState.getBenefitsRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Sort 12 is matched by a literal in the consumer. Sort 13 has no branch there, so it leaves
     * the order unchanged.
     */
    companion object {
        const val TYPE_SORT_TIP = 11
        const val TYPE_SORT_TIME = 10
        const val SELECT_TYPE_NEW = 1
        const val SELECT_TYPE_NULL = 0
    }
}
