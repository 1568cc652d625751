/*
 * Reads and writes BookListModel as a JSON object. Only book_cover is required. The locals for
 * book_id, book_name and section_id start from the same values as the constructor defaults, so an
 * absent key yields the default without any mask or reflection. toJson always writes all four
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_cover",
            "book_id", "book_name", "section_id")

    private val coverModelAdapter: JsonAdapter<CoverModel> = moshi.adapter(CoverModel::class.java,
            emptySet(), "cover")

    /**
     * Shared by book_id and section_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "bookName")

    override fun fromJson(reader: JsonReader): BookListModel {
        var cover: CoverModel? = null
        // These starting values must stay equal to the defaults in BookListModel. Otherwise a
        // missing key would give a different result than the constructor would.
        var bookId: Int = 0
        var bookName: String = ""
        var sectionId: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws even for keys that have defaults; only an absent key
                // falls back to its default.
                0 -> cover = coverModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "book_cover", reader)
                1 -> bookId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                2 -> bookName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                3 -> sectionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // cover is the one property without a default, so an absent book_cover fails with
        // missingProperty. Example: {"book_id":5} throws, while an object holding only book_cover
        // gives bookId 0, an empty bookName and sectionId 0.
        return BookListModel(
                cover = cover ?: throw Util.missingProperty("cover", "book_cover", reader),
                bookId = bookId,
                bookName = bookName,
                sectionId = sectionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookListModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("book_cover")
        coverModelAdapter.toJson(writer, value_.cover)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BookListModel").append(')')
    }
}
