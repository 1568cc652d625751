/*
 * Converts BookExtensionModel to and from a flat JSON object whose keys match the property names.
 * fromJson seeds local variables with defaults and loops over the object's keys. It maps each key
 * to an index through the options table and reads the value with one of five shared type adapters.
 * It then passes all twelve values to the constructor. userId is the only field read through a
 * null-tolerant adapter, and every other field fails on an explicit null. toJson writes all twelve
 * keys in a fixed order, including those still at their defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookExtensionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookExtensionModel>() {

    /**
     * Indices 0 to 11 follow this order and are matched in fromJson. For example, the key
     * chapterTitle selects index 4 and is read by stringAdapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bookId",
        "chapterId",
        "chapterPosition",
        "indexPosition",
        "chapterTitle",
        "readTime",
        "favorite",
        "autoSubscribe",
        "userId",
        "isGive",
        "badgeText",
        "badgeColor",
    )

    /**
     * Shared by all four non-null Int fields, not only bookId.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "bookId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "chapterTitle")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "readTime")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "favorite")

    /**
     * Requested as the boxed Integer type so that a JSON null is returned as null rather than
     * rejected, which the primitive intAdapter would not allow.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "userId")

    override fun toString(): String = "GeneratedJsonAdapter(BookExtensionModel)"

    override fun fromJson(reader: JsonReader): BookExtensionModel {
        // Absent fields keep the model's defaults; explicit nulls are rejected except for userId.
        var bookId: Int = 0
        // These starting values copy the model's defaults rather than reading them, so a changed
        // default in BookExtensionModel must be changed here too.
        var chapterId: Int = 0
        var chapterPosition: Int = 0
        var indexPosition: Int = 0
        var chapterTitle: String = ""
        var readTime: Long = 0L
        var favorite: Boolean = false
        var autoSubscribe: Boolean = false
        // If the key is absent, userId stays 0; if the JSON gives "userId": null, it becomes null,
        // since branch 8 has no null check.
        var userId: Int? = 0
        var isGive: Boolean = false
        var badgeText: String = ""
        var badgeColor: String = ""

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> bookId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                1 -> chapterId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapterId", "chapterId", reader)
                2 -> chapterPosition = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapterPosition", "chapterPosition", reader)
                3 -> indexPosition = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("indexPosition", "indexPosition", reader)
                4 -> chapterTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapterTitle", "chapterTitle", reader)
                5 -> readTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("readTime", "readTime", reader)
                6 -> favorite = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                7 -> autoSubscribe = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autoSubscribe", "autoSubscribe", reader)
                8 -> userId = nullableIntAdapter.fromJson(reader)
                9 -> isGive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isGive", "isGive", reader)
                10 -> badgeText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("badgeText", "badgeText", reader)
                11 -> badgeColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("badgeColor", "badgeColor", reader)
                -1 -> {
                    // After selectName, an unmatched name is still pending, so skipName must come
                    // before skipValue; the value is dropped whole, nested structures included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model is built only after endObject succeeds, so a truncated object throws before
        // anything is returned.
        return BookExtensionModel(
            bookId = bookId,
            chapterId = chapterId,
            chapterPosition = chapterPosition,
            indexPosition = indexPosition,
            chapterTitle = chapterTitle,
            readTime = readTime,
            favorite = favorite,
            autoSubscribe = autoSubscribe,
            userId = userId,
            isGive = isGive,
            badgeText = badgeText,
            badgeColor = badgeColor,
        )
    }

    override fun toJson(writer: JsonWriter, value: BookExtensionModel?) {
        // This adapter rejects a null model; wrapping it with nullSafe() makes it emit JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapterId")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("chapterPosition")
        intAdapter.toJson(writer, value.chapterPosition)
        writer.name("indexPosition")
        intAdapter.toJson(writer, value.indexPosition)
        writer.name("chapterTitle")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.name("readTime")
        longAdapter.toJson(writer, value.readTime)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value.favorite)
        writer.name("autoSubscribe")
        booleanAdapter.toJson(writer, value.autoSubscribe)
        writer.name("userId")
        // A null userId is written as a JSON null; whether the key then appears depends on the
        // writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.userId)
        writer.name("isGive")
        booleanAdapter.toJson(writer, value.isGive)
        writer.name("badgeText")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badgeColor")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.endObject()
    }
}
