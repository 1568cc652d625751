/*
 * Converts between JSON objects and PrizeItemModel with Moshi. None of the four properties has a
 * default, so fromJson needs no mask or reflective constructor. It collects values into nullable
 * locals and rejects any JSON null at its key. After the object ends, it throws a missing-property
 * error for the first absent key in the order icon, number, type, valid_day. toJson writes all
 * four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrizeItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrizeItemModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("icon", "number", "type", "valid_day")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    /**
     * One Int adapter serves both number and valid_day.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "number")

    override fun fromJson(reader: JsonReader): PrizeItemModel {
        var icon: String? = null
        // Nullable so an absent number can be told apart from a real zero.
        var number: Int? = null
        var type: String? = null
        var validDay: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> icon = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "icon",
                        "icon",
                        reader
                    )
                1 -> number = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "number",
                        "number",
                        reader
                    )
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                3 -> validDay = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "validDay",
                        "valid_day",
                        reader
                    )
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after the whole object is consumed; e.g.
        // {"icon":"a","number":1} fails on type, since icon and number were set and the arguments
        // are checked in order.
        return PrizeItemModel(
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            number = number ?: throw Util.missingProperty("number", "number", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            validDay = validDay ?: throw Util.missingProperty("validDay", "valid_day", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrizeItemModel?) {
        // A null model is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("valid_day")
        intAdapter.toJson(writer, value_.validDay)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PrizeItemModel)"
}
