/*
 * Converts between JSON objects and CouponPopupInfoModel with Moshi, reading five keys through
 * string and long adapters. Every property has a default, so fromJson starts each local at that
 * default and always calls the constructor directly, without tracking which keys appeared. toJson
 * writes all five keys back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponPopupInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponPopupInfoModel>() {

    /**
     * This order sets the selectName indexes that the branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "prize_desc",
        "prize_end_time",
        "action_name",
        "action"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "endTime"
    )

    override fun fromJson(reader: JsonReader): CouponPopupInfoModel {
        // These starting values match the data class defaults, so a missing key leaves the value
        // the model would use; changing a default in the model needs the same change here.
        var title = ""
        var desc = ""
        var endTime = 0L
        var buttonText = ""
        var action = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws through Util.unexpectedNull, naming both
                // the property and the JSON key, instead of falling back to the default.
                0 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> desc =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "prize_desc", reader)
                2 -> endTime =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "prize_end_time", reader)
                3 -> buttonText =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttonText",
                        "action_name",
                        reader
                    )
                4 -> action =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                -1 -> {
                    // Keys outside the options list are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponPopupInfoModel(
            title = title,
            desc = desc,
            endTime = endTime,
            buttonText = buttonText,
            action = action
        )
    }

    /**
     * A null model throws, so callers writing nullable values wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: CouponPopupInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("prize_desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("prize_end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CouponPopupInfoModel)"
    }
}
