package com.elritix.data

import app.db.migration.AppDatabaseHolder
import android.content.Context
import app.framework.common.ui.bookdetail.epoxy_models.MultiActionListener
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLog
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.KeyedCache
import com.elritix.data.cache.CacheClient
import app.network.ApiService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import app.session.SessionRepository
import remote.ApiProvider
import app.book.model.User
import app.cache.CacheStore

/**
 * Holds the session fields and the cache, local and API stores; the subscriptions started in init
 * all live in disposables.
 */
internal class CoreStore(context: Context, apiClient: ApiClient) {

    @JvmField
    val cacheStore: CacheStore = CacheStore(CacheClient(context))
    @JvmField
    val remoteStore: SessionRepository = SessionRepository(AppDatabaseHolder(context))
    @JvmField
    val apiService: ApiProvider = ApiProvider(apiClient, 3)

    /** The local database store ([remoteStore]) under the name the shelf and balance callers use. */
    val localStore: SessionRepository
        get() = remoteStore

    val disposables = CompositeDisposable()

    @JvmField
    var loggedIn: Boolean = false
    var accountType: Int = 0
    var token: String? = null
    var account: User? = null
    var isVip: Boolean = false
    /** The account's coin balance, taken with the account. */
    var coins: Int = 0

    init {
        val processor = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

        // Follows the stored account and drops the session when the token expires
        val accountChanges = (remoteStore.first as AppDatabaseHolder).database.userDao().observeLastLoggedInUser()
        val accountSubscription = accountChanges.doOnNext(MultiActionListener(this, 0)).distinctUntilChanged { a, b -> a.token == b.token }.doOnNext { processor.onNext(true) }.subscribe()
        // Every emission from subscribeMessages runs clear(), which wipes the in-memory session
        // and the stored account.
        disposables.addAll(
            ExceptionTransform.subscribeMessages { clear() },
            accountSubscription
        )

        // The user feeds below start (and start again) each time a stored account has become the
        // session; the balance is fetched again when the "refresh_balance" key is emitted;
        // refreshBalance does that only while an account is set.
        val session = processor.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
        val balanceChanges = session.switchMap { KeyedCache.observeKey("refresh_balance") {
            (apiService.service as ApiService).getUserBalance().blockingGet()
        } }
        val balanceValues = balanceChanges.map(BatchSubscribeLog.value)
        disposables.add(
            balanceValues.distinctUntilChanged()
                .doOnNext { cacheStore.setPurse(it) }
                // the stored account carries the purse the Me header and the wallet read
                .doOnNext { remoteStore.saveBalance(it.first, it.second, it.third) }
                .subscribe()
        )

        val vipInfo = session.switchMap { KeyedCache.observeKey("user_detail_vip_info") {
            (apiService.service as ApiService).getVipDetail().blockingGet()
        } }
        // The VIP flag is written on every emission, with no check for repeated values.
        disposables.add(
            vipInfo.doOnNext { isVip = it.isHasActive }.subscribe()
        )

        val pointsChanges = session.switchMap { KeyedCache.observeKey("refresh_points") {
            (apiService.service as ApiService).getWelfareSignList().blockingGet()
        } }
        disposables.add(
            pointsChanges.map(ModelMapper.INSTANCE1)
                .distinctUntilChanged()
                .doOnNext { cacheStore.setAttendanceDate(it.todayDate) }
                .subscribe()
        )
    }

    /**
     * Resets the fields, the API token and the stored account. loggedIn turns false only after the
     * account table is cleared.
     */
    fun clear() {
        account = null
        accountType = 0
        token = null
        isVip = false
        coins = 0

        apiService.setToken("")
        (remoteStore.first as AppDatabaseHolder).database.userDao().clearToken()
        loggedIn = false
    }

    fun refreshBalance() {
        if (account != null) KeyedCache.emitKey("refresh_balance")
    }

    /**
     * Returns the account's userId, or 0 without an account. ChapterCommentsLoader uses this as
     * the user part of its cache key.
     */
    fun getBalance(): Int = account?.id ?: 0

    /** The account's userId, as [getBalance] returns it. */
    fun userId(): Int = getBalance()
}
