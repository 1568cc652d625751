/*
 * Converts between BookTopicModel and a JSON object with ten snake_case keys for Moshi. fromJson
 * accepts keys in any order, matches each against options, stores the value in a local and clears
 * that key's bit in mask0. Once the object closes, the mask decides between the public constructor
 * and a defaults constructor found by reflection, which is cached in constructorRef after its
 * first lookup. toJson writes every property back under the same keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BookTopicModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookTopicModel>() {

    /**
     * A key's position here is the index selectName returns, the fromJson branch taken and the
     * mask bit cleared (id is 0, user_num is 9), so reordering keys means changing all three
     * together.
     */
    private val options = JsonReader.Options.of(
        "id", "topic_name", "short_name", "intro",
        "add_time", "add_timeseconds", "topic_cover", "book_num", "read_num",
        "user_num"
    )

    /**
     * Shared by all five Int properties; stringAdapter likewise serves the five String properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "topicName")

    @Volatile
    private var constructorRef: Constructor<BookTopicModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookTopicModel)"

    override fun fromJson(reader: JsonReader): BookTopicModel {
        // Int locals start at 0, not null, because the reflective call unboxes them into primitive
        // int parameters, where a null argument would make newInstance throw even for a key that
        // never arrived.
        var localId: Int? = 0
        // -1 has every bit set, so a bit still set among the low ten afterwards means that
        // property's key was never read.
        var mask0 = -1

        var localTopicName: String? = null
        var localShortName: String? = null
        var localIntro: String? = null
        var localAddTime: String? = null
        var localAddTimeSeconds: Int? = 0
        var localTopicCover: String? = null
        var localBookNum: Int? = 0
        var localReadNum: Int? = 0
        var localUserNum: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole value, so extra or nested fields
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localId = intAdapter.fromJson(reader)
                    if (localId == null) {
                        // An explicit JSON null raises a JsonDataException naming both the
                        // property and the key, rather than falling back to a default.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // A repeated key overwrites the earlier value, and its bit is already clear.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    localTopicName = stringAdapter.fromJson(reader)
                    if (localTopicName == null) {
                        throw Util.unexpectedNull("topicName", "topic_name", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    localShortName = stringAdapter.fromJson(reader)
                    if (localShortName == null) {
                        throw Util.unexpectedNull("shortName", "short_name", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    localIntro = stringAdapter.fromJson(reader)
                    if (localIntro == null) {
                        throw Util.unexpectedNull("intro", "intro", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    localAddTime = stringAdapter.fromJson(reader)
                    if (localAddTime == null) {
                        throw Util.unexpectedNull("addTime", "add_time", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    localAddTimeSeconds = intAdapter.fromJson(reader)
                    if (localAddTimeSeconds == null) {
                        throw Util.unexpectedNull("addTimeSeconds", "add_timeseconds", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    localTopicCover = stringAdapter.fromJson(reader)
                    if (localTopicCover == null) {
                        throw Util.unexpectedNull("topicCover", "topic_cover", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    localBookNum = intAdapter.fromJson(reader)
                    if (localBookNum == null) {
                        throw Util.unexpectedNull("bookNum", "book_num", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    localReadNum = intAdapter.fromJson(reader)
                    if (localReadNum == null) {
                        throw Util.unexpectedNull("readNum", "read_num", reader)
                    }
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    localUserNum = intAdapter.fromJson(reader)
                    if (localUserNum == null) {
                        throw Util.unexpectedNull("userNum", "user_num", reader)
                    }
                    mask0 = mask0 and 512.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the defaults constructor fill the gaps.
        return if (mask0 == 0xfffffc00.toInt()) {
            // Reached when mask0 equals -1 with bits 0 to 9 cleared, meaning all ten keys were
            // read; the casts cannot fail because every branch rejected null.
            BookTopicModel(
                localId as Int,
                localTopicName as String,
                localShortName as String,
                localIntro as String,
                localAddTime as String,
                localAddTimeSeconds as Int,
                localTopicCover as String,
                localBookNum as Int,
                localReadNum as Int,
                localUserNum as Int
            )
        } else {
            // Example: a body holding only id and topic_name leaves mask0 at 0xfffffffc, so this
            // branch runs. The signature is the ten property types in declared order, then an Int
            // mask and the marker type; if it drifts from the class, getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor = constructorRef ?: BookTopicModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set bits in the mask tell the constructor which slots take the declared default
            // instead of the passed value; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                localId,
                localTopicName,
                localShortName,
                localIntro,
                localAddTime,
                localAddTimeSeconds,
                localTopicCover,
                localBookNum,
                localReadNum,
                localUserNum,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookTopicModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All ten keys are written on each call, whatever their values, in the same order as
        // options.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("topic_name")
        stringAdapter.toJson(writer, value.topicName)

        writer.name("short_name")
        stringAdapter.toJson(writer, value.shortName)

        writer.name("intro")
        stringAdapter.toJson(writer, value.intro)

        writer.name("add_time")
        stringAdapter.toJson(writer, value.addTime)

        writer.name("add_timeseconds")
        intAdapter.toJson(writer, value.addTimeSeconds)

        writer.name("topic_cover")
        stringAdapter.toJson(writer, value.topicCover)

        writer.name("book_num")
        intAdapter.toJson(writer, value.bookNum)

        writer.name("read_num")
        intAdapter.toJson(writer, value.readNum)

        writer.name("user_num")
        intAdapter.toJson(writer, value.userNum)

        writer.endObject()
    }

}
