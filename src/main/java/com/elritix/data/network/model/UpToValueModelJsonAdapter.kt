/*
 * Converts UpToValueModel to and from a JSON object whose only key, count_map, holds a list of
 * UpToCountModel objects. Moshi supplies the list adapter for that element type, which reads and
 * writes the list. Unknown keys are skipped, and toJson always writes count_map, even when the
 * list is empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes UpToValueModel. A missing key keeps the constructor default, but a key present
 * with a JSON null is rejected.
 */
class UpToValueModelJsonAdapter(moshi: Moshi) : JsonAdapter<UpToValueModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("count_map")

    private val listOfUpToCountModelAdapter: JsonAdapter<List<UpToCountModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UpToCountModel::class.java), emptySet(), "countMap")

    override fun fromJson(reader: JsonReader): UpToValueModel {
        // Null here means count_map never appeared, because a present null throws below. The
        // model's own default then applies, which is the empty list. Example: {} yields an empty
        // countMap, while {"count_map":null} fails.
        var countMap: List<UpToCountModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> countMap = listOfUpToCountModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("countMap", "count_map", reader)
            }
        }
        reader.endObject()
        return if (countMap == null) UpToValueModel() else UpToValueModel(countMap = countMap)
    }

    override fun toJson(writer: JsonWriter, value: UpToValueModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count_map")
        listOfUpToCountModelAdapter.toJson(writer, value.countMap)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UpToValueModel" + ')'
}
