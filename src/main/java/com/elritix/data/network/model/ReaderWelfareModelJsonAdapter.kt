/*
 * Parses and writes ReaderWelfareModel JSON while keeping the Kotlin defaults for keys that are
 * absent. fromJson records which keys it saw in a bitmask. If both keys were seen, it calls the
 * primary constructor. If either is missing, it calls the synthetic default-argument constructor,
 * which is found by reflection and then cached. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReaderWelfareModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReaderWelfareModel>() {
    private val options: JsonReader.Options = JsonReader.Options
        .of("deep_link", "is_open")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deepLink")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOpen")

    @Volatile
    private var constructorRef: Constructor<ReaderWelfareModel>? = null

    override fun fromJson(reader: JsonReader): ReaderWelfareModel {
        var deepLink: String? = null
        var isOpen: Boolean? = false
        // Each set bit means "use the default" for one parameter: bit 0 is deepLink and bit 1 is
        // isOpen. Reading a key clears its bit.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deepLink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    mask = mask and (0xfffffffe).toInt()
                }
                1 -> {
                    isOpen = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isOpen", "is_open", reader
                        )
                    mask = mask and (0xfffffffd).toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared, so every value came from JSON and no
        // reflection is needed.
        if (mask == (0xfffffffc).toInt()) {
            return ReaderWelfareModel(
                deepLink = deepLink!!,
                isOpen = isOpen!!
            )
        }
        // Otherwise the synthetic constructor applies the default for each bit that is still set.
        // For example, with only is_open present the mask is 0xfffffffd, so deepLink becomes an
        // empty string and the null passed for it is ignored. The trailing null fills the marker
        // parameter.
        @Suppress("UNCHECKED_CAST")
        return (constructorRef ?: ReaderWelfareModel::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }).newInstance(
            deepLink,
            isOpen,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReaderWelfareModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deep_link")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReaderWelfareModel").append(')') }
}
