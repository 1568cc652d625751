/*
 * Reads and writes PreferenceModel as a JSON object whose only key is list, handing the array to a
 * List<BookLabelModel> adapter from Moshi. The property has no default, so no mask or reflective
 * constructor is needed, and the value must be present and non-null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PreferenceModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfBookLabelModelAdapter: JsonAdapter<List<BookLabelModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookLabelModel::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): PreferenceModel {
        var list: List<BookLabelModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here; a repeated key keeps the last value.
                0 -> list = listOfBookLabelModelAdapter.fromJson(reader) ?: throw unexpectedNull("list", "list", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, list is still null and reading fails with a missing-property
        // error, so {} cannot be read.
        return PreferenceModel(list = list ?: throw missingProperty("list", "list", reader))
    }

    override fun toJson(writer: JsonWriter, value: PreferenceModel?) {
        // Null models are rejected; wrap the adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookLabelModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("PreferenceModel").append(')')
        }
    }
}
