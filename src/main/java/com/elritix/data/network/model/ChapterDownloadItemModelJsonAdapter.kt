/*
 * Converts between JSON objects and ChapterDownloadItemModel for Moshi, mapping eleven snake_case
 * keys onto the model's properties. fromJson seeds each local with the same value the data class
 * declares as its default, then overwrites those it finds. It always calls the primary constructor
 * directly, with no presence mask and no reflection. Shared Int, String and Float adapters read
 * and write the values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChapterDownloadItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChapterDownloadItemModel>() {

    /**
     * This order fixes the indices 0 to 10 matched in fromJson; reordering one side without the
     * other sends values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chapter_num",
            "chapter_title",
            "chapter_code_desc",
            "count",
            "discount",
            "discount_relief",
            "if_discount_price",
            "origin_price",
            "real_price",
            "discount_desc",
            "chapter_id"
        )

    /**
     * The third argument only names the field in Moshi's lookup error messages. This one adapter
     * serves all six Int properties, as the String adapter serves all four String properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "chapterNum")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chapterTitle")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "discount")

    /**
     * A key missing from the input keeps its seed value, so an empty object yields zero numbers,
     * zero discount and empty strings. A key present with JSON null throws unexpectedNull rather
     * than falling back to the seed, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ChapterDownloadItemModel {
        var chapterNum: Int = 0
        var chapterTitle: String = ""
        var chapterCodeDesc: String = ""
        var count: Int = 0
        var discount: Float = 0f
        var discountRelief: String = ""
        var ifDiscountPrice: Int = 0
        var originPrice: Int = 0
        var realPrice: Int = 0
        var discountReliefZH: String = ""
        var chapterId: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> chapterNum = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapterNum", "chapter_num", reader)

                1 -> chapterTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapterTitle", "chapter_title", reader)

                2 -> chapterCodeDesc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapterCodeDesc", "chapter_code_desc", reader)

                3 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)

                4 -> discount = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("discount", "discount", reader)

                5 -> discountRelief = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("discountRelief", "discount_relief", reader)

                6 -> ifDiscountPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ifDiscountPrice", "if_discount_price", reader)

                7 -> originPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originPrice", "origin_price", reader)

                8 -> realPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realPrice", "real_price", reader)

                // The JSON key discount_desc feeds discountReliefZH, not discountRelief, which
                // comes from discount_relief.
                9 -> discountReliefZH = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("discountReliefZH", "discount_desc", reader)

                10 -> chapterId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapterId", "chapter_id", reader)

                else -> {
                    // Names outside the options table are consumed together with their values, so
                    // the next hasNext and selectName see the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property is passed explicitly, so the data class's own defaults are never used
        // here.
        return ChapterDownloadItemModel(
            chapterNum = chapterNum,
            chapterTitle = chapterTitle,
            chapterCodeDesc = chapterCodeDesc,
            count = count,
            discount = discount,
            discountRelief = discountRelief,
            ifDiscountPrice = ifDiscountPrice,
            originPrice = originPrice,
            realPrice = realPrice,
            discountReliefZH = discountReliefZH,
            chapterId = chapterId
        )
    }

    /**
     * Writes all eleven keys in the same order as options and under the same JSON names fromJson
     * reads, so the output can be read back by fromJson. A null model throws instead of writing
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ChapterDownloadItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_num")
        intAdapter.toJson(writer, value.chapterNum)

        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)

        writer.name("chapter_code_desc")
        stringAdapter.toJson(writer, value.chapterCodeDesc)

        writer.name("count")
        intAdapter.toJson(writer, value.count)

        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)

        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountRelief)

        writer.name("if_discount_price")
        intAdapter.toJson(writer, value.ifDiscountPrice)

        writer.name("origin_price")
        intAdapter.toJson(writer, value.originPrice)

        writer.name("real_price")
        intAdapter.toJson(writer, value.realPrice)

        writer.name("discount_desc")
        stringAdapter.toJson(writer, value.discountReliefZH)

        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChapterDownloadItemModel)"
}
