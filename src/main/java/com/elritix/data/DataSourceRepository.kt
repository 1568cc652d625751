package com.elritix.data

import app.book.model.ActOperation
import app.book.model.PopupAct
import app.data.source.ShelfDataSource
import app.data.source.WalletRepository
import app.db.migration.AppDatabaseHolder
import com.elritix.common.transform.ModelMapper
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * The popup activities kept in the app database (PopupActEntity) and the cached splash activity,
 * for the wallet and ad users of AppState.
 */
internal class DataSourceRepository(@JvmField val store: CoreStore) : WalletRepository, ShelfDataSource {

    /**
     * The stored popups of one position, again on every change of the table.
     */
    override fun getShelf(order: Int): Flowable<List<PopupAct>> {
        return (store.remoteStore.first as AppDatabaseHolder).database.popupActDao()
            .observeByPosition(order)
            .map { ModelMapper.popupActMapper.apply(it) as List<PopupAct> }
    }

    // Stored as the first commit's activity repository stores its splash act:
    // "<user>:act_splash:<section>" and its time under "<user>:<key>:time".
    override fun saveShelf(actOperation: ActOperation) {
        val cache = store.cacheStore
        val m = ActOperationModel(
            id = actOperation.id,
            title = actOperation.title,
            desc = actOperation.desc,
            url = actOperation.url,
            groupId = actOperation.groupId,
            startTime = actOperation.startTime,
            endTime = actOperation.endTime,
            updateTime = actOperation.updateTime,
            popPosition = actOperation.popPosition,
            popType = actOperation.popType,
            popRelationId = actOperation.popRelationId,
            image = actOperation.image,
            cancelRect = actOperation.cancelRect,
            confirmRect = actOperation.confirmRect,
            type = actOperation.type,
            eventId = actOperation.eventId
        )
        val userId = store.getBalance().toString()
        val key = userId + ":act_splash:" + cache.sectionId
        cache.putString(key, ActOperationModelJsonAdapter((cache.client as CacheClient).serializer).toJson(m))
        cache.putLong(userId + ":" + key + ":time", System.currentTimeMillis())
    }

    /**
     * The row is written on the IO scheduler; the call returns at once.
     */
    override fun addShelfItem(item: PopupAct) {
        Completable.fromAction(PopupActionRunnable(this, item)).subscribeOn(Schedulers.io()).subscribe()
    }

    override fun clearShelf() {
        (store.remoteStore.first as AppDatabaseHolder).database.popupActDao().deleteAll()
    }
}
