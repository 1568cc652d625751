/*
 * Converts between BookAndExtensionModel and a JSON object that nests "book" and "extension"
 * objects, passing each nested object to the adapter Moshi supplies for its type. Neither
 * constructor parameter has a default, so fromJson needs no mask or reflection. It reads keys in
 * any order, skips unknown ones and calls the constructor directly. toJson writes "book" then
 * "extension".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [BookAndExtensionModel].
 */
class BookAndExtensionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookAndExtensionModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book", "extension")
    private val bookModelAdapter: JsonAdapter<BookModel> =
        moshi.adapter(BookModel::class.java, setOf(), "book")
    private val bookExtensionModelAdapter: JsonAdapter<BookExtensionModel> =
        moshi.adapter(BookExtensionModel::class.java, setOf(), "extension")

    override fun toString(): String = "GeneratedJsonAdapter(BookAndExtensionModel)"

    override fun fromJson(reader: JsonReader): BookAndExtensionModel {
        var book: BookModel? = null
        var extension: BookExtensionModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws at once; a repeated key keeps its last
                // value.
                0 -> book = bookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("book", "book",
                        reader)
                1 -> extension = bookExtensionModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("extension", "extension", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the JSON leaves its local variable null, which throws here as a
        // missing property instead of building a partial model.
        return BookAndExtensionModel(
            book = book ?: throw Util.missingProperty("book", "book", reader),
            extension = extension ?: throw Util.missingProperty("extension", "extension", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookAndExtensionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book")
        bookModelAdapter.toJson(writer, value.book)
        writer.name("extension")
        bookExtensionModelAdapter.toJson(writer, value.extension)
        writer.endObject()
    }
}
