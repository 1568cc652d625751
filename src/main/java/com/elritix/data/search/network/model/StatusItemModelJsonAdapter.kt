/*
 * Converts StatusItemModel to and from a JSON object whose keys "status" and "status_name" map to
 * statusId and statusName. fromJson skips unknown keys and throws unexpectedNull on an explicit
 * null. Once the object ends, it throws missingProperty for any key it never saw, so both fields
 * are required. toJson writes both keys back under the same JSON names.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatusItemModel>() {

    /**
     * Index 0 is "status" and index 1 is "status_name", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "status_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statusId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statusName")

    override fun fromJson(reader: JsonReader): StatusItemModel {
        // These start as null so an absent key can be detected; a JSON 0 or empty string counts as
        // present.
        var statusId: Int? = null
        var statusName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    statusId = intAdapter.fromJson(reader)
                    if (statusId == null) {
                        throw Util.unexpectedNull("statusId", "status", reader)
                    }
                }
                1 -> {
                    statusName = stringAdapter.fromJson(reader)
                    if (statusName == null) {
                        throw Util.unexpectedNull("statusName", "status_name", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each error names both the Kotlin property and the JSON key, for example statusId and
        // status, so a failure points at the response field.
        return StatusItemModel(
                statusId = statusId ?: throw Util.missingProperty("statusId", "status", reader),
                statusName = statusName ?: throw Util.missingProperty("statusName", "status_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StatusItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.statusId)
        writer.name("status_name")
        stringAdapter.toJson(writer, value.statusName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StatusItemModel)"
    }
}
