/*
 * Converts BookRecommendItemModel to and from a JSON object. fromJson seeds one local per property
 * with the data class defaults, matches each key to a branch by its index in options, and builds
 * the model once the object closes; toJson writes all fifteen keys in a fixed order. An explicit
 * JSON null is rejected for every field except the cover, and unknown keys are skipped.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel

class BookRecommendItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookRecommendItemModel>() {
    /**
     * Keys are matched by position, from index 0 for type to 14 for receive_status, so inserting a
     * key means renumbering every later branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "book_id",
            "event_id",
            "prize_id",
            "prize_value",
            "free_end_time",
            "free_time_limit",
            "book_name",
            "book_cover",
            "book_score",
            "book_status",
            "book_status_name",
            "receive_method",
            "subclass_name",
            "receive_status"
        )

    /**
     * One Int adapter serves all nine integer properties; the last argument only names a property
     * for Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "freeEndTime")

    /**
     * Shared by the three String properties; a null it returns is turned into an exception by the
     * caller rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Typed nullable because book_cover is the only key whose JSON null is kept.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "score")

    override fun toString(): String = "GeneratedJsonAdapter(BookRecommendItemModel)"

    /**
     * A key that never appears leaves its local at its initial value, so {"book_id": 5} yields id
     * 5 and every other field zero, empty or null.
     */
    override fun fromJson(reader: JsonReader): BookRecommendItemModel {
        var type: Int = 0
        var id: Int = 0
        var eventId: Int = 0
        var prizeId: Int = 0
        var prizeValue: Int = 0
        var freeEndTime: Long = 0L
        var freeTimeLimit: Int = 0
        var name: String = ""
        var cover: ImageModel? = null
        var score: Float = 0F
        var status: Int = 0
        var bookStatusName: String = ""
        var receiveMethod: Int = 0
        var className: String = ""
        var receiveStatus: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed.
            when (reader.selectName(options)) {
                // An explicit null for a non-nullable field throws a JsonDataException naming both
                // the property and the JSON key, instead of falling back to the default.
                0 -> type = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "book_id", reader)
                2 -> eventId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                3 -> prizeId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prizeId", "prize_id", reader)
                4 -> prizeValue = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prizeValue", "prize_value", reader)
                // free_end_time alone is read as a Long, so values beyond Int range keep their
                // full width.
                5 -> freeEndTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("freeEndTime", "free_end_time", reader)
                6 -> freeTimeLimit = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("freeTimeLimit", "free_time_limit", reader)
                7 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "book_name", reader)
                // With no null check, a JSON null leaves cover null, the same as a missing key.
                8 -> cover = nullableImageModelAdapter.fromJson(reader)
                9 -> score = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("score", "book_score", reader)
                10 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "book_status", reader)
                11 -> bookStatusName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookStatusName", "book_status_name", reader)
                12 -> receiveMethod = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("receiveMethod", "receive_method", reader)
                13 -> className = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("className", "subclass_name", reader)
                14 -> receiveStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("receiveStatus", "receive_status", reader)
                -1 -> {
                    // On -1 the name is still unread, so it must be consumed before skipValue
                    // discards the value and any nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject checks for the closing brace and leaves the reader after this object, so a
        // caller reading a list continues at the next element.
        reader.endObject()

        return BookRecommendItemModel(
            type = type,
            id = id,
            eventId = eventId,
            prizeId = prizeId,
            prizeValue = prizeValue,
            freeEndTime = freeEndTime,
            freeTimeLimit = freeTimeLimit,
            name = name,
            cover = cover,
            score = score,
            status = status,
            bookStatusName = bookStatusName,
            receiveMethod = receiveMethod,
            className = className,
            receiveStatus = receiveStatus
        )
    }

    override fun toJson(writer: JsonWriter, value: BookRecommendItemModel?) {
        // A null model throws IllegalArgumentException; callers that must write null need to wrap
        // this adapter with nullSafe().
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("prize_id")
        intAdapter.toJson(writer, value.prizeId)
        writer.name("prize_value")
        intAdapter.toJson(writer, value.prizeValue)
        writer.name("free_end_time")
        longAdapter.toJson(writer, value.freeEndTime)
        writer.name("free_time_limit")
        intAdapter.toJson(writer, value.freeTimeLimit)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("book_status_name")
        stringAdapter.toJson(writer, value.bookStatusName)
        writer.name("receive_method")
        intAdapter.toJson(writer, value.receiveMethod)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("receive_status")
        intAdapter.toJson(writer, value.receiveStatus)
        writer.endObject()
    }
}
