/*
 * Maps DedicatedCouponInfoModel to and from a JSON object with keys "code", "data" and "desc",
 * passing the nested data object to the adapter that moshi supplies for DedicatedDataModel. None
 * of the properties has a default, so there is no mask or reflective constructor. fromJson
 * collects the three values, skips unknown keys, and calls the constructor directly once the
 * object is closed. toJson writes the three keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DedicatedCouponInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DedicatedCouponInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "desc")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "code")
    /**
     * Obtained from the same Moshi instance, so how data is parsed depends on the adapter that
     * instance provides for DedicatedDataModel.
     */
    private val dedicatedDataModelAdapter: JsonAdapter<DedicatedDataModel> =
            moshi.adapter(DedicatedDataModel::class.java, emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    override fun fromJson(reader: JsonReader): DedicatedCouponInfoModel {
        var code: Int? = null
        var data: DedicatedDataModel? = null
        var desc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = this.intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                // A JSON null for data fails at once with unexpectedNull, and the error names the
                // property as data_.
                1 -> {
                    data = this.dedicatedDataModelAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                2 -> {
                    desc = this.stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each ?: throw runs only if its key never appeared, so an object missing both code and
        // desc reports code, the first one checked.
        return DedicatedCouponInfoModel(code = code ?: throw Util.missingProperty("code",
                "code", reader), data = data ?: throw
                Util.missingProperty("data_", "data", reader),
                desc = desc ?: throw Util.missingProperty("desc", "desc", reader))
    }

    override fun toJson(writer: JsonWriter, value: DedicatedCouponInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value.code)
        writer.name("data")
        this.dedicatedDataModelAdapter.toJson(writer, value.data)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value.desc)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DedicatedCouponInfoModel)"
    }
}
