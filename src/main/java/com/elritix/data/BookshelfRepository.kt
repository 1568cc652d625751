package com.elritix.data

import app.db.migration.AppDatabaseHolder
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.reader.dialog.comment.ActionConsumer as BgProvideWorker
import app.book.model.Book
import app.book.model.ExtendBookShelf
import app.book.model.ShelfGradeBook
import app.db.migration.BookIdsMarkTask
import app.db.migration.FolderRenameTask
import app.db.migration.ProgressUpdateTask
import app.db.migration.ShelfAddBooksTask
import app.data.source.BookListDataSource
import task.NoteUpdateTask
import java.util.concurrent.TimeUnit

class BookshelfRepository internal constructor(@JvmField internal val session: CoreStore) : BookListDataSource {

    /** [session] under the name the shelf consumers use. */
    internal val coreStore: CoreStore
        get() = session

    /**
     * The server's recommend list of [appPage] for the user's section; a null [limit] leaves the
     * count to the server.
     */
    fun getRecommend(appPage: String, limit: Int? = null): io.reactivex.Single<app.book.model.Recommend> =
        (session.apiService.service as app.network.ApiService).getRecommend(appPage, session.cacheStore.sectionId, limit)
            .compose(androidx.activity.i_2.a())
            .map(SuperPropertiesMapper.INSTANCE3) as io.reactivex.Single<app.book.model.Recommend>

    /**
     * Puts each book on the user's local shelf (the kind 18 consumer; a book already there is
     * left as it is) and emits the books.
     */
    fun addToShelf(books: List<Book>): io.reactivex.Single<List<Book>> = io.reactivex.Single.fromCallable {
        val consumer = BgProvideWorker(this, 18)
        books.forEach { consumer.accept(it) }
        books
    }

    /**
     * 30 minutes is 1,800,000 ms.
     */
    @JvmField
    val cacheDurationMs = TimeUnit.MINUTES.toMillis(30)

    /**
     * Calls getBookListPage with pid only, so debounce takes the interface default.
     */
    fun loadBookshelf(pid: Int): io.reactivex.Completable = getBookListPage(pid)
        .flatMap(BookshelfSyncMapper(this, 0) as io.reactivex.functions.Function<Book, io.reactivex.SingleSource<Book>>)
        .doOnSuccess(BgProvideWorker(this, 18))
        .flatMapCompletable(SwitchCallback(BookRepository(session), pid) as io.reactivex.functions.Function<Book, io.reactivex.CompletableSource>)

    /** [loadBookshelf] under the name the detail screen uses: puts book [bookId] on the shelf. */
    fun addToLibrary(bookId: Int): io.reactivex.Completable = loadBookshelf(bookId)

    /** [loadBookshelf] under the name the download worker uses. */
    fun addBookShelf(bookId: Int): io.reactivex.Completable = loadBookshelf(bookId)

    /** [loadBookshelf] under the name the action dialog's wishlist button uses. */
    fun addToWishlist(bookId: Int): io.reactivex.Completable = loadBookshelf(bookId)

    /** The user's shelf row of book [bookId] (its tId), as a list that is empty when it is not there. */
    fun isInShelf(bookId: Int): io.reactivex.Single<List<app.book.entity.BookShelfEntity>> = io.reactivex.Single.fromCallable {
        listOfNotNull(
            (session.remoteStore.first as AppDatabaseHolder).database.bookShelfDao().getBookByTid(session.getBalance(), bookId.toString())
        )
    }

    /**
     * The note update runs inside one Room transaction and rolls back if the task throws. The uid
     * comes from session.getBalance().
     */
    fun updateNote(pageNum: String, newName: String) {
        val store = session.remoteStore
        val uid = session.getBalance()
        (store.first as AppDatabaseHolder).database.runInTransaction(NoteUpdateTask(store, pageNum, newName, uid))
    }

    fun deleteBooks(bookids: Set<Int>) {
        val store = session.remoteStore
        val uid = session.getBalance()
        (store.first as AppDatabaseHolder).database.runInTransaction(BookIdsMarkTask(bookids, store, uid))
    }

    /**
     * Book state is updated before the DAO row. Both writes use the same uid and are not wrapped
     * in runInTransaction.
     */
    fun markRead(bookId: Int) {
        val store = session.remoteStore
        val uid = session.getBalance()
        store.addBookmark(uid, bookId, 1)
        (store.first as AppDatabaseHolder).database.bookShelfDao().resetBookUpdateState(bookId, uid)
    }

