/*
 * Converts PurchaseDetailModel to and from a JSON object with seven snake_case keys. fromJson
 * accepts the keys in any order and clears one mask bit per key found. With all seven present it
 * calls the constructor directly; otherwise it reflectively calls a mask-taking constructor, so
 * absent keys get the model's defaults: 0 or 0f for numbers and an empty string for text. toJson
 * always writes all seven keys, unknown input keys are skipped, and a JSON null for any key fails.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseDetailModel>() {
    /**
     * selectName returns a key's position here, so this order must match the numbered branches in
     * fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_fee", "order_coin", "order_premium", "order_modify", "product_name", "channel_name", "currency_code")
    /**
     * order_fee is parsed as a Float, while the other three numbers share the Int adapter and the
     * three texts share the String adapter; the last argument only names a property for error
     * messages.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "orderFee")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "orderCoin")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productName")
    @Volatile
    private var constructorRef: Constructor<PurchaseDetailModel>? = null
    override fun fromJson(reader: JsonReader): PurchaseDetailModel {
        // All bits start set; orderFee clears bit 0 (1) and each later key clears the next bit, up
        // to currencyCode at bit 6 (64). A repeated key keeps the later value.
        var mask = -1
        var orderFee = 0f
        var orderCoin = 0
        var orderPremium = 0
        var orderModify = 0
        // These stay null while their key is absent; the constructor replaces them with an empty
        // string when their bit is still set.
        var productName: String? = null
        var channelName: String? = null
        var currencyCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Yields the key's index in options, or -1 for any key not listed.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails immediately with an error naming the property and its JSON
                    // key, so no default is applied for it.
                    orderFee = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFee", "order_fee", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    orderCoin = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orderCoin", "order_coin", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    orderPremium = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orderPremium", "order_premium", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    orderModify = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orderModify", "order_modify", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    productName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productName", "product_name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    channelName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("channelName", "channel_name", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currencyCode", "currency_code", reader)
                    mask = mask and 64.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 means all low seven bits were cleared. Example: if the response lacks
        // currency_code, bit 6 (64) stays set, the mask is 0xffffffc0, and the reflective branch
        // builds the model with currencyCode set to "".
        return if (mask == 0xffffff80.toInt()) {
            PurchaseDetailModel(
                    orderFee = orderFee,
                    orderCoin = orderCoin,
                    orderPremium = orderPremium,
                    orderModify = orderModify,
                    productName = productName as String,
                    channelName = channelName as String,
                    currencyCode = currencyCode as String
            )
        } else {
            // Reflection fallback.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: PurchaseDetailModel::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments are the seven values, then the mask marking which of them to replace with
            // defaults, then a null marker that only selects this constructor's signature.
            localConstructor.newInstance(
                    orderFee, orderCoin, orderPremium, orderModify, productName, channelName, currencyCode, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PurchaseDetailModel?) {
        // A null model throws before anything is written; wrap the adapter with nullSafe to emit
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All seven keys are always written, in the same order as options, including values equal
        // to their defaults.
        writer.beginObject()
        writer.name("order_fee")
        floatAdapter.toJson(writer, value.orderFee)
        writer.name("order_coin")
        intAdapter.toJson(writer, value.orderCoin)
        writer.name("order_premium")
        intAdapter.toJson(writer, value.orderPremium)
        writer.name("order_modify")
        intAdapter.toJson(writer, value.orderModify)
        writer.name("product_name")
        stringAdapter.toJson(writer, value.productName)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value.channelName)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PurchaseDetailModel)"
}
