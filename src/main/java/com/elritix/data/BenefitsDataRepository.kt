package com.elritix.data

import androidx.room.f_2
import app.framework.common.CommonActions
import app.framework.common.ui.payment.dialog.PaymentDialogActions
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeViewModel
import app.framework.common.ui.web.MappingTransformer
import com.google.android.play.core.assetpacks.s0_2
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.KeyedCache
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import app.book.model.ActAllList
import app.book.model.ActOperationList
import app.book.model.Benefits
import app.book.model.DialogRecommend
import app.book.model.Message
import domain.WelfareSign
import io.reactivex.Observable
import io.reactivex.Single
import app.data.source.UserInfoSource

class BenefitsDataRepository(internal val container: CoreStore) : UserInfoSource {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    internal val cacheExpireMillis: Long = 30 * 60 * 1000

    override fun followUser(userId: Int): Single<Message> {
        return container.apiService.service.followUser(userId)
            .map(MappingTransformer.messageMapper)
            .compose(ExceptionTransform.subscribeMessages())
    }

        override fun getUserAccount(): Single<WelfareSign> {
        return container.apiService.service.getUserAccount()
            .compose(ExceptionTransform.subscribeMessages())
            .map(ModelMapper.welfareSignMapper)
    }

    override fun deleteUsers(ids: List<Int>): Single<Message> {
        return container.apiService.deleteMany(ids)
            .doOnSuccess(PaymentDialogActions(this, 22))
            .compose(ExceptionTransform.subscribeMessages())
            .map(BatchSubscribeViewModel.instance)
    }

    override fun getUserLevel(level: Int?): Single<DialogRecommend> {
        // A null level falls back to the level held in the cache store.
        return container.apiService.service.getUserLevel(level ?: container.cacheStore.getLevel(), 0)
            .doOnSuccess(RepositoryActions(this, 2))
            .compose(ExceptionTransform.subscribeMessages())
            .map(ModelMapper.dialogRecommendMapper)
    }

    override fun getUserBadge(nextId: String): Single<ActAllList> {
        return container.apiService.service.getUserBadge(nextId, 10)
            .compose(ExceptionTransform.subscribeMessages())
            .map(f_2.K)
    }

    override fun unfollowUser(userId: Int): Single<Message> {
        // Unfollowing sends a one-element list to the same bulk delete used by deleteUsers.
        return container.apiService.deleteMany(listOf(userId))
            .doOnSuccess(CommonActions(this, 13))
            .compose(ExceptionTransform.subscribeMessages())
            .map(MappingTransformer.unfollowMapper)
    }

    override fun getMyProfile(): Single<Benefits> {
        return container.apiService.service.getMyProfile()
            .compose(ExceptionTransform.subscribeMessages())
            .map(BatchSubscribeViewModel.mapper)
    }

    override fun requestActOperation(popPosition: Int): Observable<ActOperationList> {
        // Observers of this key re-run the block when the refresh below calls notifyKey.
        return KeyedCache.observeKey("act_operation:$popPosition") {
            val cacheStore = container.cacheStore
            val key = "${container.getUserId()}-$popPosition"
            val prefix = cacheStore.language
            // The key is "<language>:<userId>-<popPosition>:act_operation", so each language, user
            // and position is cached separately.
            val string = cacheStore.getString("${prefix}:${key}:act_operation", "")
            val (time, model) = if (string.isBlank()) {
                // With nothing cached, time 0 makes the cache count as expired, so a fetch always
                // starts.
                0L to ActOperationListModel()
            } else {
                val time = cacheStore.getLong("${prefix}:${key}:act_operation_time")
                time to (ActOperationListModelJsonAdapter((cacheStore.client as CacheClient).moshi()).fromJson(string)
                    ?: ActOperationListModel())
            }

            // refresh the cache in the background once it has expired
            if ((time + cacheExpireMillis) < System.currentTimeMillis()) {
                // The cached model is returned at once; the fetched one reaches observers only
                // through notifyKey after it has been saved.
                container.apiService.service.getUserProfile(popPosition)
                    .doOnSuccess {
                        // The key is rebuilt from the current user and language at save time, so
                        // it can differ from the key read above.
                        val savedAt = System.currentTimeMillis()
                        val currentUserId = container.getUserId()
                        val keyPrefix = container.cacheStore.language
                        val json = ActOperationListModelJsonAdapter((container.cacheStore.client as CacheClient).moshi())
                            .toJson(it)
                        container.cacheStore.putLong("$keyPrefix:$currentUserId-$popPosition:act_operation_time", savedAt)
                        container.cacheStore.putString("$keyPrefix:$currentUserId-$popPosition:act_operation", json)
                        KeyedCache.notifyKey("act_operation:$popPosition")
                    }
                    .subscribe()
            }
            // Times are stored in seconds and compared in milliseconds. Only items whose start
            // lies in the past and whose end lies in the future are kept, with both bounds
            // exclusive.
            s0_2.y(model.copy(list = model.list.filter {
                (it.startTime * 1000L < System.currentTimeMillis() && it.endTime * 1000L > System.currentTimeMillis())
            }))
        }
    }

}
