/*
 * Converts TagItemModel to and from a JSON object with the keys "tag_name" and "book_num".
 * fromJson skips unknown keys and throws unexpectedNull on an explicit null. After the object
 * ends, it throws missingProperty for a key it never saw, so both values must be present. toJson
 * writes the two keys in the same order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TagItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TagItemModel>() {

    /**
     * The order gives "tag_name" index 0 and "book_num" index 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag_name", "book_num")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tagName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookNum")

    override fun fromJson(reader: JsonReader): TagItemModel {
        var tagName: String? = null
        // This stays null until "book_num" is read, so a JSON 0 still counts as present; a
        // repeated key keeps its last value.
        var bookNum: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tagName = stringAdapter.fromJson(reader)
                    if (tagName == null) {
                        throw Util.unexpectedNull("tagName", "tag_name", reader)
                    }
                }
                1 -> {
                    bookNum = intAdapter.fromJson(reader)
                    if (bookNum == null) {
                        throw Util.unexpectedNull("bookNum", "book_num", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"tag_name":"a"} gets here with bookNum null, so missingProperty for "book_num"
        // is thrown.
        return TagItemModel(
                tagName = tagName ?: throw Util.missingProperty("tagName", "tag_name", reader),
                bookNum = bookNum ?: throw Util.missingProperty("bookNum", "book_num", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TagItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag_name")
        stringAdapter.toJson(writer, value.tagName)
        writer.name("book_num")
        intAdapter.toJson(writer, value.bookNum)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TagItemModel)"
    }
}
