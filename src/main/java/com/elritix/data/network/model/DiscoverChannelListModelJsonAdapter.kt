/*
 * Converts DiscoverChannelListModel to and from a JSON object with a single list key, handing the
 * array itself to a Moshi list adapter for DiscoverChannelModel elements. Reading ignores every
 * other key, and writing always emits only the list key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiscoverChannelListModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoverChannelListModel>() {

    // Pre-define options for key lookup.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list"
    )

    // Adapter for the list of channels, delegated to for the "list" field.
    private val listOfChannelAdapter: JsonAdapter<List<DiscoverChannelModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DiscoverChannelModel::class.java),
        emptySet(),
        "list"
    )

    override fun fromJson(reader: JsonReader): DiscoverChannelListModel {
        reader.beginObject()
        var list: List<DiscoverChannelModel>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A list value of null throws rather than becoming empty, and if list appears
                // twice the second array replaces the first.
                0 -> list = listOfChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                else -> {
                    // Unknown keys need skipName before skipValue because selectName leaves an
                    // unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return DiscoverChannelListModel(
            list = list ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: DiscoverChannelListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfChannelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiscoverChannelListModel)"
}
