/*
 * Converts DiscoverChannelModel to and from a JSON object with the keys channel_id and name, using
 * one String adapter for both. Reading consumes the whole object, drops unknown keys and replaces
 * missing keys with empty strings. Writing emits channel_id and then name.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiscoverChannelModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoverChannelModel>() {

    // Pre-define options for key lookup.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channel_id",
        "name"
    )

    // Get adapters for each property's type.
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channelId")

    override fun fromJson(reader: JsonReader): DiscoverChannelModel {
        var channelId: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws through unexpectedNull, so {"name": null}
                // fails while {"channel_id": "a"} yields name "". A duplicated key keeps its last
                // value.
                0 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channel_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Provide default values for any missing non-nullable fields.
        return DiscoverChannelModel(
            channelId = channelId ?: "",
            name = name ?: ""
        )
    }

    /**
     * Both values are written even when empty, so a default model serializes to two empty-string
     * fields.
     */
    override fun toJson(writer: JsonWriter, value: DiscoverChannelModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel_id")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiscoverChannelModel)"
}
