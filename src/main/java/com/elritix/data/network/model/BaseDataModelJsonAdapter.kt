/*
 * Reads and writes BaseDataModel<T> for one concrete T, passing the data payload to whatever
 * adapter Moshi resolves for that type. All three keys are required. A JSON null throws while
 * reading, and a missing key throws after the object closes, because the class has no defaults to
 * fall back on. toJson writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BaseDataModelJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<BaseDataModel<T>>() {
    /**
     * Moshi passes the type arguments of the requested type. For BaseDataModel<BannerModel>, types
     * is [BannerModel]. Any other count fails with IllegalArgumentException.
     */
    init {
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                append(types.size)
            }
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "data", "desc")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    /**
     * Resolved once, when the adapter is built. A null payload is still rejected while reading.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> =
        moshi.adapter(types[0], emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    override fun toString(): String = "GeneratedJsonAdapter(BaseDataModel)"

    override fun fromJson(reader: JsonReader): BaseDataModel<T> {
        // Null here means "not seen yet", which the checks after the loop rely on.
        var code: Int? = null
        var data: T? = null
        var desc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                // The first argument is the Kotlin-side name used in the error message.
                1 -> data = tNullableAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data_", "data", reader)
                2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in order code, data, desc, so only the first missing key is reported.
        return BaseDataModel<T>(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                `data` = data ?: throw Util.missingProperty("data_", "data", reader),
                desc = desc ?: throw Util.missingProperty("desc", "desc", reader)
        )
    }

    /**
     * Throws on null. Wrap the adapter with nullSafe() to write a null envelope.
     */
    override fun toJson(writer: JsonWriter, value: BaseDataModel<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        tNullableAnyAdapter.toJson(writer, value.`data`)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.endObject()
    }
}
