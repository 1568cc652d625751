/*
 * Converts UpToCountModel to and from a JSON object with platform and pay keys. fromJson starts
 * from the values of a default-constructed model, overwrites each value whose key appears, skips
 * unknown keys, and builds a new model from the pair. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes UpToCountModel. A missing key keeps the constructor default, but a key present
 * with a JSON null is rejected.
 */
class UpToCountModelJsonAdapter(moshi: Moshi) : JsonAdapter<UpToCountModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("platform", "pay")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "platform")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "pay")

    override fun fromJson(reader: JsonReader): UpToCountModel {
        // A throwaway instance supplies the constructor defaults, so changing those defaults in
        // UpToCountModel changes what an absent key yields here. Example: {"pay":30} gives
        // platform "" and pay 30.
        val defaults = UpToCountModel()
        var platform = defaults.platform
        var pay = defaults.pay
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> platform = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platform", "platform", reader)
                1 -> pay = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pay", "pay", reader)
            }
        }
        reader.endObject()
        // Both values are non-null here: each starts from a default and is replaced only by a
        // non-null read.
        return UpToCountModel(platform = platform, pay = pay)
    }

    override fun toJson(writer: JsonWriter, value: UpToCountModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("pay")
        intAdapter.toJson(writer, value.pay)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UpToCountModel" + ')'
}
