/*
 * Reads and writes ExchangeCashLogModel as a JSON object through Moshi. fromJson matches keys
 * against options by index and reads each value with one of three shared adapters, recording every
 * property it sees by clearing a bit in mask. After endObject, a mask with all ten bits cleared
 * leads to the plain constructor. Any other mask leads to the Kotlin default-argument constructor,
 * found once by reflection and cached. toJson emits the same ten keys in the same order, so its
 * output reads back through fromJson into equal property values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class ExchangeCashLogModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeCashLogModel>() {

    /**
     * The index of each name here is the when branch and the bit number used in fromJson, so
     * reordering one means reordering all three.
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
     * Shared by every Int property; "id" is only the label passed to the lookup.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "completeTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "statusText")

    /**
     * A lazily filled cache; the first object with a missing key pays for the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeCashLogModel>? = null

    /**
     * The reader must be positioned at an object start. Known keys holding null throw, while
     * unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): ExchangeCashLogModel {
        // The zeros and nulls are never used as final values when their key is absent, because the
        // set mask bit makes the constructor use the class defaults.
        var id: Int? = 0
        var userId: Int? = 0
        var channel: Int? = 0
        var cash: Int? = 0
        var timeline: Int? = 0
        var completeTime: Long? = 0
        var status: Int? = 0
        var statusText: String? = null
        var typeText: String? = null
        var channelText: String? = null
        // Each read property clears its bit; set bits mark properties left to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // skipValue consumes the entire value, including arrays or objects, keeping
                    // the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null fails here with both the property and JSON names; a repeated key
                    // simply overwrites the earlier value.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Bit 0 belongs to id: -1 and 0xfffffffe gives 0xfffffffe, and each later
                    // branch clears the next bit up to bit 9.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    channel = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel", "channel", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    cash = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cash", "cash", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    timeline = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeline", "timeline", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    completeTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "completeTime",
                            "complete_time",
                            reader
                        )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    statusText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statusText", "status_text", reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    typeText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeText", "type_text", reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    channelText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelText", "channel_text", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // An empty object leaves the mask at -1 and builds an instance made purely of defaults. A
        // full object gives 0xfffffc00.
        return if (mask == 0xfffffc00.toInt()) {
            // Reached only when every branch ran, so every local holds a read value.
            ExchangeCashLogModel(
                id!!,
                userId!!,
                channel!!,
                cash!!,
                timeline!!,
                completeTime!!,
                status!!,
                statusText!!,
                typeText!!,
                channelText!!
            )
        } else {
            // Some properties are missing: use the synthetic constructor that fills in defaults.
            val localConstructor = constructorRef ?: ExchangeCashLogModel::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            // The mask passes the per-parameter default choice, and the trailing null fills the
            // marker parameter required by the constructor signature.
            localConstructor.newInstance(
                id,
                userId,
                channel,
                cash,
                timeline,
                completeTime,
                status,
                statusText,
                typeText,
                channelText,
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null, and always writes every key, including
     * ones equal to their defaults.
     */
    override fun toJson(writer: JsonWriter, value: ExchangeCashLogModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)

        writer.name("channel")
        // Keys and properties correspond one to one here, matching the @Json names on the model.
        intAdapter.toJson(writer, value.channel)

        writer.name("cash")
        intAdapter.toJson(writer, value.cash)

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

    /**
     * Names this adapter in Moshi's diagnostic output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ExchangeCashLogModel)"
    }
}
