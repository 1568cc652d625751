/*
 * Reads and writes FreeExchangeModel as a JSON object keyed book_id, event_id and free_type, all
 * through one Int adapter. The model has no defaults, so reading needs no mask or reflection. Each
 * field is collected as a nullable Int and checked after the object closes. Writing emits all
 * three keys in that order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreeExchangeModelJsonAdapter(moshi: Moshi) : JsonAdapter<FreeExchangeModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "event_id", "free_type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    override fun toString(): String = "GeneratedJsonAdapter(FreeExchangeModel)"

    override fun fromJson(reader: JsonReader): FreeExchangeModel {
        // Null here means the key has not been seen, because an explicit JSON null is rejected
        // earlier by unexpectedNull.
        var bookId: Int? = null
        var eventId: Int? = null
        var freeType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                1 -> eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                2 -> freeType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeType", "free_type", reader)
            }
        }
        reader.endObject()
        // A key absent from the object leaves its variable null. missingProperty then throws a
        // JsonDataException naming both the property and its JSON key, for example eventId and
        // event_id.
        return FreeExchangeModel(
                bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
                eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
                freeType = freeType ?: throw Util.missingProperty("freeType", "free_type", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FreeExchangeModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)

        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)

        writer.name("free_type")
        intAdapter.toJson(writer, value_.freeType)

        writer.endObject()
    }

}
