/*
 * Implements UserInfoSource over CoreStore's ApiService and cache store. Most methods wrap one API
 * call as a Single, run it through androidx.activity.i_2.a() via compose and map the reply. Some
 * also add a success side effect built from this repository and a numeric kind. getUserProfile
 * instead serves popup operations from the cache as a Flowable keyed per position, which re-emits
 * whenever saveActOperations stores a fresh copy. cacheExpireMillis sets the staleness window for
 * that cache and for ActQuickFetcher.
 */
package com.elritix.data

import androidx.room.FunctionMapper
import app.network.ApiService
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper as BatchSubscribeLogMapper
import com.elritix.data.network.request.WelfareReceiveModel
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import com.google.android.play.core.assetpacks.DomainModelMapper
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
import app.book.model.WelfareSign
import io.reactivex.Flowable
import io.reactivex.Single
import app.data.source.UserInfoSource

class BenefitsDataRepository internal constructor(@JvmField internal val container: CoreStore) : UserInfoSource {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so data saved at time t counts as stale once t + 1,800,000 is
     * earlier than now.
     */
    internal val cacheExpireMillis: Long = 30 * 60 * 1000

    /**
     * Passes userId to finishTask; here the mapper runs before compose, the reverse of the methods
     * below, so the transformer sees the mapped Message.
     */
    override fun followUser(userId: Int): Single<Message> {
        return (container.apiService.service as ApiService).finishTask(userId)
            .map(ModelMapper.INSTANCE0)
            .compose(androidx.activity.i_2.a())
    }

        override fun getUserAccount(): Single<WelfareSign> {
        return (container.apiService.service as ApiService).getWelfareSignList()
            .compose(androidx.activity.i_2.a())
            .map(ModelMapper.INSTANCE1)
    }

    /**
     * All ids go out in one receiveWelfare request; on success ActionDispatchConsumer kind 22 runs
     * before the transformer and INSTANCE9.
     */
    override fun deleteUsers(ids: List<Int>): Single<Message> {
        return (container.apiService.service as ApiService).receiveWelfare(WelfareReceiveModel(ids.toIntArray()))
            .doOnSuccess(ActionDispatchConsumer(this, 22))
            .compose(androidx.activity.i_2.a())
            .map(ModelMapper.INSTANCE9)
    }

    /**
     * A null level falls back to cacheStore.sectionId, and the second argument is always 0.
     */
    override fun getUserLevel(level: Int?): Single<DialogRecommend> {
        return (container.apiService.service as ApiService).getDialogRecommend(level ?: container.cacheStore.sectionId, 0)
            .doOnSuccess(MultiActionConsumer(this, 2))
            .compose(androidx.activity.i_2.a())
            .map(ModelMapper.INSTANCE2) as Single<DialogRecommend>
    }

    /**
     * Requests the task list from nextId with a fixed count argument of 10.
     */
    override fun getUserBadge(nextId: String): Single<ActAllList> {
        return (container.apiService.service as ApiService).getTaskList(nextId, 10)
            .compose(androidx.activity.i_2.a())
            .map(FunctionMapper.actAllConvert) as Single<ActAllList>
    }

    /**
     * Sends the same receiveWelfare request as deleteUsers with a single id, but with
     * CallbackDispatcher kind 13 as the side effect and INSTANCE17 as the mapper.
     */
    override fun unfollowUser(userId: Int): Single<Message> {
        return (container.apiService.service as ApiService).receiveWelfare(WelfareReceiveModel(intArrayOf(userId)))
            .doOnSuccess(CallbackDispatcher(this, 13))
            .compose(androidx.activity.i_2.a())
            .map(ModelMapper.INSTANCE17)
    }

    override fun getMyProfile(): Single<Benefits> {
        return (container.apiService.service as ApiService).getDailyWelfare()
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.BENEFITS)
    }

    override fun getUserProfile(popPosition: Int): Flowable<ActOperationList> {
        // Observers of this key re-run the block when the refresh below calls emitKey.
        return KeyedCache.observeKey("act_operation:$popPosition") {
            val cacheStore = container.cacheStore
            // For userId 7 and position 3 the key is 7-3, stored as "<language>:7-3:act_operation"
            // with a matching act_operation_time entry.
            val key = "${container.getBalance()}-$popPosition"
            val prefix = cacheStore.language
            val string = cacheStore.getString("${prefix}:${key}:act_operation", "")
            // An empty cache yields time 0, so the first observation always starts a fetch and
            // meanwhile builds from an empty model.
            val (time, model) = if (string.isNullOrBlank()) {
                0L to ActOperationListModel()
            } else {
                val time = cacheStore.getLong("${prefix}:${key}:act_operation_time")
                time to (ActOperationListModelJsonAdapter((cacheStore.client as CacheClient).serializer).fromJson(string)
                    ?: ActOperationListModel())
            }

            // refresh the cache in the background once it has expired
            if ((time + cacheExpireMillis) < System.currentTimeMillis()) {
                // The cached model is returned at once; the fetched one reaches observers only
                // through emitKey after it has been saved.
                (container.apiService.service as ApiService).getAdsensePopups(popPosition)
                    .doOnSuccess { saveActOperations(this, popPosition, it) }
                    .subscribe()
            }
            // As in ActQuickFetcher, only operations whose seconds-based window strictly contains
            // now are kept, and the filtered copy is then passed to DomainModelMapper.y.
            DomainModelMapper.y(model.copy(list = model.list.filter {
                (it.startTime * 1000L < System.currentTimeMillis() && it.endTime * 1000L > System.currentTimeMillis())
            }))
        }
    }

    companion object {
        /** Caches the fetched operations of [popPosition] with the time they were saved (DiscoverChannelCacheConsumer kind 0). */
        @JvmStatic
        fun saveActOperations(repository: BenefitsDataRepository, popPosition: Int, it: ActOperationListModel) {
            val container = repository.container
            // The key is rebuilt from the current user and language at save time, so it can
            // differ from the key getUserProfile read.
            val savedAt = System.currentTimeMillis()
            val currentUserId = container.getBalance()
            val keyPrefix = container.cacheStore.language
            val json = ActOperationListModelJsonAdapter((container.cacheStore.client as CacheClient).serializer)
                .toJson(it)
            // Time and JSON are both written before emitKey, whose key string matches the one
            // getUserProfile observes, so re-run blocks read the new pair together.
            container.cacheStore.putLong("$keyPrefix:$currentUserId-$popPosition:act_operation_time", savedAt)
            container.cacheStore.putString("$keyPrefix:$currentUserId-$popPosition:act_operation", json)
            KeyedCache.emitKey("act_operation:$popPosition")
        }
    }
}
