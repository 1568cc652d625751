package app.framework.common.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.BookDetailAction
import app.framework.common.ui.bookdetail.BookDetailHandler
import app.framework.common.ui.history.HistoryAction
import com.elritix.data.BalanceMappers
import com.elritix.data.BookDataRepository
import com.elritix.data.ShelfDataRepository
import com.elritix.data.ShelfMappers
import app.db.migration.AppDatabaseHolder
import di.RepositoryProvider
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Objects
import java.util.concurrent.TimeUnit
import model.GoldBalance
import model.ShelfChange
import app.book.model.ExtendBookShelf
import model.SyncStatus
import app.network.ApiService
import repository.BookRepository
import repository.RecommendRepository
import repository.SettingsRepository
import repository.UserRepository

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

    @JvmField val shelfRepository = RepositoryProvider.shelfRepository() as ShelfDataRepository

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

    /**
     * fetchServerData returns at once for logged-out users, so only the recommendations, the
     * mismatch stream and the book observer start in that case.
     */
    init {
        fetchServerData()
        fetchRecommendBook()
        observeServerMismatch()
        val bookChanges = (bookRepository as BookDataRepository).observeBooks()
        disposables.add(
            io.reactivex.internal.operators.flowable.e_2(bookChanges, BookDetailHandler(this, 21), Functions.d)
                .subscribe()
        )
    }

    fun removeBooks(bookIds: Set<Int>, refresh: Boolean) {
        val action = HistoryAction(this, bookIds, refresh)
        val disposable = io.reactivex.internal.operators.completable.d_2(action)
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
        val source = io.reactivex.internal.operators.observable.c_2(serverMismatch, scheduler)
        val disposable = source.doOnNext(LibraryViewModelConsumer(this, 1)).subscribe()
        disposables.add(disposable)
    }

    fun fetchRecommendBook() {
        val disposable = recommendRepository.getRecommendBooks(18)
            .subscribe(RecommendBooksConsumer(this, 0), RecommendErrorConsumer(this, 0))
        disposables.add(disposable)
    }

    fun fetchServerData() {
        // Logged-out users never request the server shelf, so pinnedBooks stays as it is.
        if (!RepositoryProvider.isLoggedIn()) {
            return
        }
        val serverShelf = shelfRepository.fetchServerShelf().subscribeOn(Schedulers.io())
        val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(serverShelf, ServerShelfConsumer(this, 0))
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Each shelf emission for the current user rebuilds displayBooks and emits books through
     * consumer type 0. Every call adds another subscription that does the same work.
     */
    fun loadShelf() {
        val dataSource = shelfRepository.dataSource
        val local = dataSource.local
        val userId = dataSource.currentUserId()
        val shelf = (local.database as AppDatabaseHolder).db.shelfDao().observeShelf(userId)
        val items = io.reactivex.internal.operators.flowable.n_2(shelf, ShelfMappers.toShelfItems)
        val disposable = io.reactivex.internal.operators.flowable.e_2(
            items,
            LibraryViewModelConsumer(this, 0),
            Functions.d
        ).subscribe()
        disposables.add(disposable)
    }

    fun getTotalGold() {
        val dataSource = shelfRepository.dataSource
        val remote = dataSource.remote
        // The balance is requested for the account's userId, which may differ from currentUserId
        // used in loadShelf.
        val userId = dataSource.account.userId()
        val balance = (remote.api as ApiService).getGoldBalance(userId)
        val result = balance.compose(androidx.activity.i_2.a)
            .map(BalanceMappers.toGoldBalance)
            .subscribeOn(Schedulers.io())
        val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(result, androidx.room.y_2(this, 18))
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
                    RepositoryProvider.bookRepository(),
                    RepositoryProvider.userRepository(),
                    RepositoryProvider.settingsRepository(),
                    RepositoryProvider.recommendRepository()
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
