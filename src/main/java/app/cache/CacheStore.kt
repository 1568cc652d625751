/*
 * Wraps one client object, chosen by the constructor and tagged with a type code, and offers
 * members that each expect one kind of client. With Resources it converts Glide bitmap resources
 * into lazy drawables, and with an AnalyticsConnector it forwards bundles as events. With a
 * CacheClient (or a BaseCacheClient for strings), it reads and writes typed values in the default
 * MMKV instance. Through the client's serializer and its per-book stores, it also saves and loads
 * chapters, catalogs, comments and shielded chapter lists as JSON. A caller must build the
 * instance with the client that the members it calls expect.
 */
package app.cache

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.LocalSourceHolder
import cache.BaseCacheClient
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.android.gms.measurement.internal.MeasurementLog
import com.tencent.mmkv.MMKV
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import kotlin.jvm.internal.q_2
import org.json.JSONObject
import java.util.Objects

// [type] tells which kind of object [client] holds and so which members may be used.
open class CacheStore private constructor(val type: Int, @JvmField var client: Any?) :
    ResourceTranscoder<Bitmap, BitmapDrawable>, v7.AppExceptionEventLogger {
    /**
     * Needs a type 1 instance, because client is cast to Resources to back the drawable.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        return LazyBitmapDrawableResource.obtain(client as Resources, resource)
    }

    /**
     * Needs a type 3 instance; the bundle is logged as event "_ae" with origin "clx".
     */
    override fun e(param: Bundle?) {
        (client as AnalyticsConnector).logEvent(
            "clx", "_ae", param
        )
    }

    /**
     * Type codes are 1 Resources, 2 MeasurementLog, 3 AnalyticsConnector, 4 no client, 5 BaseCacheClient, 6 CacheClient and
     * 7 LocalSourceHolder. Members cast client without checking type.
     */
    constructor(resources: Resources?) : this(1, resources)
    constructor(analytics: AnalyticsConnector?) : this(3, analytics)
    constructor(measurement: MeasurementLog?) : this(2, measurement)
    /**
     * The client is null here, so isSameChapter is the only member that runs without a cast or
     * null-check failure.
     */
    constructor() : this(4, null)
    constructor(cacheClient: CacheClient?) : this(6, cacheClient)
    constructor(bookDao: BaseCacheClient?) : this(5, bookDao)
    constructor(lifecycleOwner2: LocalSourceHolder?) : this(7, lifecycleOwner2)

    /**
     * True only when the client's i() is true and DEBUG logging is enabled for the tag taken from
     * e().x(); needs a type 2 client.
     */
    val isLogEnabled: Boolean
        get() = (client as MeasurementLog).i() && Log.isLoggable(
            (client as MeasurementLog).e().x(), Log.DEBUG
        )

    /**
     * Both branches only require a non-null client and then read the same default MMKV instance,
     * so the client itself is never used.
     */
    fun getString(key: String, default: String?): String? {
        val result: String?
        if (type == 5) {
            Objects.requireNonNull(client as BaseCacheClient?)
            result = MMKV.defaultMMKV().decodeString(key, default)
        } else {
            Objects.requireNonNull(client as CacheClient?)
            result = MMKV.defaultMMKV().decodeString(key, default)
        }
        // Falls back to default if MMKV returns null, so getString("k", "") on an absent key
        // yields "".
        return result ?: default
    }

    fun putString(key: String, value: String) {
        if (type == 5) {
            Objects.requireNonNull(client as BaseCacheClient?)
            MMKV.defaultMMKV().encode(key, value)
        } else {
            Objects.requireNonNull(client as CacheClient?)
            MMKV.defaultMMKV().encode(key, value)
        }
    }

    fun getInt(key: String, default: Int): Int {
        Objects.requireNonNull(client as CacheClient?)
        return MMKV.defaultMMKV().decodeInt(key, default)
    }

    fun putInt(key: String, value: Int) {
        Objects.requireNonNull(client as CacheClient?)
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * Has no default, so an absent key reads as MMKV's own default of 0.
     */
    fun getLong(key: String): Long {
        Objects.requireNonNull(client as CacheClient?)
        return MMKV.defaultMMKV().decodeLong(key)
    }

    fun putLong(key: String, value: Long) {
        Objects.requireNonNull(client as CacheClient?)
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        Objects.requireNonNull(client as CacheClient?)
        return MMKV.defaultMMKV().decodeBool(key, default)
    }

    fun putBoolean(key: String, value: Boolean) {
        Objects.requireNonNull(client as CacheClient?)
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * A missing key also reads as "", so both absent and blank values give null without calling
     * the adapter.
     */
    fun getVipOwner(key: String): UserVipOwnerModel? {
        val adapter = UserVipOwnerModelJsonAdapter((client as CacheClient).serializer)
        val json = getString(key, "")
        return if (!json.isNullOrBlank()) {
            adapter.fromJson(json)
        } else {
            null
        }
    }

    /**
     * Book 42 uses key "shield_chapters:42"; a blank stored value or a null from q_2.f gives an
     * empty list.
     */
    fun getShieldedChapters(bookId: Int): List<Int> {
        val key = "shield_chapters:$bookId"
        val json = getString(key, "")
        return if (!json.isNullOrBlank()) {
            q_2.f(
                (client as CacheClient).serializer, Int::class.javaObjectType, json
            )?.toList() ?: listOf()
        } else {
            listOf()
        }
    }

    /**
     * Writes under the same key format that getShieldedChapters reads, so the two must change
     * together.
     */
    fun saveShieldedChapters(bookId: Int, chapters: List<Int>) {
        val key = "shield_chapters:$bookId"
        val json = q_2.g(
            (client as CacheClient).serializer, Int::class.javaObjectType, chapters.toList()
        )
        putString(key, json)
    }

    /**
     * The coin, premium and dedicated premium of the last balance reply.
     */
    fun setPurse(purse: Triple<Int, Int, Int>) {
        // Each part goes to its own key through putInt, so this needs a non-null CacheClient.
        putInt("purse:coin", purse.first)
        putInt("purse:premium", purse.second)
        putInt("purse:dedicated_premium", purse.third)
    }

    fun setAttendanceDate(date: String) {
        putString("attendance_date", date)
    }

    val language: String?
        get() = getString("system:lang", "")
    /**
     * Returns -1 when "section" was never stored.
     */
    val sectionId: Int
        get() = getInt("section", -1)

    fun isSameChapter(s1: ChapterDetailModel?, s2: SimpleChapterModel?): Boolean {
        // Compares only the ids, so two null arguments count as the same chapter.
        return s1?.id == s2?.id
    }

    /**
     * The catalog lives in the book's own catalog store, keyed by the book id as text; a missing
     * entry or a null parse result gives null.
     */
    fun loadCatalog(bookId: Int): List<SimpleChapterModel?>? {
        val json = (client as CacheClient).openCatalogCache(bookId).decodeString(
            bookId.toString()
        ) ?: return null
        return SimpleBookCatalogModelJsonAdapter(
            (client as CacheClient).serializer
        ).fromJson(json)?.data
    }

    fun saveChapterComments(
        bookId: Int, chapterId: Int, comment: Map<*, *>, time: Long, preloadCommentNum: Int
    ) {
        (client as CacheClient).openChapterParagraphCache(bookId).encode(
            chapterId.toString(), JSONObject(comment).toString()
        )
        // For book 3, chapter 15 and preloadCommentNum 20, the key is
        // "book:3:chapter:15:comments_time:20", so each preload count keeps its own timestamp.
        putLong("book:" + bookId + ":chapter:" + chapterId + ":comments_time:" + preloadCommentNum, time)
    }

    fun saveChapter(bookId: Int, chapter: ChapterDetailModel) {
        val adapter = ChapterDetailModelJsonAdapter(
            (client as CacheClient).serializer
        )
        // The chapter's own id becomes the key, and loadChapter reads it back by chapterId.
        val json = adapter.toJson(chapter)
        (client as CacheClient).openChapterCache(bookId).encode(
            chapter.id.toString(), json
        )
    }

    fun loadChapter(bookId: Int, chapterId: Int): ChapterDetailModel? {
        // Returns null when the chapter was never saved for this book.
        val json = (client as CacheClient).openChapterCache(bookId).decodeString(
            chapterId.toString()
        ) ?: return null
        return ChapterDetailModelJsonAdapter(
            (client as CacheClient).serializer
        ).fromJson(json)
    }
}
