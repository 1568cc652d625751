/*
 * Converts DiscountProductModel to and from a JSON object with Moshi. fromJson walks the object
 * once and matches each key against a fixed option table. It decodes each value with a per-type
 * delegate adapter and clears one bit in a mask for each key read. After the object closes, the
 * mask decides between the plain constructor, used when every key was seen, and a reflectively
 * found constructor that fills in defaults and is cached across calls. toJson writes all ten keys
 * back in table order with the same delegates.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * The delegate adapters below are resolved from the given Moshi instance once, when the adapter is
 * built, and every fromJson and toJson call reuses them.
 */
class DiscountProductModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiscountProductModel>() {

    /**
     * Holds the default-filling constructor after its first lookup. It is volatile so a value
     * cached by one thread is seen by others, and two racing threads may each look it up and store
     * an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<DiscountProductModel>? = null

    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the when branches and mask bits in fromJson: product_id is 0 and bit 0x1, and images is 9
     * and bit 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product_id", "currency", "coin_name", "price", "average_reduction", "rule_desc",
        "discount_rank", "buy_image_url", "privileges", "images",
    )

    /**
     * The six String properties share this adapter for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "skuId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "price")

    /**
     * The parameterized List type lets Moshi pick the element adapter for DiscountRankModel, so
     * each array element is decoded as that model.
     */
    private val listOfDiscountRankModelAdapter: JsonAdapter<List<DiscountRankModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DiscountRankModel::class.java),
        emptySet(), "discountRank",
    )

    private val listOfPrivilegeModelAdapter: JsonAdapter<List<PrivilegeModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PrivilegeModel::class.java),
        emptySet(), "privileges",
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "images",
    )

    /**
     * The reader must be at the start of a JSON object. A key present with a null value throws
     * rather than falling back to the default, while an absent key keeps its default.
     */
    override fun fromJson(reader: JsonReader): DiscountProductModel {
        var skuId: String? = null
        var currencyCode: String? = null
        var coinName: String? = null
        // price is a primitive, so it starts at 0 instead of null, and only bit 0x8 records
        // whether it was read.
        var price: Int = 0
        var averageReduction: String? = null
        var ruleDesc: String? = null
        var discountRank: List<DiscountRankModel>? = null
        var imageUrl: String? = null
        var privileges: List<PrivilegeModel>? = null
        var images: List<String>? = null
        // Each bit still set marks a field that was not read and takes its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, and clearing its bit
            // again has no effect.
            when (reader.selectName(options)) {
                0 -> {
                    skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "skuId", "product_id",
                        reader,
                    )
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currencyCode", "currency",
                        reader,
                    )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    coinName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coinName", "coin_name",
                        reader,
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "price", "price",
                        reader,
                    )
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    averageReduction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "averageReduction", "average_reduction",
                        reader,
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    ruleDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ruleDesc", "rule_desc",
                        reader,
                    )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    discountRank = listOfDiscountRankModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discountRank", "discount_rank",
                        reader,
                    )
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageUrl", "buy_image_url",
                        reader,
                    )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    privileges = listOfPrivilegeModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privileges", "privileges",
                        reader,
                    )
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "images", "images",
                        reader,
                    )
                    mask = mask and 0x200.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing ten bits from -1 gives ~0x3FF, which is -1024, and only then has every property
        // been assigned.
        if (mask == -1024) {
            // Each cast holds here because the mask check proves every variable was assigned a
            // non-null value.
            return DiscountProductModel(
                skuId = skuId as String,
                currencyCode = currencyCode as String,
                coinName = coinName as String,
                price = price,
                averageReduction = averageReduction as String,
                ruleDesc = ruleDesc as String,
                discountRank = discountRank as List<DiscountRankModel>,
                imageUrl = imageUrl as String,
                privileges = privileges as List<PrivilegeModel>,
                images = images as List<String>,
            )
        }

        // Some fields are missing: use the synthetic constructor that fills in defaults.
        val localConstructor: Constructor<DiscountProductModel> = this.constructorRef
            ?: DiscountProductModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask goes in as the defaults bitmask and null fills the marker slot. For example, a
        // payload without images leaves only 0x200 of the low ten bits set (mask -512), so images
        // takes emptyList() and the other nine come from the JSON.
        return localConstructor.newInstance(
            skuId,
            currencyCode,
            coinName,
            price,
            averageReduction,
            ruleDesc,
            discountRank,
            imageUrl,
            privileges,
            images,
            mask,
            null,
        )
    }

    /**
     * Writes every property, defaults included, so the output always holds all ten keys. A null
     * value throws, which is why nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DiscountProductModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value.skuId)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("coin_name")
        stringAdapter.toJson(writer, value.coinName)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("average_reduction")
        stringAdapter.toJson(writer, value.averageReduction)
        writer.name("rule_desc")
        stringAdapter.toJson(writer, value.ruleDesc)
        writer.name("discount_rank")
        listOfDiscountRankModelAdapter.toJson(writer, value.discountRank)
        writer.name("buy_image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("privileges")
        listOfPrivilegeModelAdapter.toJson(writer, value.privileges)
        writer.name("images")
        listOfStringAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiscountProductModel)"
}
