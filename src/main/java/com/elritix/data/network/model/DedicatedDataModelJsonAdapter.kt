/*
 * Converts DedicatedDataModel to and from a JSON object with the keys book and event. Reading
 * walks the object's names once and hands each known value to the adapter Moshi supplies for that
 * property type. Any other key is skipped, and the model is built only after the closing brace.
 * Writing emits both keys in a fixed order through the same two adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [DedicatedDataModel].
 */
class DedicatedDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DedicatedDataModel>() {
    /**
     * The index order here must match the when branches in fromJson: book is 0 and event is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book",
        "event",
    )
    private val dedicatedBookModelAdapter: JsonAdapter<DedicatedBookModel> =
        moshi.adapter(DedicatedBookModel::class.java, emptySet(), "book")
    private val dedicatedEventModelAdapter: JsonAdapter<DedicatedEventModel> =
        moshi.adapter(DedicatedEventModel::class.java, emptySet(), "event")
    override fun toString(): String = "GeneratedJsonAdapter(DedicatedDataModel)"
    override fun fromJson(reader: JsonReader): DedicatedDataModel {
        // Null here means the key has not been seen yet. A JSON null is rejected inside the loop,
        // so only an absent key reaches the checks at the end.
        var book: DedicatedBookModel? = null
        var event: DedicatedEventModel? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        book = dedicatedBookModelAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("book", "book",
                                            reader)
                        }

                    1 -> {
                        event = dedicatedEventModelAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("event", "event",
                                            reader)
                        }

                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Both calls are needed, because skipping only the name would leave the
                        // reader sitting on the unknown value.
                        reader.skipValue()
                    }
                }}
            reader.endObject()
        // If a key appears twice, the last value read wins, because each branch simply overwrites
        // the local.
        return DedicatedDataModel(
        book = book ?: throw missingProperty("book", "book", reader),
        event = event ?: throw missingProperty("event", "event", reader)
        )
        }

    override fun toJson(writer: JsonWriter, value: DedicatedDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
            writer.name("book")
            dedicatedBookModelAdapter.toJson(writer, value.book)
            writer.name("event")
            dedicatedEventModelAdapter.toJson(writer, value.event)
        writer.endObject()
    }
    }
