/*
 * Reads and writes BookLabelModel as a JSON object with the required keys item and title. fromJson
 * collects both into nullable locals, skips unknown keys, and builds the model only after the
 * object ends.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookLabelModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BookLabelModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("item",
            "title")

    /**
     * Built from a parameterized type so that Moshi resolves each list element as an ItemModel.
     */
    private val listOfItemModelAdapter: JsonAdapter<List<ItemModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, ItemModel::class.java),
            emptySet(), "item")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun fromJson(reader: JsonReader): BookLabelModel {
        var item: List<ItemModel>? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here with unexpectedNull. A
                // repeated key overwrites the earlier value.
                0 -> item = listOfItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appears leaves its local null, which fails here with missingProperty
        // instead.
        return BookLabelModel(
                item = item ?: throw Util.missingProperty("item", "item", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * Writes both keys every time. A null value_ is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BookLabelModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("item")
        listOfItemModelAdapter.toJson(writer, value_.item)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BookLabelModel").append(')')
    }
}
