/*
 * Wraps one untyped cache object and casts it in each method to the role that method needs: a
 * CacheClient for the word cache, an ArrayPool for the Glide encoder, an AppContextModule for the
 * asset-pack provider. The string, section and timestamp helpers use the default MMKV instance
 * directly. Each word list is stored as a string under a key prefixed with the stored language,
 * with a companion key ending in :time that holds the write time in milliseconds. A method whose
 * cast doesn't match the wrapped object throws ClassCastException.
 */
package app.searchcache

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.android.play.core.assetpacks.AppContextModule
import com.google.android.play.core.assetpacks.AssetPackStore
import com.google.android.play.core.internal.ValueProvider
import com.tencent.mmkv.MMKV
import com.elritix.data.searchcache.CacheClient
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.Encoder
import com.google.firebase.crashlytics.internal.persistence.FileStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.q_2

class SearchCache(@JvmField val cache: Any?) : Encoder<Any>, ValueProvider<Any> {

    constructor(cache: CacheClient) : this(cache as Any?)

    // 2 selects a concurrent map, any other value a list
    constructor(i: Int) : this(if (i != 2) ArrayList<Any?>() else ConcurrentHashMap<Any, Any>())

    constructor(store: FileStore) : this(store.getCommonFile("com.crashlytics.settings.json"))

    fun getString(key: String, defaultValue: String?): String =
        MMKV.defaultMMKV().decodeString(key, "") ?: ""

    fun putString(key: String, value: String?) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getCachedWords(keySuffix: String): Pair<Long, List<String>> {
        val lang = getString("system:lang", "")
        // With stored language en and suffix hot, the words live under en:hot and their time under
        // en:hot:time.
        val key = "$lang:$keySuffix"
        val json = getString(key, "")

        // A blank stored string yields time 0 and an empty list.
        return if (json.isBlank()) {
            0L to emptyList()
        } else {
            val words = q_2.f((cache as CacheClient).serializer, String::class.java, json).orEmpty()
            val time = getTimestamp("$key:time")

            time to words
        }
    }

    fun putWords(keySuffix: String, words: List<String>) {
        val lang = getString("system:lang", "")
        val key = "$lang:$keySuffix"

        putString(key, q_2.g((cache as CacheClient).serializer, String::class.java, words))
        // The timestamp is written after the words and uses the device clock.
        MMKV.defaultMMKV().encode("$key:time", System.currentTimeMillis())
    }

    /**
     * Returns 1 when no section has been stored.
     */
    fun getSection(): Int = MMKV.defaultMMKV().decodeInt("section", 1)

    /**
     * MMKV returns 0 for a key that was never written.
     */
    fun getTimestamp(key: String): Long = MMKV.defaultMMKV().decodeLong(key)

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val pool = cache as ArrayPool
        // Borrows a 64 KiB buffer from the pool; the finally block always returns it, whether or
        // not the copy succeeds.
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try means a failing close leaves success false; the second close
            // in finally is then harmless.
            output.close()
            success = true
        } catch (e: IOException) {
            // a failed write is reported through the return value
        } finally {
            try {
                output?.close()
            } catch (e: IOException) {
            }
            pool.put(buffer)
        }
        return success
    }

    override fun zza(): Any {
        val context = (cache as AppContextModule).a()
        return AssetPackStore(context)
    }
}
