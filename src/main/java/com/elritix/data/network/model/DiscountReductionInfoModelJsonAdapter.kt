/*
 * Converts DiscountReductionInfoModel to and from JSON. The three Int totals share one Int
 * adapter, and the data array goes to the list adapter that the Moshi instance supplies for
 * DiscountReductionInfoDetailModel elements. Reading matches keys by index, skips unknown keys and
 * lets a repeated key overwrite the earlier value. Writing emits all four keys in a fixed order,
 * whatever order the input had.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiscountReductionInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountReductionInfoModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "total_reduction_coin",
        "total_reduction_chapter",
        "total",
        "data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalReductionCoin")
    /**
     * The adapter is requested for a parameterized List<DiscountReductionInfoDetailModel> type, so
     * Moshi returns a collection adapter that reads the JSON array one element at a time.
     */
    private val listOfDetailAdapter: JsonAdapter<List<DiscountReductionInfoDetailModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DiscountReductionInfoDetailModel::class.java),
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): DiscountReductionInfoModel {
        var totalReductionCoin: Int? = null
        var totalReductionChapter: Int? = null
        var total: Int? = null
        var data: List<DiscountReductionInfoDetailModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers follow the key order in options, from 0 for total_reduction_coin
            // to 3 for data. If options is reordered without renumbering these branches, values
            // land in the wrong fields.
            when (reader.selectName(options)) {
                0 -> totalReductionCoin =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalReductionCoin", "total_reduction_coin", reader)

                1 -> totalReductionChapter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalReductionChapter",
                    "total_reduction_chapter",
                    reader
                )

                2 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                // A JSON null for data throws, but a missing data key ends up as emptyList()
                // below. For example, {"total": 3} yields total 3, both the coin and chapter
                // totals 0, and no details.
                3 -> data = listOfDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return DiscountReductionInfoModel(
            totalReductionCoin = totalReductionCoin ?: 0,
            totalReductionChapter = totalReductionChapter ?: 0,
            total = total ?: 0,
            data = data ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: DiscountReductionInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_reduction_coin")
        intAdapter.toJson(writer, value.totalReductionCoin)
        writer.name("total_reduction_chapter")
        intAdapter.toJson(writer, value.totalReductionChapter)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("data")
        listOfDetailAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiscountReductionInfoModel)"
}
