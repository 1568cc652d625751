/*
 * Converts between FuelLogItemModel and a JSON object keyed "dateline", "premium" and "status";
 * the model's date property is carried under the "dateline" key. fromJson fills local slots and
 * records which keys it has seen in a bit mask. If all three keys arrived, it calls the plain
 * constructor. If any is missing, it calls the Kotlin defaults constructor, which is looked up by
 * reflection once and cached. toJson writes all three keys, so its output parses back through the
 * plain-constructor path.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [FuelLogItemModel].
 */
class FuelLogItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<FuelLogItemModel>() {
    /**
     * selectName returns the position of the matched name in this list, so this order must match
     * the 0, 1 and 2 branches in fromJson.
     */
    private val options = JsonReader.Options.of("dateline", "premium", "status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "date")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * Set on the first call that needs the defaults constructor. Concurrent first calls may each
     * do the lookup, and whichever write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<FuelLogItemModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FuelLogItemModel)"

    override fun fromJson(reader: JsonReader): FuelLogItemModel {
        // The 0 placeholders only fill primitive parameter slots; when a field's mask bit stays
        // set, the defaults constructor ignores the value passed.
        var date: Int? = 0
        var premium: Int? = 0
        var status: String? = null
        // All bits start set, meaning every field is absent: bit 0 is date, bit 1 is premium and
        // bit 2 is status.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, nested objects
                    // included, so extra backend fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with a JsonDataException naming the
                    // property and the JSON key, rather than falling back to the default.
                    date = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "date",
                        "dateline",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "premium", "premium", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the three low bits cleared, meaning every key was present. If "premium" is
        // missing, mask is -1 & ~1 & ~4 = -6, bit 1 stays set, and the else branch runs.
        return if (mask == -8) {
            FuelLogItemModel(
                date!!,
                premium!!,
                status as String
            )
        } else {
            val constructorRef = this.constructorRef
            // The signature is the three properties, then an int mask, then the marker type, which
            // is the shape of a Kotlin defaults constructor.
            val localConstructor: Constructor<FuelLogItemModel> = constructorRef
                ?: FuelLogItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Passing the mask makes Kotlin substitute defaults for each bit still set; the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                date,
                premium,
                status,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FuelLogItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateline")
        intAdapter.toJson(writer, value_.date)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
