/*
 * Brings the stored shelf for bookId in line with the synced list couldShelf, in ordered passes.
 * It deletes books and folders absent from couldShelf, appends the local books in needMigrateBook
 * after the current maxima, calls claimLocalBooks and clearLocalBooks, and then inserts or
 * refreshes each couldShelf entry. Entries with a positive bookId are books matched by tId; all
 * others are folders matched by name. maxOrder and maxOrderFile are shared counters, each raised
 * by one before a new position is assigned.
 */
package app.db.migration

import app.book.entity.BookShelfEntity
import app.session.SessionRepository
import kotlin.jvm.internal.Ref

class ShelfSyncTask(
    private val maxIndex: Int,
    private val owner: SessionRepository,
    private val bookId: Int,
    private val needMigrateBook: List<BookShelfEntity>,
    private val couldShelf: List<BookShelfEntity>,
    private val maxOrder: Ref.FloatRef,
    private val maxOrderFile: Ref.FloatRef
) : Runnable {
    override fun run() {
        // Above 100 nothing is deleted or written, while a count of exactly 100 still syncs.
        if (maxIndex > 100) {
            //同步超过100本数据
            return
        }
        val dao = (owner.first as AppDatabaseHolder).database.bookShelfDao()
        // drop entries that are no longer present in the synced shelf
        dao.getShelfByOrder(bookId).forEach {
            // A positive bookId marks a book, which is kept only while couldShelf contains the
            // same bookId.
            if (it.bookId > 0) {
                if (!couldShelf.any { shelf -> shelf.bookId == it.bookId }) {
                    dao.deleteBook(bookId, it.bookId)
                }
            } else if (it.bookId == 0) {
                // A bookId of 0 marks a folder. Only named folders with top below 2 can be
                // deleted, and rows with a negative bookId are left alone by this pass.
                if (it.folderName.isNotEmpty() && it.top < 2) {
                    // A folder survives when some couldShelf entry has a tId equal to its name.
                    if (!couldShelf.any { shelf -> shelf.tId == it.folderName }) {
                        dao.deleteFolder(bookId, it.folderName)
                    }
                }
            }
        }
        // Each local book gets the next positions. With maxOrder 5 and two books they get 6 and 7,
        // which places them after every existing entry.
        if (needMigrateBook.isNotEmpty()) {
            needMigrateBook.forEach {
                maxOrder.element += 1
                maxOrderFile.element += 1
                dao.updateBookPosition(
                    bookId,
                    it.bookId,
                    maxOrder.element,
                    maxOrderFile.element
                )
            }
        }
        // These two calls come after the position updates and before the couldShelf inserts below.
        dao.claimLocalBooks(bookId)
        dao.clearLocalBooks()
        // Walking the list in reverse gives the first couldShelf entry the highest new order. With
        // maxOrder 7 and new books A then B, B gets 8 and A gets 9.
        couldShelf.reversed().forEachIndexed { _, shelfEntity ->
            if (shelfEntity.bookId > 0) {
                // Books are matched by tId, which is the book id as text.
                val old = dao.getBookByTid(bookId, shelfEntity.bookId.toString())
                if (old == null) {
                    maxOrder.element += 1
                    maxOrderFile.element += 1
                    // A book with an empty folderName goes to the top folder (owner.findChapterTitle). createTime
                    // is in seconds.
                    dao.insertBook(
                        BookShelfEntity(
                            bookId,
                            shelfEntity.sectionId,
                            shelfEntity.bookStatus,
                            shelfEntity.bookUpdate,
                            shelfEntity.bookChapters,
                            shelfEntity.lastChapterId,
                            shelfEntity.lastChapterTitle,
                            shelfEntity.isGive,
                            shelfEntity.bookId,
                            shelfEntity.bookName,
                            cover = shelfEntity.cover,
                            badgeText = shelfEntity.badgeText,
                            badgeColor = shelfEntity.badgeColor,
                            tId = shelfEntity.bookId.toString(),
                            folderName = if (shelfEntity.folderName.isEmpty()) owner.findChapterTitle(bookId) else shelfEntity.folderName,
                            orderFile = maxOrderFile.element, order = maxOrder.element,
                            top = shelfEntity.top,
                            createTime = System.currentTimeMillis() / 1000
                        )
                    )
                } else {
                    // the book has new content when it was updated with another last chapter or has more chapters
                    val updateState =
                        (shelfEntity.bookUpdate > old.bookUpdate && old.lastChapterId != shelfEntity.lastChapterId)
                                || old.bookUpdateState
                                || old.bookChapters < shelfEntity.bookChapters
                    // updateState was read from old before this block overwrites it, and OR-ing
                    // old.bookUpdateState keeps the flag once set; for example, 10 stored chapters
                    // against 12 synced gives true. The row is rewritten only when a compared
                    // field differs, and folderName is compared against the same fallback that the
                    // insert uses.
                    if (!(old.isGive == shelfEntity.isGive && old.bookName == shelfEntity.bookName && old.lastChapterTitle == shelfEntity.lastChapterTitle && old.lastChapterId == shelfEntity.lastChapterId && old.bookUpdate == shelfEntity.bookUpdate && old.cover == shelfEntity.cover && old.top == shelfEntity.top && old.order == shelfEntity.order && old.orderFile == shelfEntity.orderFile && old.folderName == (if (shelfEntity.folderName.isEmpty()) owner.findChapterTitle(bookId) else shelfEntity.folderName) && old.badgeColor == shelfEntity.badgeColor && old.badgeText == shelfEntity.badgeText && old.bookChapters == shelfEntity.bookChapters)
                    ) {
                        // The stored row is deleted under its current bookId before that id is
                        // replaced, and insertBook below writes it back.
                        dao.deleteBook(bookId, old.bookId)
                        old.apply {
                            tId = shelfEntity.bookId.toString()
                            // Inside apply, a bare bookId refers to old's property, so the task's
                            // own bookId needs this@ShelfSyncTask.
                            bookId = shelfEntity.bookId
                            order = shelfEntity.order
                            this.folderName = if (shelfEntity.folderName.isEmpty()) owner.findChapterTitle(this@ShelfSyncTask.bookId) else shelfEntity.folderName
                            orderFile = shelfEntity.orderFile
                            lastChapterId = shelfEntity.lastChapterId
                            lastChapterTitle = shelfEntity.lastChapterTitle
                            bookUpdate = shelfEntity.bookUpdate
                            top = shelfEntity.top
                            bookName = shelfEntity.bookName
                            cover = shelfEntity.cover
                            userId = this@ShelfSyncTask.bookId
                            isGive = shelfEntity.isGive
                            badgeText = shelfEntity.badgeText
                            badgeColor = shelfEntity.badgeColor
                            bookChapters = shelfEntity.bookChapters
                            bookStatus = shelfEntity.bookStatus
                        }
                    }
                    if (updateState) {
                        // No table holds catalogues: a book's catalogue is its MMKV store, the one
                        // CacheClient.openCatalogCache opens.
                        com.tencent.mmkv.MMKV.mmkvWithID("book:${shelfEntity.bookId}:catalog").clearAll()
                    }
                    old.bookUpdateState = updateState
                    // insertBook runs whether or not the fields changed, so a row removed above
                    // comes back with its new values and the update flag.
                    dao.insertBook(old)
                }
            } else {
                // Entries with a bookId of 0 or less are folders, looked up by their tId as the
                // folder name.
                val old = dao.getFolderByName(bookId, shelfEntity.tId)
                if (old == null) {
                    // A new folder advances only maxOrder, so its orderFile is whatever the entity
                    // defaults to.
                    maxOrder.element += 1
                    dao.insertBook(
                        BookShelfEntity(
                            bookId,
                            folderName = shelfEntity.tId,
                            tId = shelfEntity.tId,
                            top = shelfEntity.top,
                            order = maxOrder.element,
                            createTime = System.currentTimeMillis() / 1000
                        )
                    )
                } else {
                    // An existing folder takes only order and top from the synced entry, and its
                    // name and other fields stay as stored.
                    old.apply {
                        order = shelfEntity.order
                        top = shelfEntity.top
                    }
                    dao.insertBook(old)
                }
            }
        }
    }
}
