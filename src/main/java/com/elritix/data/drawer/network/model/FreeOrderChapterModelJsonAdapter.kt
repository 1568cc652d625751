/*
 * Converts FreeOrderChapterModel to and from a JSON object with eight snake_case keys. fromJson
 * reads keys in any order into nullable locals and throws at once on an explicit JSON null. Only
 * after the closing brace does it check that every property was seen, throwing a missing-property
 * error otherwise. Because no property has a default, no mask or reflective constructor is needed,
 * unlike EventInfoModelJsonAdapter. Unknown keys are skipped, a repeated key keeps its last value,
 * and toJson writes all eight keys in declaration order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util

class FreeOrderChapterModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FreeOrderChapterModel>() {
    /**
     * Position in this list is the index selectName returns, and the when branches 0 to 7 depend
     * on this order.
     */
    private val options: Options =
        Options.of(
            "book_id",
            "chapter_id",
            "book_name",
            "book_cover",
            "chapter_title",
            "status",
            "end_time",
            "countdown",
        )

    /**
     * Shared by bookId and chapterId.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "bookId",
        )

    /**
     * Shared by bookName, chapterTitle and status.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "bookName",
        )

    /**
     * Resolved from the Moshi instance when this adapter is built, so Moshi must already be able
     * to supply an ImageModel adapter at that point.
     */
    private val imageModelAdapter: JsonAdapter<ImageModel> =
        moshi.adapter(
            ImageModel::class.java,
            emptySet(),
            "bookCover",
        )

    /**
     * Shared by endTime and countDown.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "endTime",
        )

    override fun fromJson(reader: JsonReader): FreeOrderChapterModel? {
        // Null here means the key has not been read yet. A stored value is never null, because
        // null input throws before assignment.
        var bookId: Int? = null
        var chapterId: Int? = null
        var bookName: String? = null
        var bookCover: ImageModel? = null
        var chapterTitle: String? = null
        var status: String? = null
        var endTime: Long? = null
        var countDown: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"book_id": null} throws unexpectedNull naming bookId and book_id right
                // away. Omitting book_id entirely only fails later, at the constructor call.
                0 ->
                    bookId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookId",
                            "book_id",
                            reader,
                        )

                1 ->
                    chapterId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterId",
                            "chapter_id",
                            reader,
                        )

                2 ->
                    bookName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookName",
                            "book_name",
                            reader,
                        )

                3 ->
                    bookCover =
                        imageModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookCover",
                            "book_cover",
                            reader,
                        )

                4 ->
                    chapterTitle =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterTitle",
                            "chapter_title",
                            reader,
                        )

                5 ->
                    status =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)

                6 ->
                    endTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "endTime",
                            "end_time",
                            reader,
                        )

                7 ->
                    countDown =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countDown",
                            "countdown",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key, even when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        // The whole object is consumed before absent keys are checked, and the checks run in
        // parameter order. So a payload missing both book_name and status reports bookName.
        reader.endObject()
        return FreeOrderChapterModel(
            bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            chapterId = chapterId ?: throw Util.missingProperty("chapterId", "chapter_id", reader),
            bookName = bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
            bookCover = bookCover ?: throw Util.missingProperty("bookCover", "book_cover", reader),
            chapterTitle = chapterTitle ?: throw Util.missingProperty("chapterTitle", "chapter_title", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            endTime = endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
            countDown = countDown ?: throw Util.missingProperty("countDown", "countdown", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FreeOrderChapterModel?,
    ) {
        // Null values are rejected; wrap this adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("book_cover")
        imageModelAdapter.toJson(writer, value.bookCover)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("countdown")
        longAdapter.toJson(writer, value.countDown)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FreeOrderChapterModel").append(')')
    }
}
