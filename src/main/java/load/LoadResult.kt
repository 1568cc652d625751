package load

import app.book.model.ChapterDetail
import app.book.model.ChapterUnlockHint
import com.elritix.data.network.model.BalanceModel

/**
 * The outcome of loading (and, where needed, unlocking) one chapter of a book: the chapter with
 * what was paid for it, or the server's refusal with the chapter's preview, the unlock offer and
 * the reader's balance. A refusal is a value, not an error, so the reader can show the unlock page.
 */
sealed class LoadResult

class LoadSuccess(
    @JvmField val bookId: String,
    @JvmField val chapterId: String,
    @JvmField val unlockPrice: Int,
    @JvmField val actualUnlock: Boolean,
    @JvmField val chapterDetail: ChapterDetail
) : LoadResult()

class LoadError(
    @JvmField val bookId: String,
    @JvmField val chapterId: String,
    @JvmField val errorCode: Int,
    @JvmField val desc: String,
    @JvmField val chapterDetail: ChapterDetail,
    @JvmField val unlockHint: ChapterUnlockHint?,
    @JvmField val balance: BalanceModel?
) : LoadResult() {
    /** The text shown in place of the chapter when the refusal comes without one: the server's message. */
    @JvmField val fallbackContent: String = desc

    /** The reader's balance as the unlock offer reads it: pageIndex holds the coins, offset the vouchers (premium). */
    @JvmField var readingPosition: ReadingPosition? = balance?.let { ReadingPosition(it.coin, it.premium) }

    class ReadingPosition(@JvmField val pageIndex: Int, @JvmField val offset: Int)
}
