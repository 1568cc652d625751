/*
 * Holds app-wide state in a singleton: the user locale and its language tag, the stores assigned
 * from outside this object, and factory methods that wrap those stores in repository objects.
 * CoreStore backs most factories and the balance-based getters, while the comment, preference,
 * search and user-action stores each back one factory. Each lateinit store must be set before its
 * getter or factory runs, or Kotlin throws UninitializedPropertyAccessException, and each factory
 * call returns a new wrapper.
 */
package app.state

import app.book.model.User
import app.data.source.UserAccountSource as AccountDataSource
import app.data.source.ShelfDataSource as AdSource
import app.data.source.BookDataSource
import app.data.source.BookListDataSource as CategorySource
import app.data.source.BookListSource as ConfigSource
import app.data.source.RankSource as DiscoverChannelSource
import app.data.source.ChapterSource as HistoryDataSource
import app.data.source.RecommendSource as OrderSource
import app.data.source.PurchaseSource as PurchaseDataSource
import app.data.source.SearchSource as ReaderDataSource
import app.data.source.LocalBookSource as UserDataSource
import app.data.source.UserInfoSource
import app.data.source.AppSettingsSource as UserPreference
import app.data.source.WalletRepository
import app.prefers.PrefersRepository
import app.session.SessionRepository
import com.bumptech.glide.load.resource.bitmap.PreferenceStore
import com.google.android.play.core.assetpacks.SearchStore
import com.elritix.data.UserAccountRepository as AccountDataRepository
import com.elritix.data.AccountRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookRepository
import com.elritix.data.BookshelfRepository
import com.elritix.data.ChapterRepository
import com.elritix.data.CoreStore
import com.elritix.data.DataSourceRepository
import com.elritix.data.DiscoverChannelRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.UserPreferenceStore
import com.elritix.data.comment.CommentComponent
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.search.SearchDataRepository
import api.BookApi as CommentRepository
import config.AppConfig
import db.UserActionRepository
import group.deny.app.util.LocaleUtils
import app.chapter.ChapterSource as PreferenceDataSource
import repository.SearchRepository as SearchDataSource
import useraction.UserActionStoreImpl
import java.util.Locale
import java.util.Objects

object AppState {

    var initialized: Boolean = false
    /**
     * Defaults to Locale.US; getLanguageTag, getLocale and applyLocale all read it.
     */
    var mUserLocale: Locale = Locale.US

    /**
     * Runs once, on first access to AppState.
     */
    init {
        LocaleUtils.getSystemLocale()
    }


    /**
     * When the language is "in", the first "in" found in the tag is replaced with "id", and a tag
     * with no "in" is returned as is; every other locale returns toLanguageTag unchanged.
     */
    fun getLanguageTag(): String {
        if (mUserLocale.language == "in") {
            val languageTag = mUserLocale.toLanguageTag()
            val indIndex = languageTag.indexOf("in")
            return if (indIndex >= 0) {
                languageTag.replaceRange(indIndex, indIndex + 2, "id")
            } else {
                languageTag
            }
        } else {
            return mUserLocale.toLanguageTag()
        }
    }

    /**
     * Read through store on every access, so it reflects the current account.
     */
    val user: User?
        get() = store.account

    /**
     * Requires a positive balance and a userIdentity of 2; isTrialUser runs the same test with a
     * userIdentity of 1.
     */
    fun isPaidUser(): Boolean {
        return store.getBalance() > 0 && store.account?.userIdentity == 2
    }

    fun isTrialUser(): Boolean {
        return store.getBalance() > 0 && store.account?.userIdentity == 1
    }


    /**
     * requireNonNull reads the lateinit store, so calling this before store is set throws instead
     * of writing the device id.
     */
    fun setDeviceId(deviceId: String) {
        // 访问 store 以确保其已初始化
        Objects.requireNonNull(store)
        AppConfig.deviceId = deviceId
    }

    /**
     * Applies the same guard as setDeviceId before writing the channel.
     */
    fun setChannel(channel: String) {
        // 访问 store 以确保其已初始化
        Objects.requireNonNull(store)
        AppConfig.channel = channel
    }

    // 行为
    lateinit var userActionStore: SessionRepository
    /**
     * Wraps userActionStore in a new UserActionStoreImpl on each call.
     */
    fun getUserActionRepository(): UserActionRepository {
        return UserActionStoreImpl(userActionStore)
    }

    // 评论
    lateinit var commentStore: CommentComponent
    /**
     * Returns a new UserDataRepository over store on each call, and the store-based factories
     * below follow the same pattern.
     */
    fun getUserDataRepository(): UserDataSource {
        return UserDataRepository(store)
    }

    /**
     * Marked internal, so only this module can assign it, and it must be set before any
     * store-based factory or getter runs.
     */
    internal lateinit var store: CoreStore

    /**
     * Builds the same class as getAdRepository, but each call returns a separate
     * DataSourceRepository.
     */
    fun getWalletRepository(): WalletRepository = DataSourceRepository(store)

    /**
     * getOrderRepository also returns an AccountRepository over this store.
     */
    fun getConfigRepository(): ConfigSource = AccountRepository(store)

    fun getAdRepository(): AdSource = DataSourceRepository(store)

    fun getDownloadRepository(): AccountDataSource = AccountDataRepository(store)

    fun getBenefitsRepository(): UserInfoSource = BenefitsDataRepository(store)

    fun getBookRepository(): BookDataSource = BookDataRepository(store)

    fun getCategoryRepository(): CategorySource = BookshelfRepository(store)

    /**
     * Backed by commentStore rather than store.
     */
    fun getCommentRepository(): CommentRepository = CommentDataRepository(commentStore)

    fun getLocale(): Locale {
        return mUserLocale
    }

    @JvmStatic
    val count: Int
        get() = store.getBalance()

    /** The signed-in user's id (0 for a guest): [count] under the name its callers use. */
    val userId: Int
        get() = count

    /** The same user id under the name the rewards screen uses. */
    val uid: Int
        get() = count

    /**
     * True when the balance is positive, which is the first check in isPaidUser and isTrialUser.
     */
    val hasItems: Boolean
        get() = store.getBalance() > 0


    lateinit var preferenceStore: PreferenceStore
    /**
     * Backed by preferenceStore, which must be assigned first.
     */
    fun getPreferenceRepository(): PreferenceDataSource = PrefersRepository(preferenceStore)

    fun getHistoryRepository(): HistoryDataSource = ChapterRepository(store)

    fun getPurchaseRepository(): PurchaseDataSource = PurchaseDataRepository(store)

    fun getReaderRepository(): ReaderDataSource = BookRepository(store)

    fun getOrderRepository(): OrderSource = AccountRepository(store)

    // 搜索
    lateinit var searchStore: SearchStore
    /**
     * Backed by searchStore, which must be assigned first.
     */
    fun getSearchRepository(): SearchDataSource = SearchDataRepository(searchStore)

    fun getTaskRepository(): DiscoverChannelSource = DiscoverChannelRepository(store)

    fun getUserInfoRepository(): UserPreference =
        UserPreferenceStore(store)


    /**
     * Sets the JVM default locale to mUserLocale; if that throws, the exception is ignored and the
     * previous default stays.
     */
    fun applyLocale() {
        try {
            Locale.setDefault(mUserLocale)
        } catch (ignored: Exception) {
        }
    }

}
