/*
 * Converts between JSON objects and ExchangeCashLogDetailModel with Moshi. fromJson reads the
 * object once: it matches each key by its index in options, reads the value through one of three
 * shared adapters, and clears that property's bit in a mask. When the object ends, the mask
 * decides the constructor. If every key was present, the direct constructor is called. Otherwise a
 * reflectively found default-filling constructor is used, cached in constructorRef. toJson writes
 * the same ten keys in the same order, and explicit JSON nulls are rejected rather than replaced
 * by defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class ExchangeCashLogDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeCashLogDetailModel>() {

    /**
     * selectName returns a key's position in this list, so this order must stay in step with the
     * when branches 0 to 9 and the bit each branch clears.
     */
    private val options = JsonReader.Options.of(
        "id",
        "user_id",
        "channel",
        "cash",
        "timeline",
        "complete_time",
        "status",
        "status_text",
        "type_text",
        "channel_text"
    )

    /**
     * One Int adapter serves all seven Int properties; the "id" argument only labels the lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "id"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "completeTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "statusText"
    )

    @Volatile
    private var constructorRef: Constructor<ExchangeCashLogDetailModel>? = null

    override fun fromJson(reader: JsonReader): ExchangeCashLogDetailModel {
        // The 0 starting values are placeholders: when a key is absent its mask bit stays set and
        // the constructor uses the model's own default instead.
        var id: Int? = 0
        var userId: Int? = 0
        var channel: Int? = 0
        var cash: Int? = 0
        var timeline: Int? = 0
        var completeTime: Long? = 0
        var status: Int? = 0
        // An absent string key reaches the default-filling constructor as null, with its bit still
        // set.
        var statusText: String? = null
        var typeText: String? = null
        var channelText: String? = null
        // Each read property clears its bit; set bits mark properties left to their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A literal JSON null throws here rather than falling back to a default. If a
                    // key repeats, the later value wins and the same bit is cleared again.
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    userId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    channel =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("channel", "channel", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    cash =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cash", "cash", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    timeline =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "timeline",
                                "timeline",
                                reader,
                            )
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    completeTime =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "completeTime",
                                "complete_time",
                                reader,
                            )
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    status =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    statusText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "statusText",
                                "status_text",
                                reader,
                            )
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    typeText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "typeText",
                                "type_text",
                                reader,
                            )
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    channelText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "channelText",
                                "channel_text",
                                reader,
                            )
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with its low ten bits cleared, which is reached only when all ten keys
        // were read. Reading everything but cash leaves bit 3 set, giving 0xfffffc08 and the else
        // branch. In this branch every local was assigned, so the !! checks cannot fail.
        return if (mask == 0xfffffc00.toInt()) {
            ExchangeCashLogDetailModel(
                id!!,
                userId!!,
                channel!!,
                cash!!,
                timeline!!,
                completeTime!!,
                status!!,
                statusText!!,
                typeText!!,
                channelText!!,
            )
        } else {
            // Some properties are missing: use the synthetic constructor that fills in defaults.
            val localConstructor = constructorRef
                ?: ExchangeCashLogDetailModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The argument order follows the parameter types looked up above: the ten values, the
            // mask naming which to default, then null for the marker.
            localConstructor.newInstance(
                id, userId, channel, cash,
                timeline, completeTime, status,
                statusText, typeText, channelText,
                mask, null
            )
        }
    }

    /**
     * Writes all ten keys every time, defaults included; a null value throws, so nullable output
     * needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ExchangeCashLogDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)

        writer.name("channel")
        // The channel key is written from the type property, and cash below from coins, so these
        // two keys map to different property names when writing.
        intAdapter.toJson(writer, value.type)

        writer.name("cash")
        intAdapter.toJson(writer, value.coins)

        writer.name("timeline")
        intAdapter.toJson(writer, value.timeline)

        writer.name("complete_time")
        longAdapter.toJson(writer, value.completeTime)

        writer.name("status")
        intAdapter.toJson(writer, value.status)

        writer.name("status_text")
        stringAdapter.toJson(writer, value.statusText)

        writer.name("type_text")
        stringAdapter.toJson(writer, value.typeText)

        writer.name("channel_text")
        stringAdapter.toJson(writer, value.channelText)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExchangeCashLogDetailModel)"
    }
}
