/*
 * Implements LocalBookSource with user-account operations backed by CoreStore. Most methods call
 * ApiService through dataSource.apiService.service, usually pass the Single through
 * ExceptionTransform, and map network models to app.book.model types. Several hand the raw
 * response to UserInfoSaveConsumer, UserDataConsumer or UserMotionConsumer, or run
 * NicknameUpdateRunnable, before mapping. The other methods read the cache store or the database
 * userDao directly. The two cache-backed Flowables come from KeyedCache.observeKey, so they update
 * only when something emits their key.
 */
package com.elritix.data

import app.network.ApiService
import app.db.migration.AppDatabaseHolder
import android.os.Build
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.KeyedCache
import com.elritix.data.network.request.BatchMessageModel
import com.elritix.data.network.request.SnsModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.data.source.LocalBookSource
import app.book.model.MonthTicket
import app.book.model.User
import app.book.model.UserBadge
import app.book.model.Feed
import app.book.model.UserVipOwner
import app.book.model.MessageData
import app.book.model.Message
import app.book.model.BindAccount
import app.book.model.GiftPackItem
import app.book.model.ReplyPair
import app.book.model.BindDevice
import com.elritix.data.network.model.ShieldListModel
import java.io.File
import java.util.concurrent.TimeUnit

class UserDataRepository internal constructor(@JvmField internal val dataSource: CoreStore) : LocalBookSource {

    /**
     * 30 minutes, which is 1_800_000 ms.
     */
    @JvmField
    val longCacheTimeMillis: Long = TimeUnit.MINUTES.toMillis(30)
    /**
     * 30 seconds, which is 30_000 ms.
     */
    @JvmField
    val shortCacheTimeMillis: Long = TimeUnit.SECONDS.toMillis(30)

    fun getUserVIPDetailInfo(): Flowable<UserVipOwner?> {
        // The value is recomputed from the cache under a key that includes dataSource.getBalance().
        return KeyedCache.observeKey("user_detail_vip_info") {
            // The key is built inside the lambda, so each recompute reads the entry for whatever
            // getBalance returns at that moment. A null from getVipOwner gives null without
            // calling toVipOwner.
            val key = "vip_detail_info:user:${dataSource.getBalance()}"
            dataSource.cacheStore.getVipOwner(key)?.toVipOwner()
        }
    }

    fun rxBookShieldList(bookId: Int): Flowable<List<Int>> {
        // bookId is captured at call time, so every recompute on "book_shield_list" reads the same
        // book's chapters.
        return KeyedCache.observeKey("book_shield_list") {
            dataSource.cacheStore.getShieldedChapters(bookId)
        }
    }

    /**
     * doOnSuccess follows compose, so UserInfoSaveConsumer kind 1 sees only responses that come
     * out of ExceptionTransform, and it sees them before toBindAccount.
     */
    override fun getDownloadList(): Single<BindAccount> {
        return (dataSource.apiService.service as ApiService).getBindAccountDetail()
            .compose(ExceptionTransform.singleTransformer())
            .doOnSuccess(UserInfoSaveConsumer(this, 1))
            .map { it.toBindAccount() }
    }

    override fun deleteDownloads(ids: IntArray): Single<Message> {
        // All ids go in a single request wrapped in BatchMessageModel.
        return (dataSource.apiService.service as ApiService).deleteMessages(BatchMessageModel(ids))
            .compose(ExceptionTransform.singleTransformer())
            .map { it.toMessage() }
    }

    /**
     * fromCallable defers clearToken until subscription, and subscribeOn runs it on the io
     * scheduler instead of the caller's thread.
     */
    override fun clearLocalBooks(): Single<Any> = Single.fromCallable<Any> {
        (dataSource.remoteStore.first as AppDatabaseHolder).database.userDao().clearToken()
    }.subscribeOn(Schedulers.io())

    fun getUserBooks(): Single<List<GiftPackItem>> {
        return (dataSource.apiService.service as ApiService).getUserPrizePacks()
            .compose(ExceptionTransform.singleTransformer())
            .map { it.map { item -> item.toGiftPackItem() } }
    }

    fun getSection(): Int {
        return dataSource.cacheStore.sectionId
    }

    fun getUserProfile(): Single<MonthTicket> {
        // This call and getReadingStats skip ExceptionTransform, so their errors reach the
        // subscriber as the API produced them.
        return (dataSource.apiService.service as ApiService).getMonthTicketBalance()
            .map { it.toMonthTicket() }
    }

    override fun importBook(nick: String): Completable {
        val nickUpdate = (dataSource.apiService.service as ApiService).setNickname(nick)
        // NicknameUpdateRunnable runs only after setNickname completes, so it never runs for a
        // failed request.
        return ExceptionTransform.completable(
            Completable.fromSingle(nickUpdate).doOnComplete {
                NicknameUpdateRunnable(this, nick).run()
            }
        )
    }

    override fun getLocalChapters(bookId: Int): Single<List<ReplyPair>> {
        // The mapping comes before ExceptionTransform, so an error thrown by toReplyPair also goes
        // through the transform.
        return (dataSource.apiService.service as ApiService).getFeedbackDetail(bookId)
            .map { it.map { f -> f.toReplyPair() } }
            .compose(ExceptionTransform.singleTransformer())
    }

    override fun getLocalBookInfo(): Single<User> {
        // Here doOnSuccess comes before compose, so UserInfoSaveConsumer kind 0 runs on each
        // successful response before ExceptionTransform sees it. getDownloadList uses the opposite
        // order.
        return (dataSource.apiService.service as ApiService).getUserInfo()
            .doOnSuccess(UserInfoSaveConsumer(this, 0))
            .compose(ExceptionTransform.singleTransformer())
            .map { it.user }
    }

