/*
 * Converts BookEndRelationModel to and from a JSON object with the keys relation_book_id and
 * deep_link. fromJson starts from empty strings and walks the object key by key. It matches each
 * name against the options table and reads the value through one shared String adapter. It builds
 * the model only after the object closes. toJson writes both keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookEndRelationModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookEndRelationModel>() {

    /**
     * The position of each key in this list is the index selectName returns, so the when branches
     * in fromJson depend on this order.
     */
    private val options = JsonReader.Options.of(
        "relation_book_id",
        "deep_link",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "relationBookId")

    override fun toString(): String = "GeneratedJsonAdapter(BookEndRelationModel)"

    override fun fromJson(reader: JsonReader): BookEndRelationModel {
        // Absent fields keep the model's defaults; explicit nulls are rejected.
        var relationBookId: String = ""
        var deepLink: String = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> relationBookId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("relationBookId", "relation_book_id", reader)
                1 -> deepLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookEndRelationModel(
            relationBookId = relationBookId,
            deepLink = deepLink,
        )
    }

    override fun toJson(writer: JsonWriter, value: BookEndRelationModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("relation_book_id")
        stringAdapter.toJson(writer, value.relationBookId)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }
}
