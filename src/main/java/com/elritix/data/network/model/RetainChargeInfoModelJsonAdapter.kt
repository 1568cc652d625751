/*
 * Converts between JSON objects and RetainChargeInfoModel for Moshi, handling seven String and
 * five Int fields. fromJson accepts keys in any order, parses each value with the shared String or
 * Int adapter and clears one mask bit per key matched through options. If all twelve keys
 * appeared, it calls the primary constructor. If any were absent, it calls the Kotlin defaults
 * constructor, found by reflection once and cached in constructorRef, so the missing properties
 * get the empty-string or zero defaults declared on RetainChargeInfoModel. toJson writes every
 * property back under the same keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetainChargeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<RetainChargeInfoModel>() {

    /**
     * Index order must match the when branches in fromJson and the mask bits 1 through 2048.
     */
    private val options = JsonReader.Options.of(
        "badge_color",
        "badge_text",
        "coin_num",
        "id",
        "name",
        "original_price",
        "premium",
        "premium_num",
        "priceValue",
        "prize",
        "currency",
        "to_stay_recharge_id",
    )

    /**
     * Shared by all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "badgeColor")
    /**
     * Shared by coin_num, original_price, premium_num, priceValue and to_stay_recharge_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "coinNum")

    @Volatile
    private var constructorRef: Constructor<RetainChargeInfoModel>? = null

    override fun fromJson(reader: JsonReader): RetainChargeInfoModel {
        // Strings start as null rather than empty, so an absent key passes null on to the
        // constructor, which replaces it with its default. The mask, not the null, records which
        // keys were absent.
        var badgeColor: String? = null
        var badgeText: String? = null
        var coinNum = 0
        var id: String? = null
        var name: String? = null
        var originalPrice = 0
        var premium: String? = null
        var premiumNum = 0
        var priceValue = 0
        var prize: String? = null
        var currencyCode: String? = null
        var retainId = 0
        // Each key read clears its bit, from 1 for badge_color up to 2048 for to_stay_recharge_id.
        // After the loop, the low twelve bits still set name the missing keys.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a null value throws at once instead of falling
                    // back to the empty default.
                    badgeColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    badgeText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    coinNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coinNum", "coin_num", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    originalPrice = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("originalPrice", "original_price", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    premium = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    premiumNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("premiumNum", "premium_num", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    // This wire key is camel case, unlike the others, so an input key spelled
                    // price_value is treated as unknown and skipped.
                    priceValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceValue", "priceValue", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    prize = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prize", "prize", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currency", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    retainId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("retainId", "to_stay_recharge_id", reader)
                    mask = mask and 2048.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped along with their whole value, so parsing
                    // resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed and the primary constructor can be used
        @Suppress("KotlinConstantConditions")
        return if (mask == 0xfffff000.toInt()) {
            // These casts cannot fail: mask 0xfffff000 proves every String branch ran, and each of
            // those branches either assigned a non-null value or threw.
            @Suppress("UNCHECKED_CAST")
            RetainChargeInfoModel(
                badgeColor = badgeColor as String,
                badgeText = badgeText as String,
                coinNum = coinNum,
                id = id as String,
                name = name as String,
                originalPrice = originalPrice,
                premium = premium as String,
                premiumNum = premiumNum,
                priceValue = priceValue,
                prize = prize as String,
                currencyCode = currencyCode as String,
                retainId = retainId
            )
        } else {
            // Example: input containing only id and name clears bits 8 and 16, leaving mask at
            // 0xffffffe7, so this branch runs and the other ten properties receive the empty
            // string or zero. The parameter types list the twelve properties in declaration order,
            // then the Int mask and the marker type.
            val localConstructor: Constructor<RetainChargeInfoModel> = this.constructorRef ?: RetainChargeInfoModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // String locals that were never read are still null here, and their set mask bits make
            // the constructor ignore them.
            localConstructor.newInstance(
                badgeColor,
                badgeText,
                coinNum,
                id,
                name,
                originalPrice,
                premium,
                premiumNum,
                priceValue,
                prize,
                currencyCode,
                retainId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RetainChargeInfoModel?) {
        // Refuses null; callers that need null output must wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All twelve keys are always written, so an object built from partial JSON serializes with
        // its defaults filled in.
        writer.beginObject()
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("coin_num")
        intAdapter.toJson(writer, value.coinNum)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("original_price")
        intAdapter.toJson(writer, value.originalPrice)
        writer.name("premium")
        stringAdapter.toJson(writer, value.premium)
        writer.name("premium_num")
        intAdapter.toJson(writer, value.premiumNum)
        writer.name("priceValue")
        intAdapter.toJson(writer, value.priceValue)
        writer.name("prize")
        stringAdapter.toJson(writer, value.prize)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("to_stay_recharge_id")
        intAdapter.toJson(writer, value.retainId)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed, naming the model type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RetainChargeInfoModel" + ")"
    }

}
