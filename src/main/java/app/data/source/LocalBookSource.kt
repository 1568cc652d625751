package app.data.source

import app.book.model.BindAccount
import app.book.model.BindDevice
import app.book.model.Feed
import app.book.model.Message
import app.book.model.MessageData
import app.book.model.ReplyPair
import app.book.model.User
import app.book.model.UserBadge
import com.elritix.data.network.model.ShieldListModel
import java.io.File
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single as r_2

/**
 * Mutating file operations return Completable, and reads return r_2 or Flowable.
 */
interface LocalBookSource {
    fun getDownloadList(): r_2<BindAccount>

    /**
     * The ids are passed as an IntArray, not a List.
     */
    fun deleteDownloads(list: IntArray): r_2<Message>

    fun clearLocalBooks(): r_2<Any>

    fun importBook(inputPath: String): Completable

    fun getLocalChapters(bookId: Int): r_2<List<ReplyPair>>

    fun getLocalBookInfo(): r_2<User>

    fun getLocalBookPage(bookId: Int, pageId: Int): r_2<MessageData>

    fun getLocalBookmarks(bookListId: Int): r_2<List<Feed>>

    fun getLocalBookList(): Flowable<List<User>>

    fun exportBook(outputFile: File): Completable

    fun deleteLocalBook(bookId: Int)

    fun getReadingStats(): r_2<UserBadge>

    fun renameLocalBook(oldName: String, newName: String): Completable

    /**
     * List<*> accepts a list of any element type, and its elements read back as Any?.
     */
    fun saveLocalBook(bookId: String, book: Int, bookState: Int, author: List<*>): r_2<Any>

    fun getLocalBookCount(): Flowable<User>

    fun getLocalBookByPath(path: String): Completable

    /** Binds this device's advertising id to the account; a bound reply carries the device token. */
    fun bindDevice(deviceId: String): r_2<BindDevice>

    /** Fetches the chapters the user has shielded and adds them to the cached lists. */
    fun getShieldList(): r_2<ShieldListModel>
}
