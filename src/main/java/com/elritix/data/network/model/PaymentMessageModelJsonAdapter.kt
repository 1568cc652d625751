/*
 * Converts PaymentMessageModel to and from a JSON object with Moshi, reading seven keys into its
 * properties, including order_type into orderType and order_fee into orderPrice. fromJson matches
 * keys against the options table and clears one bit of a mask for each key it sees. If all seven
 * keys were present it calls the primary constructor. Otherwise it calls Kotlin's
 * default-arguments constructor, looked up by reflection and cached in constructorRef, so that
 * missing keys take the model's defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import androidx.recyclerview.widget.c0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PaymentMessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMessageModel>() {

    /**
     * The order of these keys fixes the indexes that selectName returns, and the when branches and
     * mask bits depend on them: index n clears bit 1 shl n. A new key needs a new branch, a new
     * bit and a new constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "desc", "message", "coin", "premium", "order_type",
        "order_fee"
    )

    /**
     * Shared by code, coin, premium and orderType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    /**
     * Shared by desc, message and orderFee.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    @Volatile
    private var constructorRef: Constructor<PaymentMessageModel>? = null

    override fun fromJson(reader: JsonReader): PaymentMessageModel {
        // These starting values are only placeholders. When a key is absent its bit stays set, and
        // the default-arguments constructor uses the model's default in place of the value passed.
        var code: Int? = 0
        var desc: String? = null
        var message: String? = null
        var coin: Int? = 0
        var premium: Int? = 0
        var orderType: Int? = 0
        var orderFee: String? = null
        // Starts with all bits set. A bit still set among the low seven means that property was
        // missing from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped along with their values, so extra server
                    // fields do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        // A key that is present but holds JSON null throws an error; it does not
                        // fall back to the default.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    coin = intAdapter.fromJson(reader)
                    if (coin == null) {
                        throw Util.unexpectedNull("coin", "coin", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    premium = intAdapter.fromJson(reader)
                    if (premium == null) {
                        throw Util.unexpectedNull("premium", "premium", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    orderType = intAdapter.fromJson(reader)
                    if (orderType == null) {
                        throw Util.unexpectedNull("orderType", "order_type", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    orderFee = stringAdapter.fromJson(reader)
                    if (orderFee == null) {
                        // The error names the property orderPrice, while the JSON key is
                        // order_fee.
                        throw Util.unexpectedNull("orderPrice", "order_fee", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was read. Example:
        // JSON with only code and desc leaves 0xfffffffc, so decoding takes the reflective branch
        // with the message to order_fee bits still set.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xffffff80.toInt()) {
            PaymentMessageModel(
                code = code!!,
                desc = desc!!,
                message = message!!,
                coin = coin!!,
                premium = premium!!,
                orderType = orderType!!,
                orderPrice = orderFee!!
            )
        } else {
            // The parameters are the seven property types, then the Int mask, then Kotlin's
            // DefaultConstructorMarker. They must match the model's constructor exactly, or
            // getDeclaredConstructor throws.
            val localConstructor: Constructor<PaymentMessageModel> = this.constructorRef ?:
            PaymentMessageModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType!!, String::class.java,
                String::class.java, Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, String::class.java,
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The final null fills the marker parameter.
            localConstructor.newInstance(
                code,
                desc,
                message,
                coin,
                premium,
                orderType,
                orderFee,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMessageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        c0_2.h(value.code, intAdapter, writer, "desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("coin")
        c0_2.h(value.coin, intAdapter, writer, "premium")
        c0_2.h(value.premium, intAdapter, writer, "order_type")
        c0_2.h(value.orderType, intAdapter, writer, "order_fee")
        stringAdapter.toJson(writer, value.orderPrice)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentMessageModel" + ')'
    }
}