    fun removeItem(bookid: String) {
        val store = session.remoteStore
        val uid = session.getBalance()
        (store.first as AppDatabaseHolder).database.runInTransaction(FolderRenameTask(store, uid, bookid))
    }

    /**
     * Folders are scoped to the current getBalance() value.
     */
    fun getFolders(): io.reactivex.Flowable<List<ExtendBookShelf>> =
        (session.remoteStore.first as AppDatabaseHolder).database.extendBookShelfDao().getAllShelfItems(session.getBalance())
            .map(ModelMapper.INSTANCE8) as io.reactivex.Flowable<List<ExtendBookShelf>>

    fun getFoldersByType(type: Int): io.reactivex.Flowable<List<ExtendBookShelf>> =
        (session.remoteStore.first as AppDatabaseHolder).database.extendBookShelfDao().getShelfItem(session.getBalance(), type)
            .map(ModelMapper.INSTANCE8) as io.reactivex.Flowable<List<ExtendBookShelf>>

    fun getSyncFolders(): io.reactivex.Single<List<ShelfGradeBook>> =
        (session.apiService.service as app.network.ApiService).getGradeBooks(session.cacheStore.sectionId)
            .compose(androidx.activity.i_2.a())
            .map(app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper.SHELF_GRADE) as io.reactivex.Single<List<ShelfGradeBook>>

    fun moveBooks(folderName: String, bookIds: Set<Int>, deviceGiven: Boolean) {
        val store = session.remoteStore
        val uid = session.getBalance()
        (store.first as AppDatabaseHolder).database.runInTransaction(ShelfAddBooksTask(store, uid, deviceGiven, folderName, bookIds))
    }

    /**
     * The key is per user, so uid 42 gives "uer_is_migration:42".
     */
    fun migrateIfNeeded(): io.reactivex.Completable {
        val migratedKey = "uer_is_migration:${session.getBalance()}"
        // The flag and the book list are read when this method is called, not when the result is
        // subscribed to.
        val hasMigrated = session.cacheStore.getBoolean(migratedKey, false)

        val books = (session.remoteStore.first as AppDatabaseHolder).database.extendBookDao().getFavoriteBooks(session.getBalance())

        return io.reactivex.Single.just(com.google.android.play.core.assetpacks.DomainModelMapper.S(books))
            // DataMapper's test: the books go up only while they keep to the shelf's 100.
            .filter(DataMapper.MESSAGE)
            .flatMapSingle(BookShelfSyncFunction(this, hasMigrated, 0) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>)
            .compose(androidx.activity.i_2.a())
            .flatMapCompletable(BookshelfCompletableMapper(this) as io.reactivex.functions.Function<Any, io.reactivex.CompletableSource>)
    }

    /**
     * The shelf screen's drag within folder [folderName]: its books in the order the screen shows
     * them (top first, then highest orderFile) have the book at [fromPosition] moved to
     * [toPosition]; the folder's orderFile values are handed out again in the new order, in one
     * transaction. Positions outside the folder change nothing.
     */
    fun sortFolderBooks(folderName: String, fromPosition: Int, toPosition: Int) {
        val uid = session.getBalance()
        val database = (session.remoteStore.first as AppDatabaseHolder).database
        val books = database.bookShelfDao().getBooksByOrderFile(uid)
            .filter { it.folderName == folderName }
            .sortedWith(compareByDescending<app.book.entity.BookShelfEntity> { it.top }.thenByDescending { it.orderFile })
            .toMutableList()
        if (fromPosition !in books.indices || toPosition !in books.indices) return
        val orders = books.map { it.orderFile }.sortedDescending()
        books.add(toPosition, books.removeAt(fromPosition))
        database.runInTransaction {
            books.forEachIndexed { index, book -> database.bookShelfDao().updateOrderFile(orders[index], book.tId, uid) }
        }
    }

    fun updateFolder(order: Float, tid: String, folderName: String, isBook: Boolean) {
        val store = session.remoteStore
        val uid = session.getBalance()
        (store.first as AppDatabaseHolder).database.runInTransaction(ProgressUpdateTask(isBook, store, order, tid, uid, folderName))
    }

    /**
     * i and debounce are captured in ChapterListCallable, and the resulting single is passed to
     * subscribeOn(Schedulers.io()).
     */
    override fun getBookListPage(i: Int, debounce: Boolean): io.reactivex.Single<Book> {
        return io.reactivex.Single.defer(
            ChapterListCallable(this, i, debounce, 1) as java.util.concurrent.Callable<io.reactivex.SingleSource<Book>>
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }
}
