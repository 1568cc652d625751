/*
 * Converts between BindDeviceModel and a JSON object whose "status" key maps to isBound and whose
 * "token" key maps to token. fromJson reads keys in any order and clears one mask bit per key it
 * reads. When both keys were present it calls the plain constructor; otherwise it calls Kotlin's
 * synthetic defaults constructor, found once by reflection and kept in constructorRef, so absent
 * keys take their declared defaults. toJson writes "status" then "token".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [BindDeviceModel].
 */
internal class BindDeviceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindDeviceModel>() {

    @Volatile
    private var constructorRef: Constructor<BindDeviceModel>? = null

    /**
     * selectName returns each name's index in this list, so in the when below 0 is "status" and 1
     * is "token".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "token")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(), "isBound")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "token")

    override fun toString(): String = "GeneratedJsonAdapter(BindDeviceModel)"

    override fun fromJson(reader: JsonReader): BindDeviceModel {
        var isBound: Boolean? = false
        var token: String? = null
        // A set bit means that parameter was not read: bit 0 is isBound and bit 1 is token.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default; a
                    // repeated key keeps its last value.
                    isBound = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBound",
                        "status", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                        reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading both keys gives 0xFFFFFFFC. With only "status" read the mask is
        // 0xFFFFFFFE, and bit 1 tells the synthetic constructor to use token's default.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            BindDeviceModel(
                isBound = isBound as Boolean,
                token = token as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BindDeviceModel> =
                this.constructorRef ?:
                    BindDeviceModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                isBound,
                token,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BindDeviceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.isBound)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
