/*
 * Converts between JSON objects and ChapterUnlockHintModel with Moshi. fromJson reads each known
 * key through one of four shared value adapters and throws on explicit JSON nulls. It also records
 * in a bitmask which of the ten properties appeared. With all ten present it calls the model's
 * constructor directly; otherwise it calls a reflectively found constructor that fills the missing
 * ones with defaults. toJson writes all ten properties back under the same JSON names, and the
 * only state kept between calls is the cached constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ChapterUnlockHintModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterUnlockHintModel>() {

    /**
     * Each name's position in this list is the case number selectName returns and also the bit
     * that case clears in mask0. Reordering the names therefore means renumbering both the cases
     * and the bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "discount",
            "discount_relief",
            "read_tips",
            "is_new_book",
            "original_price",
            "vip_price",
            "dedicated_premium",
            "price",
            "buy_vip_tips",
            "cost_type",
        )

    /**
     * Each of these adapters serves every property of its value type; for example, intAdapter
     * reads original_price, dedicated_premium, price and cost_type.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(),
        "discount",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "discountText",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isNewBook",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "originalPrice",
    )

    /**
     * Holds the defaults constructor, looked up on the first object that lacks a key. It is
     * volatile so a lookup made on one thread is seen by others; two threads racing may both look
     * it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterUnlockHintModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChapterUnlockHintModel)"

    /**
     * Key order in the JSON does not matter, unknown keys are skipped, and a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): ChapterUnlockHintModel {
        // These starting values only fill the locals. When a key is absent its bit stays set, and
        // the constructor ignores the local and uses the model's own default instead.
        var discount: Float? = 0f
        var discountText: String? = null
        var readTips: String? = null
        var isNewBook: Boolean? = false
        var originalPrice: Int? = 0
        var vipPrice: String? = null
        var dedicatedPremium: Int? = 0
        var realPrice: Int? = 0
        var buyVipTips: String? = null
        var type: Int? = 0
        reader.beginObject()
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        whileLoop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    discount = floatAdapter.fromJson(reader)
                    // An explicit JSON null arrives here as null and throws, naming both the
                    // property and the JSON key. So a present key never yields a null property,
                    // and only an absent key falls back to a default.
                    if (discount == null) {
                        throw Util.unexpectedNull(
                            "discount",
                            "discount",
                            reader,
                        )
                    }
                    // Clears bit 0 to record that discount was read; every case clears the bit
                    // equal to its options index.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    discountText = stringAdapter.fromJson(reader)
                    if (discountText == null) {
                        throw Util.unexpectedNull(
                            "discountText",
                            "discount_relief",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    readTips = stringAdapter.fromJson(reader)
                    if (readTips == null) {
                        throw Util.unexpectedNull(
                            "readTips",
                            "read_tips",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    isNewBook = booleanAdapter.fromJson(reader)
                    if (isNewBook == null) {
                        throw Util.unexpectedNull(
                            "isNewBook",
                            "is_new_book",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    originalPrice = intAdapter.fromJson(reader)
                    if (originalPrice == null) {
                        throw Util.unexpectedNull(
                            "originalPrice",
                            "original_price",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    vipPrice = stringAdapter.fromJson(reader)
                    if (vipPrice == null) {
                        throw Util.unexpectedNull(
                            "vipPrice",
                            "vip_price",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    dedicatedPremium = intAdapter.fromJson(reader)
                    if (dedicatedPremium == null) {
                        throw Util.unexpectedNull(
                            "dedicatedPremium",
                            "dedicated_premium",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    realPrice = intAdapter.fromJson(reader)
                    if (realPrice == null) {
                        throw Util.unexpectedNull(
                            "realPrice",
                            "price",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    buyVipTips = stringAdapter.fromJson(reader)
                    if (buyVipTips == null) {
                        throw Util.unexpectedNull(
                            "buyVipTips",
                            "buy_vip_tips",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type",
                            "cost_type",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 9).inv()
                }

                else -> continue@whileLoop
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor directly
        return if (mask0 == 0xFFFFFC00.toInt()) {
            ChapterUnlockHintModel(
                discount = discount as Float,
                discountText = discountText as String,
                readTips = readTips as String,
                isNewBook = isNewBook as Boolean,
                originalPrice = originalPrice as Int,
                vipPrice = vipPrice as String,
                dedicatedPremium = dedicatedPremium as Int,
                realPrice = realPrice as Int,
                buyVipTips = buyVipTips as String,
                type = type as Int,
            )
        } else {
            // Some properties missing: use the synthetic constructor that applies defaults by mask
            val localConstructor: Constructor<ChapterUnlockHintModel> =
                this.constructorRef ?: ChapterUnlockHintModel::class.java.getDeclaredConstructor(
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The arguments follow the parameter types looked up above: the ten values, then
            // mask0, whose still-set bits tell the constructor which parameters to replace with
            // defaults, then null for the marker slot.
            localConstructor.newInstance(
                discount,
                discountText,
                readTips,
                isNewBook,
                originalPrice,
                vipPrice,
                dedicatedPremium,
                realPrice,
                buyVipTips,
                type,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all ten keys in options order, so the output holds every key even when a value equals
     * its default. A null model throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ChapterUnlockHintModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountText)
        writer.name("read_tips")
        stringAdapter.toJson(writer, value.readTips)
        writer.name("is_new_book")
        booleanAdapter.toJson(writer, value.isNewBook)
        writer.name("original_price")
        intAdapter.toJson(writer, value.originalPrice)
        writer.name("vip_price")
        stringAdapter.toJson(writer, value.vipPrice)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("price")
        intAdapter.toJson(writer, value.realPrice)
        writer.name("buy_vip_tips")
        stringAdapter.toJson(writer, value.buyVipTips)
        writer.name("cost_type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
