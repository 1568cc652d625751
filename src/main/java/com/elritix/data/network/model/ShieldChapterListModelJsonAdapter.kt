/*
 * Reads and writes ShieldChapterListModel with Moshi, using an Int adapter for book_id and a
 * List<Int> adapter for chapter_ids. Values collect in nullable locals while keys are scanned, and
 * the model is built only after the object ends and both have been seen. Writing always emits both
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShieldChapterListModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShieldChapterListModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("book_id", "chapter_ids")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookId")

    /**
     * The element type is the boxed Integer because generic type arguments cannot be primitive.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "chapterIds")

    override fun fromJson(reader: JsonReader): ShieldChapterListModel {
        // Null here means the key has not been read yet, since an explicit JSON null is rejected
        // when read.
        var bookId: Int? = null
        var chapterIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    bookId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                1 ->
                    chapterIds =
                        listOfIntAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "chapterIds",
                                "chapter_ids",
                                reader
                            )
            }
        }
        reader.endObject()
        // A key that never appeared throws through Util.missingProperty, while an empty
        // chapter_ids array is accepted and yields an empty list.
        return ShieldChapterListModel(
            bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            chapterIds = chapterIds ?: throw Util.missingProperty(
                "chapterIds",
                "chapter_ids",
                reader
            ))
    }

    override fun toJson(
        writer: JsonWriter,
        value: ShieldChapterListModel?,
    ) {
        // Null models must be wrapped with nullSafe() to be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_ids")
        listOfIntAdapter.toJson(writer, value.chapterIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShieldChapterListModel)"
}
