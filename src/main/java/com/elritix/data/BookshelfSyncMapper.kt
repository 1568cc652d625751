/*
 * Steps of an RxJava bookshelf sync chain, each picked by kind and returning a Single or
 * Completable typed as Any. Kind 1 writes a per-user migration flag into cacheStore, saves the
 * cloud shelf, and then hands the result to a new instance with kind 2, which falls into the last
 * branch. That branch reads the same flag back and runs BookShelfSyncSingleFunction on the stored
 * shelf, so the flag must be written before the kind-2 step runs. Kind 0 stands apart as a
 * capacity check on a single book.
 */
package com.elritix.data

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.network.model.CloudBookDataModel
import app.book.entity.BookShelfEntity
import app.book.model.Book
import io.reactivex.Single
import app.db.migration.ShelfUpdateConsumer
import app.db.migration.AppDatabaseHolder
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import app.framework.common.ui.web.MappingTransformer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.maybe.MaybeFilterSingle
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.schedulers.Schedulers

/**
 * [kind] selects the step:
 *  * `0` — fails with `ERROR_BOOKSHELF_FULL` when the shelf already holds 100 books, else passes the book on.
 *  * `1` — stores the cloud shelf, merging it with the local shelf on the first pull.
 *  * else — continues with the local shelf list and the stored migration flag.
 */
