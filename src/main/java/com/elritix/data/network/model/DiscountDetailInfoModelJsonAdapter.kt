/*
 * Converts DiscountDetailInfoModel to and from a JSON object of seventeen keys. Each value is
 * handed to a String, primitive, list or nested-model adapter that Moshi supplies when the adapter
 * is built. fromJson accepts keys in any order, skips unknown ones and rejects an explicit null
 * for every key. It tracks in a bit mask which of the first fifteen properties it has seen, while
 * banner and tj are required and never touch the mask. After the object ends, the mask decides
 * between the plain constructor and a cached reflective one that fills absent properties with
 * their defaults, and toJson writes every key back in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountDetailInfoModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DiscountDetailInfoModel>() {
    /**
     * The order of names is the contract with fromJson, because selectName returns the index of
     * the matched name: 0 is product_id and 16 is tj. Inserting or reordering a name means
     * renumbering every branch and its mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "price",
        "currency", "discount", "discount_desc", "is_bought", "expiry_time", "average_reduction",
        "total_reduction_coin", "total_reduction_replace_text", "buy_image_url",
        "bought_image_url", "rule_desc", "discount_rank", "privileges", "banner", "tj")

    /**
     * One instance serves every String property. The last argument names a property, but it does
     * not limit the adapter to that property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "productId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "price")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isBought")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "expiryTime")

    /**
     * Building the parameterized type List<DiscountRankModel> lets Moshi choose the element
     * adapter for that class.
     */
    private val listOfDiscountRankModelAdapter: JsonAdapter<List<DiscountRankModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DiscountRankModel::class.java),
        emptySet(), "discountRank")

    private val listOfPrivilegeModelAdapter: JsonAdapter<List<PrivilegeModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrivilegeModel::class.java),
        emptySet(), "privileges")

    private val dialogRecommendBannerModelAdapter: JsonAdapter<DialogRecommendBannerModel> =
        moshi.adapter(DialogRecommendBannerModel::class.java, emptySet(), "banner")

    /**
     * It is bound to the recommends property, which is read and written under the JSON key tj.
     */
    private val storeRecommendModelAdapter: JsonAdapter<StoreRecommendModel> =
        moshi.adapter(StoreRecommendModel::class.java, emptySet(), "recommends")

    /**
     * Caches the constructor looked up in fromJson's partial-input branch so that later calls skip
     * getDeclaredConstructor. Volatile makes a stored reference visible to other threads, and two
     * threads racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DiscountDetailInfoModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DiscountDetailInfoModel)"

    override fun fromJson(reader: JsonReader): DiscountDetailInfoModel {
        // Each local starts as a placeholder of 0, false, 0L or null. A placeholder reaches a
        // constructor only in the mask branch, where its still-set bit tells the constructor to
        // ignore it.
        var productId: String? = null
        var price: Int? = 0
        var currencyCode: String? = null
        var discount: Int? = 0
        var discountDesc: String? = null
        var isBought: Boolean? = false
        var expiryTime: Long? = 0L
        var averageReduction: String? = null
        var totalReductionCoin: Int? = 0
        var totalReplaceText: String? = null
        var buyImageUrl: String? = null
        var boughtImageUrl: String? = null
        var ruleDesc: String? = null
        var discountRank: List<DiscountRankModel>? = null
        var privileges: List<PrivilegeModel>? = null
        var banner: DialogRecommendBannerModel? = null
        var recommends: StoreRecommendModel? = null
        // The mask starts with all 32 bits set. Each property read clears its own bit, from bit 0
        // (0x1) for product_id up to bit 14 (0x4000) for privileges, so a bit still set at the end
        // marks an absent key.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name outside options, and any other index runs exactly
            // one branch.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of being treated like an absent
                    // key. A repeated key overwrites the earlier value and clears the same bit
                    // again, leaving the mask unchanged.
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "product_id", reader)
                    // 0x1.inv() has every bit set except bit 0, so the and clears only
                    // product_id's bit.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
                        reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode",
                        "currency", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                        "discount", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    discountDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountDesc",
                        "discount_desc", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    isBought = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBought",
                        "is_bought", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime",
                        "expiry_time", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    averageReduction = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("averageReduction", "average_reduction", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    totalReductionCoin = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalReductionCoin", "total_reduction_coin", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    totalReplaceText = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalReplaceText", "total_reduction_replace_text", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    buyImageUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("buyImageUrl", "buy_image_url", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    boughtImageUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("boughtImageUrl", "bought_image_url", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    ruleDesc = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("ruleDesc", "rule_desc", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    discountRank = listOfDiscountRankModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("discountRank", "discount_rank", reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    privileges = listOfPrivilegeModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("privileges", "privileges", reader)
                    mask = mask and 0x4000.inv()
                }
                // banner and recommends clear no mask bit. Their presence is checked after the
                // loop, where a null local throws missingProperty.
                15 -> banner = dialogRecommendBannerModelAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("banner", "banner", reader)
                16 -> recommends = storeRecommendModelAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("recommends", "tj", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value drops the unknown pair and leaves the
                    // reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffff8000 is -1 with bits 0 through 14 cleared, which happens only when all fifteen
        // mask-tracked keys appeared. Example: a body lacking only price leaves bit 1 set, giving
        // a mask of 0xffff8002, so the else branch runs.
        return if (mask == 0xffff8000.toInt()) {
            // Each cast holds because a cleared bit means its branch assigned a non-null value.
            DiscountDetailInfoModel(
                productId = productId as String,
                price = price as Int,
                currencyCode = currencyCode as String,
                discount = discount as Int,
                discountDesc = discountDesc as String,
                isBought = isBought as Boolean,
                expiryTime = expiryTime as Long,
                averageReduction = averageReduction as String,
                totalReductionCoin = totalReductionCoin as Int,
                totalReplaceText = totalReplaceText as String,
                buyImageUrl = buyImageUrl as String,
                boughtImageUrl = boughtImageUrl as String,
                ruleDesc = ruleDesc as String,
                discountRank = discountRank as List<DiscountRankModel>,
                privileges = privileges as List<PrivilegeModel>,
                banner = banner ?: throw Util.missingProperty("banner", "banner", reader),
                recommends = recommends ?: throw Util.missingProperty("recommends", "tj", reader)
            )
        } else {
            // The looked-up constructor takes the seventeen properties plus an int mask and a
            // DefaultConstructorMarker, which is the shape Kotlin gives constructors with default
            // arguments. It is fetched once and stored in constructorRef.
            val localConstructor: Constructor<DiscountDetailInfoModel> = this.constructorRef ?:
            DiscountDetailInfoModel::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java, DialogRecommendBannerModel::class.java,
                StoreRecommendModel::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Kotlin's synthetic constructor uses a property's default wherever its mask bit is
            // set, so placeholders such as price = 0 or productId = null are ignored for absent
            // keys. The trailing null fills the marker slot. banner and recommends are checked
            // while the arguments are evaluated, so a missing one throws before newInstance runs.
            localConstructor.newInstance(
                productId,
                price,
                currencyCode,
                discount,
                discountDesc,
                isBought,
                expiryTime,
                averageReduction,
                totalReductionCoin,
                totalReplaceText,
                buyImageUrl,
                boughtImageUrl,
                ruleDesc,
                discountRank,
                privileges,
                banner ?: throw Util.missingProperty("banner", "banner", reader),
                recommends ?: throw Util.missingProperty("recommends", "tj", reader),
                mask,
                null
            )
        }
    }

    /**
     * A null value throws the NullPointerException below, so nullable positions need this adapter
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DiscountDetailInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written on every call, even one equal to its default, in the same key
        // order as options, with recommends under tj.
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("discount_desc")
        stringAdapter.toJson(writer, value.discountDesc)
        writer.name("is_bought")
        booleanAdapter.toJson(writer, value.isBought)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.name("average_reduction")
        stringAdapter.toJson(writer, value.averageReduction)
        writer.name("total_reduction_coin")
        intAdapter.toJson(writer, value.totalReductionCoin)
        writer.name("total_reduction_replace_text")
        stringAdapter.toJson(writer, value.totalReplaceText)
        writer.name("buy_image_url")
        stringAdapter.toJson(writer, value.buyImageUrl)
        writer.name("bought_image_url")
        stringAdapter.toJson(writer, value.boughtImageUrl)
        writer.name("rule_desc")
        stringAdapter.toJson(writer, value.ruleDesc)
        writer.name("discount_rank")
        listOfDiscountRankModelAdapter.toJson(writer, value.discountRank)
        writer.name("privileges")
        listOfPrivilegeModelAdapter.toJson(writer, value.privileges)
        writer.name("banner")
        dialogRecommendBannerModelAdapter.toJson(writer, value.banner)
        writer.name("tj")
        storeRecommendModelAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }
}
