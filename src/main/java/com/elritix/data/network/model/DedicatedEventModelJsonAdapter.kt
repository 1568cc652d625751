/*
 * Reads and writes DedicatedEventModel as a flat JSON object of three integers. fromJson collects
 * event_id, prize_id and prize_value into nullable locals as their names come up, in any order. It
 * builds the model only once the object closes. toJson writes the three keys in a fixed order, and
 * one Int adapter serves all three properties in both directions.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [DedicatedEventModel].
 */
class DedicatedEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<DedicatedEventModel>() {
    /**
     * Positions 0, 1 and 2 select the branches in fromJson, so reordering these names means
     * reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id",
        "prize_id",
        "prize_value",
    )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "eventId")
    override fun toString(): String = "GeneratedJsonAdapter(DedicatedEventModel)"
    override fun fromJson(reader: JsonReader): DedicatedEventModel {
        var eventId: Int? = null
        var prizeId: Int? = null
        var prizeValue: Int? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName returns -1 for any name outside options, such as an extra prize_type
                // key, and that pair is then skipped.
                when (reader.selectName(options)) {
                    0 -> {
                        eventId = intAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("eventId", "event_id",
                                            reader)
                        }

                    1 -> {
                        prizeId = intAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("prizeId", "prize_id",
                                            reader)
                        }

                    2 -> {
                        // An explicit null, as in "prize_value": null, throws here instead of
                        // leaving the property unset.
                        prizeValue = intAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("prizeValue", "prize_value",
                                            reader)
                        }

                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }}
            reader.endObject()
        // If prize_id never appeared, prizeId is still null, and missingProperty reports it only
        // after the whole object has been consumed.
        return DedicatedEventModel(
        eventId = eventId ?: throw missingProperty("eventId", "event_id", reader),
        prizeId = prizeId ?: throw missingProperty("prizeId", "prize_id", reader),
        prizeValue = prizeValue ?: throw missingProperty("prizeValue", "prize_value", reader)
        )
        }

    override fun toJson(writer: JsonWriter, value: DedicatedEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
            writer.name("event_id")
            intAdapter.toJson(writer, value.eventId)
            writer.name("prize_id")
            intAdapter.toJson(writer, value.prizeId)
            writer.name("prize_value")
            intAdapter.toJson(writer, value.prizeValue)
        writer.endObject()
    }
    }