internal class BookshelfSyncMapper(
    private val repository: BookshelfRepository,
    private val kind: Int,
) : Function<Any, Any> {
    /**
     * Callers must handle the result by kind: kind 0 yields a Single<Book>, and every other kind
     * yields a Completable.
     */
    override fun apply(t: Any): Any = when (kind) {
        0 -> {
            val book = t as Book
            val threshold = 100
            val remoteStore = repository.session.remoteStore
            val userId = repository.session.getBalance()
            // countBooks runs synchronously inside apply on the calling thread, not at
            // subscription, and a null count counts as 0.
            val count = (remoteStore.first as AppDatabaseHolder).database.bookShelfDao()
                .countBooks(userId)
            // With 99 books the book is passed on; at 100 or more the Single fails, so 100 is the
            // first count rejected.
            if ((count ?: 0) >= threshold) {
                Single.error<Book>(ResolvedErrorException(ResolvedErrorException.ERROR_BOOKSHELF_FULL, "ERROR_BOOKSHELF_FULL"))
            } else {
                Single.just(book)
            }
        }
        1 -> {
            val model = t as CloudBookDataModel
            // The flag goes into cacheStore before any save is subscribed, so the kind-2 step
            // chained below reads true.
            if (model.isFirstPull) {
                repository.session.cacheStore.putBoolean(
                    "uer_is_migration:" + repository.session.getBalance(),
                    true,
                )
                val remoteStore = repository.session.remoteStore
                // Comes from model.books, so it is the cloud side in the comparisons below.
                val localBooks = kotlin.jvm.internal.q_2.Q(model.books)
                val userId = repository.session.getBalance()
                // The device's favourite books, read synchronously now; books are matched to the
                // cloud list by bookId only.
                val allLocalBooks = (remoteStore.first as AppDatabaseHolder).database.extendBookDao()
                    .getFavoriteBooks(userId)
                // Books that are on both shelves
                val mergeBooks = allLocalBooks
                    .filter { p -> localBooks.any { b -> p.bookId == b.bookId } }
                    .map {
                        with(it) {
                            // These entries are built from the device row, so the device's
                            // isGive, badgeText, badgeColor and favTime win over the
                            // cloud copy. The "", 0f, 0f, 0 fields start from zero.
                            BookShelfEntity(
                                userId,
                                book.sectionId,
                                book.status,
                                book.bookUpdateTime,
                                book.chapterCount,
                                book.lastChapterId,
                                book.lastChapterTitle,
                                isGive,
                                bookId,
                                book.name,
                                book.subcategory,
                                book.cover,
                                badgeText,
                                badgeColor,
                                bookId.toString(),
                                "",
                                0f,
                                0f,
                                0,
                                favTime,
                                book.bookUpdateState,
                            )
                        }
                    }
                // Books that are only in the cloud
                val mergeRemoteBooks = localBooks.filter { p ->
                    allLocalBooks.none { local -> p.bookId == local.bookId }
                }
                // Books that are only on the device
                val mergeLocalBooks = allLocalBooks
                    .filter { p -> localBooks.none { b -> p.bookId == b.bookId } }
                    .map {
                        // Same field mapping as the shared books above; only the filter that picks
                        // the rows differs.
                        with(it) {
                            BookShelfEntity(
                                userId,
                                book.sectionId,
                                book.status,
                                book.bookUpdateTime,
                                book.chapterCount,
                                book.lastChapterId,
                                book.lastChapterTitle,
                                isGive,
                                bookId,
                                book.name,
                                book.subcategory,
                                book.cover,
                                badgeText,
                                badgeColor,
                                bookId.toString(),
                                "",
                                0f,
                                0f,
                                0,
                                favTime,
                                book.bookUpdateState,
                            )
                        }
                    }
                // The order is device-only, then cloud-only, then shared books. For cloud ids {1,
                // 2} and device ids {2, 3} this gives 3, then 1, then 2. Each id falls into one
                // group, so a repeat needs a repeated id in an input list.
                val mergeAll = ArrayList<BookShelfEntity>().apply {
                    addAll(mergeLocalBooks)
                    addAll(mergeRemoteBooks)
                    addAll(mergeBooks)
                }
                // Read before the merged list is saved, then handed to ShelfUpdateConsumer
                // together with the list, the user key and remoteStore.
                val existingShelfCount = (remoteStore.first as AppDatabaseHolder).database.bookShelfDao()
                    .countBooks(userId) ?: 0
                // ShelfUpdateConsumer runs when this Single emits mergeAll, and subscribeOn puts
                // that on the io scheduler, while the reads above already ran on the caller's
                // thread.
                val saved = io.reactivex.internal.operators.single.SingleDoOnSuccess(
                    Single.just(mergeAll),
                    ShelfUpdateConsumer(
                        existingShelfCount,
                        remoteStore,
                        userId,
                        mergeAll,
                    ),
                ).subscribeOn(
                    Schedulers.io(),
                )
                // After the save, mergeAll goes to a kind-2 instance, whose last branch reads the
                // migration flag set above.
                SingleFlatMapCompletable(
                    saved,
                    BookshelfSyncMapper(repository, 2) as Function<Any, io.reactivex.CompletableSource>,
                )
            } else {
                // Not a first pull, so the flag is cleared and the books are saved through
                // mapInBackground, then passed on to CloudBookMapper with 22.
                repository.session.cacheStore.putBoolean(
                    "uer_is_migration:" + repository.session.getBalance(),
                    false,
                )
                SingleFlatMapCompletable(
                    repository.session.remoteStore.mapInBackground(
                        kotlin.jvm.internal.q_2.Q(
                            model.books,
                        ),
                        repository.session.getBalance(),
                    ),
                    CloudBookMapper(repository, 22) as Function<Any, io.reactivex.CompletableSource>,
                )
            }
        }
        else -> {
            // This only checks that t is a List; the step then reads the shelf from the database
            // instead of using t.
            t as List<*>
            // Written by kind 1, and false when no pull has set it yet for this user key.
            val isMigration = repository.session.cacheStore.getBoolean(
                "uer_is_migration:" + repository.session.getBalance(),
                false,
            )
            val remoteStore = repository.session.remoteStore
            val userId = repository.session.getBalance()
            // getShelfByOrder runs now, when apply is called, and Single.just only replays that
            // result at subscription.
            val shelf = Single.just(
                com.google.android.play.core.assetpacks.DomainModelMapper.S(
                    (remoteStore.first as AppDatabaseHolder).database.bookShelfDao().getShelfByOrder(userId),
                ),
            )
            // If DataMapper's test rejects the shelf (over 100 books), the Maybe is empty and the
            // step completes without running the sync (BookShelfSyncSingleFunction).
            MaybeFlatMapCompletable(
                MaybeFilterSingle(shelf, DataMapper.MESSAGE),
                BookShelfSyncSingleFunction(repository, isMigration) as Function<Any, io.reactivex.CompletableSource>,
            )
        }
    }
}
