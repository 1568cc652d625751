package androidx.room

import app.book.model.ReadLog
import io.reactivex.functions.Predicate

/**
 * The reader's filter on the book's saved read log: it passes only a log whose chapter is not
 * the chapter just opened, so the reader offers to go on where the log left off.
 */
class OtherChapterFilter(@JvmField val chapterId: Int) : Predicate<ReadLog> {
    override fun test(log: ReadLog): Boolean = log.chapterId != chapterId
}
