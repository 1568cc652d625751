/*
 * Converts between JSON objects and PaymentChannelModel for Moshi. fromJson walks the object's
 * keys once and matches each against the options table by index. It reads each value with the
 * shared String or Int adapter and clears one bit of a presence mask per field it sees. After the
 * object closes, the mask decides between two paths: the primary constructor is called directly,
 * or the Kotlin defaults constructor, found by reflection and cached in constructorRef, fills
 * absent fields. toJson writes all eleven keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi adapter for PaymentChannelModel.
 */
@Suppress("unused")
class PaymentChannelModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<com.elritix.data.network.model.PaymentChannelModel>() {

    /**
     * The index of each name here is both the branch number in fromJson and the bit position in
     * the mask, so reordering this list means renumbering the when branches and the mask constants
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "badge_color",
        "badge_text",
        "channel_code",
        "channel_id",
        "channel_name",
        "channel_scale",
        "currency_code",
        "payment_type",
        "payment_logo",
        "country_code",
        "opc_id"
    )

    /**
     * One adapter reads and writes every String field; a JSON null it returns is turned into an
     * error by the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "badgeColor"
    )
    /**
     * Likewise shared by channel_id, channel_scale and opc_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "channelId"
    )

    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.PaymentChannelModel {
        var badgeColor: String? = null
        var badgeText: String? = null
        var channelCode: String? = null
        // Int locals start at 0 rather than null. A key that never appears still leaves its mask
        // bit set, which tells the defaults constructor to use that parameter's default instead of
        // this placeholder.
        var channelId: Int? = 0
        var channelName: String? = null
        var channelScale: Int? = 0
        var currencyCode: String? = null
        var paymentType: String? = null
        var paymentLogo: String? = null
        var countryCode: String? = null
        var opcId: Int? = 0

        // All 32 bits start set, and reading field i clears bit i, so a set low bit means that key
        // was absent. A key read twice keeps its last value and its bit stays cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    badgeColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    // A JSON null for a listed key fails the whole parse with a data exception
                    // naming both the Kotlin property and the JSON key; only a non-null value
                    // clears the bit.
                    mask = mask and 1.inv()
                }
                1 -> {
                    badgeText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    channelCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelCode", "channel_code", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    channelId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelId", "channel_id", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    channelName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelName", "channel_name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    channelScale = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelScale", "channel_scale", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currency_code", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    paymentType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentType", "payment_type", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    paymentLogo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentLogo", "payment_logo", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    countryCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countryCode", "country_code", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    opcId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("opcId", "opc_id", reader)
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Unlisted keys and their values, including nested objects or arrays, are
                    // consumed and dropped so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 through 10 from -1 leaves -2048, meaning all eleven keys were read, so
        // every !! below holds and the primary constructor is called directly. If only opc_id is
        // missing, bit 1024 stays set and the mask is -1024, so the else branch passes that mask
        // to the defaults constructor.
        return if (mask == -2048) {
            com.elritix.data.network.model.PaymentChannelModel(
                badgeColor = badgeColor!!,
                badgeText = badgeText!!,
                channelCode = channelCode!!,
                channelId = channelId!!,
                channelName = channelName!!,
                channelScale = channelScale!!,
                currencyCode = currencyCode!!,
                paymentType = paymentType!!,
                paymentLogo = paymentLogo!!,
                countryCode = countryCode!!,
                opcId = opcId!!
            )
        } else {
            // Defaults constructor is looked up once and cached
            (constructorRef ?: com.elritix.data.network.model.PaymentChannelModel::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                .also { constructorRef = it })
                .newInstance(
                    badgeColor,
                    badgeText,
                    channelCode,
                    channelId,
                    channelName,
                    channelScale,
                    currencyCode,
                    paymentType,
                    paymentLogo,
                    countryCode,
                    opcId,
                    mask,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: com.elritix.data.network.model.PaymentChannelModel?) {
        // Null is rejected instead of being written as JSON null; callers that need null must wrap
        // the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order whatever order they were read in, so a round trip can
        // reorder keys and loses any unlisted ones.
        writer.beginObject()
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value.channelCode)
        writer.name("channel_id")
        intAdapter.toJson(writer, value.channelId)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value.channelName)
        writer.name("channel_scale")
        intAdapter.toJson(writer, value.channelScale)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("payment_type")
        stringAdapter.toJson(writer, value.paymentType)
        writer.name("payment_logo")
        stringAdapter.toJson(writer, value.paymentLogo)
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("opc_id")
        intAdapter.toJson(writer, value.opcId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentChannelModel)"

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<com.elritix.data.network.model.PaymentChannelModel>? = null
}