    override fun getLocalBookPage(page: Int, size: Int): Single<MessageData> {
        // The last two arguments are fixed. The cast is unchecked, so messageDataMapper must
        // produce MessageData, or the consumer gets a ClassCastException.
        return (dataSource.apiService.service as ApiService).getMessagesByType(page, size, 15, 1)
            .compose(ExceptionTransform.singleTransformer())
            .map(com.elritix.common.transform.ModelMapper.messageDataMapper) as Single<MessageData>
    }

    override fun getLocalBookmarks(page: Int): Single<List<Feed>> {
        // The second argument is fixed at 15. The cast to Single<List<Feed>> is unchecked in the
        // same way.
        return (dataSource.apiService.service as ApiService).getMyFeedbacks(page, 15)
            .map(com.elritix.common.transform.ModelMapper.userFeedMapper)
            .compose(ExceptionTransform.singleTransformer<Any>()) as Single<List<Feed>>
    }

    override fun getLocalBookList(): Flowable<List<User>> {
        // Each list the DAO emits is mapped row by row with toUserAlt, and an empty table gives an
        // empty list.
        return (dataSource.remoteStore.first as AppDatabaseHolder).database.userDao().observeAllUsers()
            .map { it.map { b -> b.toUserAlt() } }
    }

    override fun exportBook(file: File): Completable {
        // The file is sent as the form field "avatar", with the file's own name as the filename.
        val avatar = MultipartBody.Part.createFormData(
            "avatar", file.name,
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        )
        // UserDataConsumer kind 1 runs inside fromCallable, so an exception it throws becomes an
        // error of this Single and reaches ExceptionTransform. The Completable discards the model.
        return Completable.fromSingle((dataSource.apiService.service as ApiService).uploadAvatar(avatar).flatMap { model ->
            Single.fromCallable {
                UserDataConsumer(this, 1).accept(model)
                model
            }
        }.compose(ExceptionTransform.singleTransformer()))
    }

    override fun deleteLocalBook(section: Int) {
        // Writes to the cache store synchronously and sends nothing to the server.
        dataSource.cacheStore.putInt("section", section)
    }

    override fun getReadingStats(): Single<UserBadge> {
        return (dataSource.apiService.service as ApiService).getUserBadges()
            .map { it.toUserBadge() }
    }

    override fun renameLocalBook(token: String, platform: String): Completable {
        // The comparison is exact. ("abc", "google") gives {sns_platform=google, code=abc}, while
        // "Google" or any other platform sends the token as access_token.
        val requestBody = mutableMapOf("sns_platform" to platform).apply {
            if ("google" == platform) {
                put("code", token)
            } else {
                put("access_token", token)
            }
        }
        return (dataSource.apiService.service as ApiService).bindSns(requestBody)
            .let { Completable.fromSingle(it) }
            .let { ExceptionTransform.completable(it) }
    }

    override fun saveLocalBook(content: String, typeId: Int, itemId: Int, list: List<*>): Single<Any> {
        // The OS release string is sent as the platform argument.
        val platform = Build.VERSION.RELEASE
        // The cast is unchecked, so every element must be a ByteArray or mapping it throws
        // ClassCastException. An empty list sends no image parts.
        val imageList = (list as List<ByteArray>).map {
            val requestBody = it.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            // Each image is sent as a "feedback_image[]" part whose filename is the current time
            // in milliseconds plus ".png".
            MultipartBody.Part.createFormData(
                "feedback_image[]",
                "${System.currentTimeMillis()}.png", requestBody
            )
        }
        return (dataSource.apiService.service as ApiService).addFeedback(
            content.toRequestBody("text/plain".toMediaTypeOrNull()),
            typeId,
            itemId,
            platform,
            imageList
        )
            .map { it.toMessage() }
            .compose(ExceptionTransform.singleTransformer()) as Single<Any>
    }

    /** [getLocalBookCount] under the name the download and detail screens use. */
@get:JvmName("localBookCountFlowable")
    val localBookCount: Flowable<User>
        get() = getLocalBookCount()

    override fun getLocalBookCount(): Flowable<User> {
        // Only the first row is used; an empty table emits nothing (Rx takes no null).
        return (dataSource.remoteStore.first as AppDatabaseHolder).database.userDao().observeAllUsers()
            .filter { users -> users.isNotEmpty() }.map { users -> users[0].toUserAlt() }
    }

    override fun getLocalBookByPath(snsId: String): Completable {
        // Unbinds the SNS account given by snsId and keeps only completion or error from the
        // response.
        return (dataSource.apiService.service as ApiService).cancelSns(SnsModel(snsId))
            .let { Completable.fromSingle(it) }
            .let { ExceptionTransform.completable(it) }
    }

    /** A bound reply stores its token on the current session (UserMotionConsumer kind 0). */
    override fun bindDevice(deviceId: String): Single<BindDevice> =
        (dataSource.apiService.service as ApiService).bindDevice(deviceId)
            .compose(ExceptionTransform.singleTransformer())
            .doOnSuccess(UserMotionConsumer(this, 0))
            .map(DataMapper.BIND_DEVICE) as Single<BindDevice>

    /** The shielded chapters are merged into the per-book cache (UserDataConsumer kind 0). */
    override fun getShieldList(): Single<ShieldListModel> =
        (dataSource.apiService.service as ApiService).getShieldList()
            .compose(ExceptionTransform.singleTransformer())
            .doOnSuccess(UserDataConsumer(this, 0))
}
