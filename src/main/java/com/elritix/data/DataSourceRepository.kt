package com.elritix.data

import app.book.model.ActOperation
import app.book.model.Bookmark
import app.book.entity.BookmarkEntity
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

    // Stored as ActivityRepository stores its splash act:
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

    // The reader's bookmarks (its chapterRepository), kept in the app database's bookmark table.

    /** The bookmarks of one book and user, again on every change of the table. */
    fun observeBookmarks(bookId: Int, userId: Int): Flowable<List<Bookmark>> =
        (store.remoteStore.first as AppDatabaseHolder).database.bookmarkDao()
            .observeBookmarks(bookId, userId)
            .map { rows -> rows.map { toBookmark(it) } }

    /** The bookmarks of one chapter, read at once (callers run it off the main thread). */
    fun getBookmarks(chapterId: Int, bookId: Int, userId: Int): List<Bookmark> =
        (store.remoteStore.first as AppDatabaseHolder).database.bookmarkDao()
            .getBookmarks(chapterId, bookId, userId)
            .map { toBookmark(it) }

    /** Deletes the signed-in user's bookmark at this page position of the chapter. */
    fun removeBookmark(position: Int, chapterId: Int, bookId: Int) {
        (store.remoteStore.first as AppDatabaseHolder).database.bookmarkDao()
            .deleteByPosition(position, chapterId, bookId, store.getBalance())
    }

    /** Deletes one bookmark by its row id. */
    fun deleteBookmark(id: Int) {
        (store.remoteStore.first as AppDatabaseHolder).database.bookmarkDao().deleteById(id)
    }

    /** Fetches the book's chapter list from the server again, so the cached catalog follows an unlock. */
    fun refreshChapters(bookId: Int): Completable =
        Completable.fromSingle(BookDataRepository(store).getBookChaptersPage(bookId, true))

    // The row id is kept in the entity's reserved field (see BookmarkDaoImpl).
    private fun toBookmark(e: BookmarkEntity): Bookmark = Bookmark(
        e.reserved, e.bookId, e.chapterId, e.chapterPosition, e.indexPosition,
        e.chapterTitle, e.markDesc, e.createTime, e.userId
    )
}
