/*
 * Converts PaymentOrderModel to and from a JSON object with Moshi, mapping eleven snake_case keys
 * to properties such as order_fee to price and product_id to skuId. fromJson reads each key
 * through the options table into a local, using one of four shared value adapters by type, and
 * clears that key's bit in a mask. When every key was present it calls the primary constructor.
 * Otherwise it passes the mask to Kotlin's default-arguments constructor, looked up once by
 * reflection and cached in constructorRef, so missing keys take the defaults declared in
 * PaymentOrderModel. toJson writes the properties back with the same adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PaymentOrderModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOrderModel>() {

    /**
     * Position in this list is the index that selectName returns. Branch n in fromJson clears bit
     * 1 shl n, so reordering keys means renumbering both the branches and the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_coin", "order_premium", "order_fee", "order_create",
        "order_id", "order_status", "order_status_desc", "expiry_time",
        "product_id", "channel_code", "paypal_url"
    )

    /**
     * Shared by coin, premium and status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "coin")

    /**
     * Used only for price, which is read from order_fee.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "price")

    /**
     * Shared by createTime and expiryTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createTime")

    /**
     * Shared by id, statusDesc, skuId, channel and paypalUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<PaymentOrderModel>? = null

    override fun fromJson(reader: JsonReader): PaymentOrderModel {
        // The zeros and nulls are placeholders only. For any property whose mask bit is still set,
        // the default-arguments constructor ignores the passed value and uses the declared
        // default.
        var coin: Int? = 0
        var premium: Int? = 0
        var price: Double? = 0.0
        var createTime: Long? = 0
        var id: String? = null
        var status: Int? = 0
        var statusDesc: String? = null
        var expiryTime: Long? = 0
        var skuId: String? = null
        var channel: String? = null
        var paypalUrl: String? = null
        // Starts as -1 with all bits set. Each key read clears its bit, and clearing the same bit
        // again for a repeated key changes nothing, so the last value read wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    coin = intAdapter.fromJson(reader)
                    if (coin == null) {
                        // An explicit JSON null is an error even though the property has a
                        // default. Only an absent key falls back to the default.
                        throw Util.unexpectedNull("coin", "order_coin", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader)
                    if (premium == null) {
                        throw Util.unexpectedNull("premium", "order_premium", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    price = doubleAdapter.fromJson(reader)
                    if (price == null) {
                        // price is a Double, so order_fee must be a JSON number here, not a
                        // string.
                        throw Util.unexpectedNull("price", "order_fee", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "order_create", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "order_id", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "order_status", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    statusDesc = stringAdapter.fromJson(reader)
                    if (statusDesc == null) {
                        throw Util.unexpectedNull("statusDesc", "order_status_desc", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    expiryTime = longAdapter.fromJson(reader)
                    if (expiryTime == null) {
                        throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    skuId = stringAdapter.fromJson(reader)
                    if (skuId == null) {
                        throw Util.unexpectedNull("skuId", "product_id", reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel_code", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    paypalUrl = stringAdapter.fromJson(reader)
                    if (paypalUrl == null) {
                        throw Util.unexpectedNull("paypalUrl", "paypal_url", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with the low eleven bits cleared, meaning all keys were read. Example:
        // JSON holding only order_id and order_status leaves -1 and ~0x10 and ~0x20 = 0xffffffcf,
        // so decoding goes through the reflective constructor with the other nine bits set.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffff800.toInt()) {
            PaymentOrderModel(
                coin = coin!!,
                premium = premium!!,
                price = price!!,
                createTime = createTime!!,
                id = id!!,
                status = status!!,
                statusDesc = statusDesc!!,
                expiryTime = expiryTime!!,
                skuId = skuId!!,
                channel = channel!!,
                paypalUrl = paypalUrl!!
            )
        } else {
            // The parameters are eleven types in property order, then the Int mask and
            // DefaultConstructorMarker. They must match PaymentOrderModel's constructor exactly,
            // or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<PaymentOrderModel> = this.constructorRef ?:
            PaymentOrderModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Double::class.javaPrimitiveType!!,
                Long::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!,
                String::class.java, Long::class.javaPrimitiveType!!, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the same order as the parameter list above, with the mask after
            // paypalUrl and null for the marker.
            localConstructor.newInstance(
                coin,
                premium,
                price,
                createTime,
                id,
                status,
                statusDesc,
                expiryTime,
                skuId,
                channel,
                paypalUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentOrderModel?) {
        // A null value is refused here, so callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_coin")
        c0_2.h(value.coin, intAdapter, writer, "order_premium")
        c0_2.h(value.premium, intAdapter, writer, "order_fee")
        doubleAdapter.toJson(writer, value.price)
        writer.name("order_create")
        EpoxyModelUtils.writeKeyedValue(value.createTime, longAdapter, writer, "order_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("order_status")
        c0_2.h(value.status, intAdapter, writer, "order_status_desc")
        stringAdapter.toJson(writer, value.statusDesc)
        writer.name("expiry_time")
        EpoxyModelUtils.writeKeyedValue(value.expiryTime, longAdapter, writer, "product_id")
        stringAdapter.toJson(writer, value.skuId)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value.channel)
        writer.name("paypal_url")
        stringAdapter.toJson(writer, value.paypalUrl)
        writer.endObject()
    }

    /**
     * Labels the adapter in debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PaymentOrderModel" + ')'
    }
}
