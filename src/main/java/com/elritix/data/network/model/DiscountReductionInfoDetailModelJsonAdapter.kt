/*
 * Converts DiscountReductionInfoDetailModel to and from a JSON object with the keys reduction_coin
 * and date, using one shared Int adapter for both values. Reading walks the object key by key,
 * keeps the last value seen for a key that appears twice, and fills a missing key with 0. Writing
 * always emits both keys in that fixed order, whatever order the input had.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiscountReductionInfoDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountReductionInfoDetailModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "reduction_coin",
        "date"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "reductionCoin")

    override fun fromJson(reader: JsonReader): DiscountReductionInfoDetailModel {
        var reductionCoin: Int? = null
        var date: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; that
            // unmatched name is still unread, so skipName must run before skipValue.
            when (reader.selectName(options)) {
                // An explicit JSON null throws through unexpectedNull instead of falling back to
                // 0, so {"date": null} fails while {} yields date 0.
                0 -> reductionCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reductionCoin", "reduction_coin", reader)
                1 -> date = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return DiscountReductionInfoDetailModel(
            reductionCoin = reductionCoin ?: 0,
            date = date ?: 0
        )
    }

    override fun toJson(writer: JsonWriter, value: DiscountReductionInfoDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reduction_coin")
        intAdapter.toJson(writer, value.reductionCoin)
        writer.name("date")
        intAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiscountReductionInfoDetailModel)"
}
