/*
 * Converts ItemModel to and from JSON with a Moshi adapter. fromJson matches each key against
 * options and reads its value with one of two shared delegates. Every field must be present and
 * non-null, or it throws. toJson writes all five keys in a fixed order, so fromJson can read the
 * output back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<ItemModel>() {

    /**
     * The index of each name is its branch number in fromJson's when, so reordering these strings
     * without renumbering the branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_select",
        "section_id",
        "tag_title",
        "tag_type",
        "tag_value"
    )
    /**
     * Serves is_select, section_id and tag_type, even though it is created with the name isSelect.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "isSelect"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tagTitle"
    )

    override fun fromJson(reader: JsonReader): ItemModel? {
        reader.beginObject()
        var isSelect: Int? = null
        var sectionId: Int? = null
        var tagTitle: String? = null
        var tagType: Int? = null
        var tagValue: String? = null
        // Keys may arrive in any order; a repeated key overwrites the earlier value, because each
        // branch simply reassigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means the name is not in options, so the name and its whole
                    // value, nested content included, are skipped and the reader stays on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, so a null local afterwards can only mean
                    // the key never appeared.
                    isSelect = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSelect",
                        "is_select",
                        reader
                    )
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                }
                2 -> {
                    tagTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagTitle", "tag_title", reader)
                }
                3 -> {
                    tagType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagType",
                        "tag_type",
                        reader
                    )
                }
                4 -> {
                    tagValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagValue",
                        "tag_value",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Checks run in declaration order, and only the first absent field is reported.
        when {
            isSelect == null -> throw Util.missingProperty("isSelect", "is_select", reader)
            sectionId == null -> throw Util.missingProperty("sectionId", "section_id", reader)
            tagTitle == null -> throw Util.missingProperty("tagTitle", "tag_title", reader)
            tagType == null -> throw Util.missingProperty("tagType", "tag_type", reader)
            tagValue == null -> throw Util.missingProperty("tagValue", "tag_value", reader)
            else -> return ItemModel(
                isSelect,
                sectionId,
                tagTitle,
                tagType,
                tagValue
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ItemModel?) {
        // Writing a null model is refused rather than emitted as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("is_select"); intAdapter.toJson(writer, value.isSelect)
        writer.name("section_id"); intAdapter.toJson(writer, value.sectionId)
        writer.name("tag_title"); stringAdapter.toJson(writer, value.tagTitle)
        writer.name("tag_type"); intAdapter.toJson(writer, value.tagType)
        writer.name("tag_value"); stringAdapter.toJson(writer, value.tagValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ItemModel)"
}
