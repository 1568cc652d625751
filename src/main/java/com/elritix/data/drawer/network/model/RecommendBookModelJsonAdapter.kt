/*
 * Converts RecommendBookModel to and from JSON with Moshi. fromJson reads each key's value through
 * the adapter for its type. It builds the model only after the whole object is read, so all three
 * keys must be present. toJson writes the keys back in a fixed order. The three delegate adapters
 * come from the Moshi passed in and are fetched once per instance.
 */
package com.elritix.data.drawer.network.model

import androidx.recyclerview.widget.c0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util

class RecommendBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendBookModel>() {
    /**
     * The key order here sets the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name", "book_cover")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookName")
    private val imageModelAdapter: JsonAdapter<ImageModel> = moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")
    override fun fromJson(reader: JsonReader): RecommendBookModel {
        var bookId: Int? = null
        var bookName: String? = null
        var bookCover: ImageModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once here. A repeated key overwrites the earlier
                // value.
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                1 -> bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                2 -> bookCover = imageModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookCover", "book_cover", reader)
                -1 -> {
                    // For an unknown key, selectName returns -1 without consuming the key. Both
                    // the name and its value must therefore be skipped.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null, so it throws here, after endObject.
        return RecommendBookModel(
            bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
            bookCover ?: throw Util.missingProperty("bookCover", "book_cover", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendBookModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject().run {
            name("book_id"); c0_2.h(value.bookId, intAdapter, writer, "book_name")
            stringAdapter.toJson(writer, value.bookName)
            name("book_cover"); imageModelAdapter.toJson(writer, value.bookCover)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecommendBookModel)"
}
