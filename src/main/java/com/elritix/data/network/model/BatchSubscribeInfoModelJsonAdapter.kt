/*
 * Converts between BatchSubscribeInfoModel and JSON objects carrying its eight keys, using string,
 * int and float adapters from the Moshi instance passed in. fromJson reads the object once; each
 * known key stores its value and clears one bit of a mask. When all eight keys arrived the plain
 * constructor is called, otherwise a reflective constructor that fills defaults is looked up once,
 * cached and called with the mask. toJson writes every property in the same key order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BatchSubscribeInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatchSubscribeInfoModel>() {
    /**
     * The index of each name here is what selectName returns and fixes the branch and mask bit in
     * fromJson; changing the order means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "start_chapter_title",
        "end_chapter_title",
        "count",
        "origin_price",
        "real_price",
        "dedicated_premium",
        "discount",
        "discount_relief"
    )

    /**
     * One adapter serves startChapterTitle, endChapterTitle and discountText; the name argument
     * only labels errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "startChapterTitle"
    )

    /**
     * Shared by count, price, discountPrice and dedicatedPremium.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "count"
    )

    /**
     * discount is read as a float here, so a fractional JSON number is kept.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "discount"
    )

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeInfoModel>? = null

    override fun fromJson(reader: JsonReader): BatchSubscribeInfoModel {
        var startChapterTitle: String? = null
        var endChapterTitle: String? = null
        var count: Int? = 0
        var price: Int? = 0
        var discountPrice: Int? = 0
        var dedicatedPremium: Int? = 0
        var discount: Float? = 0f
        var discountText: String? = null
        // Starts with all bits set; keys clear bits 0x1 through 0x80 in the order of options, from
        // start_chapter_title to discount_relief, and a bit still set marks a property that takes
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null value throws, naming the property and its JSON key; a repeated key
                    // just overwrites the earlier value.
                    startChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startChapterTitle",
                        "start_chapter_title",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    endChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endChapterTitle",
                        "end_chapter_title",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "price",
                        "origin_price",
                        reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    discountPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discountPrice",
                        "real_price",
                        reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dedicatedPremium",
                        "dedicated_premium",
                        reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    // Numbers read here are stored as Float.
                    discount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discount",
                        "discount",
                        reader
                    )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    discountText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discountText",
                        "discount_relief",
                        reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }

        reader.endObject()

        // Every property was read, so the primary constructor can be used directly.
        return if (mask0 == -256) {
            // -256 means the low eight bits were all cleared, so every variable was assigned and
            // these casts cannot fail.
            BatchSubscribeInfoModel(
                startChapterTitle = startChapterTitle as String,
                endChapterTitle = endChapterTitle as String,
                count = count as Int,
                price = price as Int,
                discountPrice = discountPrice as Int,
                dedicatedPremium = dedicatedPremium as Int,
                discount = discount as Float,
                discountText = discountText as String
            )
        } else {
            // Example: if only count and real_price arrive, mask0 is -1 & ~0x4 & ~0x10 = -21; the
            // six bits still set make this constructor use defaults for the other properties
            // instead of the placeholder values passed.
            val localConstructor: Constructor<BatchSubscribeInfoModel> =
                constructorRef ?: BatchSubscribeInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // The mask follows the eight property values, and the trailing null fills the marker
            // parameter that sets this constructor apart from the primary one.
            localConstructor.newInstance(
                startChapterTitle,
                endChapterTitle,
                count,
                price,
                discountPrice,
                dedicatedPremium,
                discount,
                discountText,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscribeInfoModel?): Unit {
        // Null is rejected rather than written as JSON null; wrap this adapter in nullSafe() for
        // nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every property is written, defaults included, under the same keys fromJson reads.
        writer.name("start_chapter_title")
        stringAdapter.toJson(writer, value.startChapterTitle)
        writer.name("end_chapter_title")
        stringAdapter.toJson(writer, value.endChapterTitle)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("origin_price")
        intAdapter.toJson(writer, value.price)
        writer.name("real_price")
        intAdapter.toJson(writer, value.discountPrice)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountText)
        writer.endObject()

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BatchSubscribeInfoModel)"
    }
}
