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
import io.reactivex.Single

/**
 * Mutating file operations return Completable, and reads return Single or Flowable.
 */
interface LocalBookSource {
    fun getDownloadList(): Single<BindAccount>

    /**
     * The ids are passed as an IntArray, not a List.
     */
    fun deleteDownloads(list: IntArray): Single<Message>

    fun clearLocalBooks(): Single<Any>

    fun importBook(inputPath: String): Completable

    fun getLocalChapters(bookId: Int): Single<List<ReplyPair>>

    fun getLocalBookInfo(): Single<User>

    fun getLocalBookPage(bookId: Int, pageId: Int): Single<MessageData>

    fun getLocalBookmarks(bookListId: Int): Single<List<Feed>>

    fun getLocalBookList(): Flowable<List<User>>

    fun exportBook(outputFile: File): Completable

    fun deleteLocalBook(bookId: Int)

    fun getReadingStats(): Single<UserBadge>

    fun renameLocalBook(oldName: String, newName: String): Completable

    /**
     * List<*> accepts a list of any element type, and its elements read back as Any?.
     */
    fun saveLocalBook(bookId: String, book: Int, bookState: Int, author: List<*>): Single<Any>

    fun getLocalBookCount(): Flowable<User>

    fun getLocalBookByPath(path: String): Completable

    /** Binds this device's advertising id to the account; a bound reply carries the device token. */
    fun bindDevice(deviceId: String): Single<BindDevice>

    /** Fetches the chapters the user has shielded and adds them to the cached lists. */
    fun getShieldList(): Single<ShieldListModel>
}
