/*
 * Converts between JSON objects and CouponPopupModel with Moshi. It decodes code as an int, desc
 * and message as strings, and data through the CouponPopupInfoModel adapter that Moshi supplies.
 * Missing keys keep the model's defaults, including a freshly built empty CouponPopupInfoModel for
 * data. toJson writes all four keys, nesting the payload as an object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponPopupModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponPopupModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "desc",
        "message",
        "data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "code"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "desc"
    )
    /**
     * The payload adapter is resolved once at construction. It must consume the entire data value
     * so this loop resumes at the next key.
     */
    private val couponPopupInfoModelAdapter: JsonAdapter<CouponPopupInfoModel> = moshi.adapter(
        CouponPopupInfoModel::class.java,
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): CouponPopupModel {
        var code = 0
        var desc = ""
        var message = ""
        // A new default payload is used when data is absent, while an explicit JSON null for data
        // throws instead.
        var data = CouponPopupInfoModel()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> desc =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                2 -> message =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                3 -> data =
                    couponPopupInfoModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                -1 -> {
                    // Unrecognised keys in the response envelope are skipped together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponPopupModel(
            code = code,
            desc = desc,
            message = message,
            data = data
        )
    }

    /**
     * Null input throws. data is always written as an object because the model property is
     * non-null.
     */
    override fun toJson(writer: JsonWriter, value: CouponPopupModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        couponPopupInfoModelAdapter.toJson(writer, value.data)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CouponPopupModel)"
    }
}
