/*
 * Converts SortItemModel to and from a JSON object with id, code and name. None of the properties
 * has a default, so fromJson needs no mask and no reflective constructor. Instead it collects
 * values into nullable locals and, after the object ends, throws if any key never appeared. toJson
 * writes all three keys in order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SortItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<SortItemModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "code", "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by code and name, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(SortItemModel)"

    override fun fromJson(reader: JsonReader): SortItemModel {
        // Null here means the key has not been read yet; a JSON null is rejected inside the loop,
        // so a null at the end can only mean the key was absent.
        var id: Int? = null
        var code: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw unexpectedNull("code", "code", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }
            }
        }
        reader.endObject()

        // The checks run in argument order, so when several keys are missing the error names the
        // first of id, code and name.
        return SortItemModel(
            id = id ?: throw missingProperty("id", "id", reader),
            code = code ?: throw missingProperty("code", "code", reader),
            name = name ?: throw missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SortItemModel?) {
        // A null model is refused; callers who want null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }
}
