/*
 * Maps FeedDetailReplyModel to and from a JSON object with five keys. One string adapter serves
 * all three text properties, and a long adapter and a list-of-strings adapter handle the other
 * two. fromJson reads keys in any order, rejects explicit nulls and clears one mask bit per key.
 * The final mask decides whether the plain constructor can be called or the reflective one must
 * fill in defaults. toJson writes all five keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedDetailReplyModelJsonAdapter(moshi: Moshi) : JsonAdapter<FeedDetailReplyModel>() {
    /**
     * The positions in this list are the indices matched by the when branches below, 0 through 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adm_name", "adm_content", "adm_ctime", "adm_timeseconds", "reply_feed_images"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "admName")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "replyTimeSeconds")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "replyImages")

    /**
     * Filled on the first object that lacks a key, then reused for later reads through this
     * adapter.
     */
    @Volatile
    private var constructorRef: Constructor<FeedDetailReplyModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeedDetailReplyModel)"

    override fun fromJson(reader: JsonReader): FeedDetailReplyModel {
        var admName: String? = null
        var admContent: String? = null
        var admCtime: String? = null
        // Set to 0L rather than null because the reflective constructor's long parameter is
        // primitive and rejects null when adm_timeseconds is missing.
        var replyTimeSeconds: Long? = 0L
        var replyImages: List<String>? = null

        reader.beginObject()
        // Each bit is cleared once its property has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key simply overwrites the earlier value; clearing the bit a
                    // second time has no effect.
                    admName = stringAdapter.fromJson(reader)
                    if (admName == null) {
                        throw Util.unexpectedNull("admName", "adm_name", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    admContent = stringAdapter.fromJson(reader)
                    if (admContent == null) {
                        throw Util.unexpectedNull("admContent", "adm_content", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    admCtime = stringAdapter.fromJson(reader)
                    if (admCtime == null) {
                        throw Util.unexpectedNull("admCtime", "adm_ctime", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    replyTimeSeconds = longAdapter.fromJson(reader)
                    if (replyTimeSeconds == null) {
                        // A missing key gets the default 0, but an explicit null fails the read,
                        // and the message gives both the Kotlin name and the JSON name.
                        throw Util.unexpectedNull("replyTimeSeconds", "adm_timeseconds", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    replyImages = listOfStringAdapter.fromJson(reader)
                    if (replyImages == null) {
                        throw Util.unexpectedNull("replyImages", "reply_feed_images", reader)
                    }
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 1, 2, 4, 8 and 16 cleared, so every key was present. If only
        // reply_feed_images is missing, mask ends at -1 & ~15 = -16, and the reflective path runs
        // with bit 16 set, which gives replyImages its default empty list.
        return if (mask == -32) {
            FeedDetailReplyModel(
                admName as String,
                admContent as String,
                admCtime as String,
                checkNotNull(replyTimeSeconds),
                replyImages as List<String>
            )
        } else {
            // Some properties are missing: the synthetic constructor fills in their defaults.
            var cached = constructorRef
            if (cached == null) {
                cached = FeedDetailReplyModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = cached
            }
            // Absent strings reach the constructor as null. The synthetic constructor accepts this
            // because their mask bits tell it to use the empty-string defaults instead.
            cached.newInstance(
                admName, admContent, admCtime, replyTimeSeconds, replyImages, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FeedDetailReplyModel?) {
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("adm_name")
        stringAdapter.toJson(writer, v.admName)
        writer.name("adm_content")
        stringAdapter.toJson(writer, v.admContent)
        writer.name("adm_ctime")
        stringAdapter.toJson(writer, v.admCtime)
        writer.name("adm_timeseconds")
        longAdapter.toJson(writer, v.replyTimeSeconds)
        writer.name("reply_feed_images")
        listOfStringAdapter.toJson(writer, v.replyImages)
        writer.endObject()
    }
}
