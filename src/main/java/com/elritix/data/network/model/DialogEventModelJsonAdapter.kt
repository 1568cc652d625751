/*
 * Reads and writes DialogEventModel as JSON by hand, sharing one Int adapter and one String
 * adapter across all nine fields. fromJson walks the object once, matches each name against a
 * prebuilt option table and clears one bit of a mask for each field it sees. When every field
 * arrived it calls the primary constructor. Otherwise it calls the Kotlin synthetic defaults
 * constructor through cached reflection, passing the mask so that missing fields take their
 * declared defaults. toJson always writes all nine keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogEventModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DialogEventModel>() {
    /**
     * The index of each name here is both the selectName case handled in fromJson and the mask bit
     * (1 shl index), so reordering the names means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "prize_id",
        "prize_name",
        "prize_condition",
        "reward_value",
        "valid_day",
        "prize_status",
        "desc",
        "event_id",
        "img",
    )
    /**
     * This one adapter serves all five Int fields, not just prizeId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "prizeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "prizeName")

    /**
     * Caches the synthetic constructor after the first partial object is read; two threads racing
     * may both look it up, but they find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DialogEventModel>? = null

    override fun fromJson(
        reader: JsonReader,
    ): DialogEventModel {
        reader.beginObject()
        // The Int slots start at 0 rather than null because an absent field's value is still
        // passed to newInstance, which cannot unbox null into an int parameter; the set mask bit
        // makes the constructor ignore the 0.
        var prizeId0: Int? = 0
        var prizeId: Int? = prizeId0
        var prizeName: String? = null
        var prizeCondition: String? = null
        var rewardValue0: Int? = prizeId
        var rewardValue: Int? = rewardValue0
        var validDay0: Int? = rewardValue
        var validDay: Int? = validDay0
        var prizeStatus0: Int? = validDay
        var prizeStatus: Int? = prizeStatus0
        var desc: String? = null
        var eventId0: Int? = prizeStatus
        var eventId: Int? = eventId0
        var img: String? = null
        // Starts with all bits set, and each field read clears its bit, so a bit still set means
        // "use the default"; for example, reading only prize_id and img leaves ~(1 or 256) = -258.
        var mask = 0.inv()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped, which means unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default; a
                    // repeated key overwrites the earlier value and clears the same bit again.
                    prizeId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prizeId", "prize_id", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    prizeName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prizeName", "prize_name", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    prizeCondition = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prizeCondition", "prize_condition", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    rewardValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rewardValue", "reward_value", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    validDay = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validDay", "valid_day", reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    prizeStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prizeStatus", "prize_status", reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    eventId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    img = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("img", "img", reader)
                    mask = mask and 256.inv()
                }
            }
        }

        reader.endObject()
        val _mask = mask

        // -512 is ~511, with all nine low bits cleared, so every field was assigned and the casts
        // succeed.
        if (_mask == -512) {
            return DialogEventModel(
                prizeId as Int,
                prizeName as String,
                prizeCondition as String,
                rewardValue as Int,
                validDay as Int,
                prizeStatus as Int,
                desc as String,
                eventId as Int,
                img as String,
            )
        } else {
            // Some field was missing, so the lookup takes the nine property types followed by the
            // Int mask and the DefaultConstructorMarker that Kotlin adds to a constructor with
            // default arguments; the marker argument is passed as null.
            val localConstructor = constructorRef
            return (
                localConstructor
                    ?: DialogEventModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                    )
                .newInstance(
                    prizeId,
                    prizeName,
                    prizeCondition,
                    rewardValue,
                    validDay,
                    prizeStatus,
                    desc,
                    eventId,
                    img,
                    mask,
                    null,
                )
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DialogEventModel)"
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DialogEventModel?,
    ) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes every field, defaults included, so the output always has all nine keys.
        writer.beginObject()
        writer.name("prize_id")
        intAdapter.toJson(writer, value_.prizeId)
        writer.name("prize_name")
        stringAdapter.toJson(writer, value_.prizeName)
        writer.name("prize_condition")
        stringAdapter.toJson(writer, value_.prizeCondition)
        writer.name("reward_value")
        intAdapter.toJson(writer, value_.rewardValue)
        writer.name("valid_day")
        intAdapter.toJson(writer, value_.validDay)
        writer.name("prize_status")
        intAdapter.toJson(writer, value_.prizeStatus)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.endObject()
    }
}
