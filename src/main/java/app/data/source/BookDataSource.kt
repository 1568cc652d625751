package app.data.source

import app.book.model.Book
import app.book.model.BookAndExtension
import app.book.model.Chapter
import app.book.model.ChapterPurchaseInfo
import app.book.model.DedicatedData
import app.book.model.FanRanksList
import app.book.model.LastPageBookInfo
import app.book.model.Message
import app.book.model.NewBook
import app.book.model.PromptInfo
import app.book.model.ReadLog
import app.book.model.RewardTopThree
import app.book.model.Score
import app.book.model.TortBookInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Defaults declared here apply to calls made through the interface; overriding functions cannot
 * declare their own.
 */
interface BookDataSource {

    /**
     * Returns Completable with no payload, while deleteBookCache returns nothing.
     */
    fun clearBookCache(userId: Int): Completable

    fun getBookDetail(bookListId: Int): Single<ChapterPurchaseInfo>

    fun getBookStatus(lineupId: Int): Single<RewardTopThree>

    /**
     * removeBook, markBookRead, setBookFavorite and updateBookProgress return Unit, so callers get
     * no result wrapper.
     */
    fun removeBook(accountId: Int)

    fun getBookInfo(bookListId: Int): Single<BookAndExtension>

    fun markBookRead(bookId: Int)

    fun getBookChapters(bookId: Int): Flowable<ChapterPurchaseInfo>

    fun setBookFavorite(bookId: Int, isFavorite: Boolean)

    /**
     * favorite defaults to true when the caller omits it.
     */
    fun getBookIds(bookIds: IntArray, favorite: Boolean = true): Single<List<Int>>

    fun getAllBooks(): Flowable<List<BookAndExtension>>

    fun updateBookProgress(bookId: Int, progress: Int)

    fun getBookProgress(userId: Int, lineupId: Int): Single<Any>

    fun getBookTag(bookId: Int): Single<FanRanksList>

    fun getBookComments(bookId: Int): Single<ReadLog>

    fun getBookRating(bookListId: Int): Single<NewBook>

    fun deleteBookCache(userId: Int)

    fun addBookRecord(bookId: Int, userId: Int, flow: String, position: Int, rating: Int?)

    /**
     * countMap keys are strings and values are Ints, the same shape getBookCounts returns.
     */
    fun updateBookCounts(userId: Int, bookId: Int, countMap: Map<String, Int>): Completable

    fun getBookSettings(): Single<Any>

    fun getBookPage(bookId: Int, normal: Int): Single<Any>

    fun getBookSummary(status: Int): Single<LastPageBookInfo>

    fun getBookChapterCount(bookId: Int): Single<PromptInfo>

    fun getBookMarks(customerId: Int): Single<List<TortBookInfo>>

    fun getBookStats(authorId: Int): Single<Score>

    fun getBookCounts(userId: Int, updateType: Int): Single<Map<String, Int>>

    /**
     * firstPageOnly defaults to false unless the caller sets it.
     */
    fun getBook(bookId: Int, firstPageOnly: Boolean = false): Single<Book>

    fun getBookCover(normal: Int): Single<DedicatedData>

    fun getBookReadState(normal: Int, userId: Int): Single<Message>

    fun syncBook(bookNames: Int): Completable

    fun rebuildBookIndex(bookNames: Int, normal: Int): Completable

    fun clearAllBooks()

    fun getBookPreview(bookId: Int, kind: Int, normal: Boolean, registrationId: Boolean): Single<Any>

    fun getBookChaptersPage(bookId: Int, normal: Boolean): Single<List<Chapter>>

    /** Posts the user's rating of [bookId] (1 to 5); the result carries the server's message. */
    fun postBookScore(bookId: Int, score: Int): Single<resource.Resource<String>>

    /** Claims the prize [prizeId] of the end page's premium event [eventId]. */
    fun claimPrize(eventId: Int, prizeId: Int): Single<Message>

    // The reader calls the members above under these names.

    /** A chapter's position map, as [updateBookCounts] stores it. */
    fun saveChapterProgress(bookId: Int, chapterId: Int, progress: Map<String, Int>): Completable =
        updateBookCounts(bookId, chapterId, progress)

    /** A chapter's position map, as [getBookCounts] reads it. */
    fun getChapterInfo(bookId: Int, chapterId: Int): Single<Map<String, Int>> =
        getBookCounts(bookId, chapterId)

    fun observeReaderConfig(bookId: Int): Flowable<ChapterPurchaseInfo> = getBookChapters(bookId)

    fun getReadRecord(bookId: Int): Single<ChapterPurchaseInfo> = getBookDetail(bookId)

    fun getBookState(bookId: Int): Single<PromptInfo> = getBookChapterCount(bookId)

    fun getDailyRewards(bookId: Int): Single<ReadLog> = getBookComments(bookId)

    /** An unlocked chapter is stored as purchased for the user ([updateBookProgress]). */
    fun onChapterUnlocked(bookId: Int, chapterId: Int) = updateBookProgress(bookId, chapterId)

    /** The history screen's delete: the read position is reset ([removeBook]). */
    fun deleteReadLog(bookId: Int) = removeBook(bookId)

    /** As [deleteReadLog], and with [cleanDownload] the book's downloads go too ([deleteBookCache]). */
    fun deleteReadLog(bookId: Int, cleanDownload: Boolean) {
        removeBook(bookId)
        if (cleanDownload) deleteBookCache(bookId)
    }
}
