/*
 * Decodes and encodes ShelfGradeBookModel as a JSON object with seven keys, using shared adapters
 * for Int, String and ImageModel values. Because the model has no defaults, fromJson collects each
 * value into a nullable local. Once the object ends, it throws for any key that never appeared, so
 * no mask or reflective constructor is needed. Unknown keys are skipped, and explicit nulls are
 * rejected as they are read. toJson writes all seven keys in the same order as the options list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel

class ShelfGradeBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfGradeBookModel>() {
    /**
     * selectName returns the index of the matched name in this list, and the fromJson branches are
     * numbered to match, so reordering here means reordering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name", "section_id",
            "book_cover", "badge_text", "badge_color", "group_id")

    /**
     * Shared by bookId, sectionId and groupId; the last argument names only the first of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "bookId")

    /**
     * Shared by bookName, badgeText and badgeColor.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookName")

    private val imageModelAdapter: JsonAdapter<ImageModel> =
            moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    override fun fromJson(reader: JsonReader): ShelfGradeBookModel {
        var bookId: Int? = null
        var bookName: String? = null
        var sectionId: Int? = null
        var bookCover: ImageModel? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var groupId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins; a JSON
                // null throws at once rather than being treated as absent.
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "book_id", reader)
                1 -> bookName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookName", "book_name", reader)
                2 -> sectionId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sectionId", "section_id", reader)
                3 -> bookCover = imageModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookCover", "book_cover", reader)
                4 -> badgeText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("badgeText", "badge_text", reader)
                5 -> badgeColor = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("badgeColor", "badge_color", reader)
                6 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
                        "group_id", reader)
            }
        }
        reader.endObject()
        // These checks run only after the whole object has been read, so an absent key is reported
        // as missing rather than as null; for example, an object without group_id fails on groupId
        // even if the other six keys are valid.
        return ShelfGradeBookModel(bookId ?: throw Util.missingProperty("bookId", "book_id",
                reader), bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
                sectionId ?: throw Util.missingProperty("sectionId", "section_id", reader),
                bookCover ?: throw Util.missingProperty("bookCover", "book_cover", reader),
                badgeText ?: throw Util.missingProperty("badgeText", "badge_text", reader),
                badgeColor ?: throw Util.missingProperty("badgeColor", "badge_color", reader),
                groupId ?: throw Util.missingProperty("groupId", "group_id", reader))
    }

    override fun toJson(writer: JsonWriter, value: ShelfGradeBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_cover")
        imageModelAdapter.toJson(writer, value.bookCover)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("group_id")
        intAdapter.toJson(writer, value.groupId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShelfGradeBookModel)"
    }
}
