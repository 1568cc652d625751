/*
 * Reads and writes PraiseBenefitModel as a JSON object with the single key is_receive, using an
 * Int adapter from the Moshi instance. A one-bit mask records whether the key was read. If it was,
 * the primary constructor is used. Otherwise the cached default-argument constructor supplies the
 * class default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PraiseBenefitModelJsonAdapter(moshi: Moshi) : JsonAdapter<PraiseBenefitModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("is_receive")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "isReceive")

    @Volatile
    private var constructorRef: Constructor<PraiseBenefitModel>? = null

    override fun fromJson(reader: JsonReader): PraiseBenefitModel {
        var isReceive: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for is_receive throws rather than falling back to the default.
                    isReceive = intAdapter.fromJson(reader) ?: throw unexpectedNull("isReceive", "is_receive", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves the mask at -1, so this check fails and the default constructor
        // yields isReceive 1; the local starting value 0 is never used.
        if (mask0 == 0xfffffffe.toInt()) {
            return PraiseBenefitModel(isReceive as Int)
        } else {
            // The constructor is looked up by reflection on first need and kept in the volatile
            // field for later reads.
            val constructor = constructorRef ?: PraiseBenefitModel::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            return constructor.newInstance(isReceive, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PraiseBenefitModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_receive")
        intAdapter.toJson(writer, value.isReceive)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is only an initial size hint; the builder grows as needed.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("PraiseBenefitModel").append(')')
        }
    }
}
