/*
 * Converts between FreeBookModel and JSON objects with ten snake_case keys, using Moshi. fromJson
 * reads each known key through an adapter chosen by value type, stores it in a nullable local and
 * skips unknown keys. After the object closes it checks each required local and throws on the
 * first one still null. Because no property has a default there is no mask or reflective
 * constructor, and the model is built directly. toJson writes all ten keys in the same order as
 * options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class FreeBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<FreeBookModel>() {

    /**
     * Index order must match the when branches: position 0 is book_cover through position 9 is
     * update_time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_cover",
        "book_id",
        "book_name",
        "book_score",
        "book_update",
        "class_name",
        "limit_end_time",
        "section_id",
        "subclass_id",
        "update_time"
    )

    /**
     * The only nullable property; its branch accepts a JSON null and never throws.
     */
    private val nullableBookCoverModelAdapter: JsonAdapter<BookCoverModel?> = moshi.adapter(BookCoverModel::class.java, emptySet(), "bookCover")

    /**
     * Primitive class so numbers decode as Int; one adapter serves book_id, section_id and
     * subclass_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    /**
     * Shared by book_name and class_name; the "bookName" label is just the first property that
     * uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookName")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "bookScore")

    /**
     * Shared by book_update, limit_end_time and update_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "bookUpdate")

    override fun fromJson(reader: JsonReader): FreeBookModel {
        reader.beginObject()

        // Every local starts null so that after the loop null means the key never arrived, or for
        // bookCover that it was absent or null.
        var bookCover: BookCoverModel? = null
        var bookId: Int? = null
        var bookName: String? = null
        var bookScore: Double? = null
        var bookUpdate: Long? = null
        var className: String? = null
        var limitEndTime: Long? = null
        var sectionId: Int? = null
        var subclassId: Int? = null
        var updateTime: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null and a missing key both leave bookCover null, so the model
                    // cannot tell them apart.
                    bookCover = nullableBookCoverModelAdapter.fromJson(reader)
                    continue
                }

                1 -> {
                    // A JSON null here throws unexpectedNull naming both the property and the JSON
                    // key; a repeated key overwrites the earlier value.
                    val next = intAdapter.fromJson(reader)
                    if (next != null) {
                        bookId = next
                    } else {
                        throw Util.unexpectedNull("bookId", "book_id", reader)
                    }
                    continue
                }

                2 -> {
                    val next = stringAdapter.fromJson(reader)
                    if (next != null) {
                        bookName = next
                    } else {
                        throw Util.unexpectedNull("bookName", "book_name", reader)
                    }
                    continue
                }

                3 -> {
                    val next = doubleAdapter.fromJson(reader)
                    if (next != null) {
                        bookScore = next
                    } else {
                        throw Util.unexpectedNull("bookScore", "book_score", reader)
                    }
                    continue
                }

                4 -> {
                    val next = longAdapter.fromJson(reader)
                    if (next != null) {
                        bookUpdate = next
                    } else {
                        throw Util.unexpectedNull("bookUpdate", "book_update", reader)
                    }
                    continue
                }

                5 -> {
                    val next = stringAdapter.fromJson(reader)
                    if (next != null) {
                        className = next
                    } else {
                        throw Util.unexpectedNull("className", "class_name", reader)
                    }
                    continue
                }

                6 -> {
                    val next = longAdapter.fromJson(reader)
                    if (next != null) {
                        limitEndTime = next
                    } else {
                        throw Util.unexpectedNull("limitEndTime", "limit_end_time", reader)
                    }
                    continue
                }

                7 -> {
                    val next = intAdapter.fromJson(reader)
                    if (next != null) {
                        sectionId = next
                    } else {
                        throw Util.unexpectedNull("sectionId", "section_id", reader)
                    }
                    continue
                }

                8 -> {
                    val next = intAdapter.fromJson(reader)
                    if (next != null) {
                        subclassId = next
                    } else {
                        throw Util.unexpectedNull("subclassId", "subclass_id", reader)
                    }
                    continue
                }

                9 -> {
                    val next = longAdapter.fromJson(reader)
                    if (next != null) {
                        updateTime = next
                    } else {
                        throw Util.unexpectedNull("updateTime", "update_time", reader)
                    }
                    continue
                }

                -1 -> {
                    // Unknown keys are consumed whole, nested values included, so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()

        // Checks run in declaration order, so the first missing key is the one reported: with both
        // book_id and update_time absent the error names bookId. bookCover is not checked.
        if (bookId == null) {
            throw Util.missingProperty("bookId", "book_id", reader)
        }
        if (bookName == null) {
            throw Util.missingProperty("bookName", "book_name", reader)
        }
        if (bookScore == null) {
            throw Util.missingProperty("bookScore", "book_score", reader)
        }
        if (bookUpdate == null) {
            throw Util.missingProperty("bookUpdate", "book_update", reader)
        }
        if (className == null) {
            throw Util.missingProperty("className", "class_name", reader)
        }
        if (limitEndTime == null) {
            throw Util.missingProperty("limitEndTime", "limit_end_time", reader)
        }
        if (sectionId == null) {
            throw Util.missingProperty("sectionId", "section_id", reader)
        }
        if (subclassId == null) {
            throw Util.missingProperty("subclassId", "subclass_id", reader)
        }
        if (updateTime == null) {
            throw Util.missingProperty("updateTime", "update_time", reader)
        }

        // By here every required local is non-null, so smart casts let them pass as Int, String,
        // Double and Long.
        return FreeBookModel(
            bookCover = bookCover,
            bookId = bookId,
            bookName = bookName,
            bookScore = bookScore,
            bookUpdate = bookUpdate,
            className = className,
            limitEndTime = limitEndTime,
            sectionId = sectionId,
            subclassId = subclassId,
            updateTime = updateTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeBookModel?) {
        // A null model throws instead of being written as JSON null.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("book_cover")
        // A null bookCover is handed to the nullable adapter, and the book_cover name is written
        // before it.
        nullableBookCoverModelAdapter.toJson(writer, value.bookCover)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("book_score")
        doubleAdapter.toJson(writer, value.bookScore)
        writer.name("book_update")
        longAdapter.toJson(writer, value.bookUpdate)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("limit_end_time")
        longAdapter.toJson(writer, value.limitEndTime)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("subclass_id")
        intAdapter.toJson(writer, value.subclassId)
        writer.name("update_time")
        longAdapter.toJson(writer, value.updateTime)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter").append('(').append("FreeBookModel").append(')')
        }
    }
}
