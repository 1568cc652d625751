/*
 * Converts DeeplinkEventModel to and from JSON while honouring the model's default values.
 * fromJson records which of the five keys it read in a bit mask, with one bit per property in
 * declaration order. If all five were read, it calls the primary constructor. Otherwise it calls
 * the defaults constructor with the mask, so the unread properties take their declared defaults.
 * That constructor is looked up by reflection once and cached in constructorRef, and toJson always
 * writes all five keys, defaults included.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [DeeplinkEventModel].
 */
class DeeplinkEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeeplinkEventModel>() {
    /**
     * This is volatile so that a constructor cached by one thread is seen by others. If two
     * threads race, the lookup may simply run twice.
     */
    @Volatile
    private var constructorRef: Constructor<DeeplinkEventModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_image",
        "event_name",
        "event_type",
        "ndl_event_id",
        "receive_status",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventImage")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "eventType")
    override fun toString(): String = "GeneratedJsonAdapter(DeeplinkEventModel)"
    override fun fromJson(reader: JsonReader): DeeplinkEventModel {
        var eventImage: String? = null
        var eventName: String? = null
        // These 0 starting values are only placeholders. If the key is never read, its mask bit
        // stays set and the defaults constructor uses the declared default instead of this
        // argument.
        var eventType: Int? = 0
        var ndlEventId: Int? = 0
        var receiveStatus: Int? = 0
        // A bit stays set for every property that was not read.
        var mask0 = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        eventImage = stringAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("eventImage",
                                            "event_image", reader)
                        // This clears bit 0, and the later branches clear bits 1 to 4 in the same
                        // way. A repeated key clears the same bit again, which changes nothing.
                        mask0 = mask0 and 1.inv()
                        }

                    1 -> {
                        eventName = stringAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("eventName",
                                            "event_name", reader)
                        mask0 = mask0 and 2.inv()
                        }

                    2 -> {
                        eventType = intAdapter.fromJson(reader)
                            ?: throw
                                    // A null value for a key that has a default still throws here
                                    // rather than falling back to 0.
                                    unexpectedNull("eventType",
                                            "event_type", reader)
                        mask0 = mask0 and 4.inv()
                        }

                    3 -> {
                        ndlEventId = intAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("ndlEventId",
                                            "ndl_event_id", reader)
                        mask0 = mask0 and 8.inv()
                        }

                    4 -> {
                        receiveStatus = intAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("receiveStatus",
                                            "receive_status", reader)
                        mask0 = mask0 and 0x10.inv()
                        }

                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }}
            reader.endObject()
        // -32 is -1 with its five low bits cleared. If only event_name and event_type were read,
        // the mask is -1 and not 2 and not 4, which is -7, so this check fails and the path below
        // runs.
        if (mask0 == -32) {
            // Every property was read, so the primary constructor is used directly.
            return DeeplinkEventModel(
            eventImage = eventImage as String,
            eventName = eventName as String,
            eventType = eventType as Int,
            ndlEventId = ndlEventId as Int,
            receiveStatus = receiveStatus as Int
            )
        }
        // The synthetic defaults constructor fills in the properties that were not read.
        val localConstructor: Constructor<DeeplinkEventModel> = this.constructorRef
            ?: DeeplinkEventModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.java, Int::class.java, Int::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(eventImage, eventName, eventType, ndlEventId,
                receiveStatus, mask0, null)
        }

    /**
     * Default values are written out too, so a model read from {} comes back as a full object with
     * empty strings and zeros.
     */
    override fun toJson(writer: JsonWriter, value: DeeplinkEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
            writer.name("event_image")
            stringAdapter.toJson(writer, value.eventImage)
            writer.name("event_name")
            stringAdapter.toJson(writer, value.eventName)
            writer.name("event_type")
            intAdapter.toJson(writer, value.eventType)
            writer.name("ndl_event_id")
            intAdapter.toJson(writer, value.ndlEventId)
            writer.name("receive_status")
            intAdapter.toJson(writer, value.receiveStatus)
        writer.endObject()
    }
    }
