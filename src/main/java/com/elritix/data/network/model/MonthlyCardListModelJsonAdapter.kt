/*
 * Converts MonthlyCardListModel to and from JSON objects whose snake_case keys are listed in
 * options, handing each value to one of five shared Moshi adapters chosen by its type. fromJson
 * reads keys in any order and records in a 25-bit mask which properties arrived. If every property
 * arrived it calls the plain constructor; otherwise it calls a defaults-aware constructor found by
 * reflection and cached in constructorRef. toJson writes every property back under the same keys
 * in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to look up the value adapters once, when the adapter is built; the
 * only state it keeps between calls is the cached constructor.
 */
class MonthlyCardListModelJsonAdapter(moshi: Moshi) : JsonAdapter<MonthlyCardListModel>() {
    /**
     * Position in this list is the index that selectName returns and that the when in fromJson
     * matches; index n also picks mask bit 1 shl n. Reordering or inserting a name shifts every
     * later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product_id",
        "mark",
        "currency",
        "order_type",
        "card_type",
        "price",
        "order_fee",
        "coin",
        "receive_premium",
        "days",
        "title",
        "title_background_color",
        "title_font_color",
        "envelope_color",
        "expired",
        "status",
        "activity_text",
        "daily_receive_paypal",
        "is_activity",
        "expiry_time",
        "current_time",
        "daily_receive",
        "buy_url",
        "badge_text",
        "badge_color"
    )

    /**
     * Shared by all twelve String properties, although it is labelled "id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    /**
     * Shared by the eight Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "orderType"
    )

    /**
     * Used for price and order_fee.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(), "price"
    )

    /**
     * Used only for is_activity.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "isActivity"
    )

    /**
     * Used for expiry_time and current_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "expiryTime"
    )

    override fun toString(): String = "GeneratedJsonAdapter(MonthlyCardListModel)"

    @Volatile
    private var constructorRef: Constructor<MonthlyCardListModel>? = null

    /**
     * Consumes exactly one JSON object, with the reader positioned at its start. Unknown keys are
     * skipped, and a repeated key keeps its last value. A null result for a known key throws a
     * JsonDataException that names both the Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): MonthlyCardListModel {
        // The non-null starting values for numbers and the Boolean are placeholders. When a key is
        // absent its mask bit stays set, so the constructor ignores the placeholder and uses the
        // property's declared default instead.
        var id: String? = null
        var mark: String? = null
        var currency: String? = null
        var orderType: Int? = 0
        var cardType: Int? = 0
        var price: Float? = 0.0f
        var orderFee: Float? = 0.0f
        var coin: Int? = 0
        var receivePremium: Int? = 0
        var days: Int? = 0
        var title: String? = null
        var titleBackgroundColor: String? = null
        var titleFontColor: String? = null
        var envelopeColor: String? = null
        var expired: Int? = 0
        var status: String? = null
        var activityText: String? = null
        var dailyReceivePaypal: Int? = 0
        var isActivity: Boolean? = false
        var expiryTime: Long? = 0L
        var currentTime: Long? = 0L
        var dailyReceive: Int? = 0
        var buyUrl: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        // Throws if the next token is not an object, for example a JSON array or null.
        reader.beginObject()
        // A property's bit is cleared once it has been read; set bits select constructor defaults.
        var mask0 = -1
        // Runs until the object's closing brace; keys may come in any order.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value must be skipped to keep the reader on the next
                    // key; skipValue discards a nested object or array whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Clears bit 0 (1 shl 0). Each branch n clears bit 1 shl n, so branch 4 clears
                    // 16 and branch 10 clears 1024.
                    mask0 = mask0 and 1.inv()
                    // The elvis throws when the adapter yields null, so a property that has been
                    // read is never null. That is why the casts in the all-present branch below
                    // cannot fail.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "product_id", reader
                    )
                }
                1 -> {
                    mask0 = mask0 and 2.inv()
                    mark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mark", "mark", reader
                    )
                }
                2 -> {
                    mask0 = mask0 and 4.inv()
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "currency", reader
                    )
                }
                3 -> {
                    mask0 = mask0 and 8.inv()
                    orderType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderType", "order_type", reader
                        )
                }
                4 -> {
                    mask0 = mask0 and 16.inv()
                    cardType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cardType", "card_type", reader
                        )
                }
                5 -> {
                    mask0 = mask0 and 32.inv()
                    price =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "price", "price", reader
                        )
                }
                6 -> {
                    mask0 = mask0 and 64.inv()
                    orderFee =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "orderFee", "order_fee", reader
                        )
                }
                7 -> {
                    mask0 = mask0 and 128.inv()
                    coin =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "coin", "coin", reader
                        )
                }
                8 -> {
                    mask0 = mask0 and 256.inv()
                    receivePremium =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "receivePremium", "receive_premium", reader
                        )
                }
                9 -> {
                    mask0 = mask0 and 512.inv()
                    days =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "days", "days", reader
                        )
                }
                10 -> {
                    mask0 = mask0 and 1024.inv()
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                }
                11 -> {
                    mask0 = mask0 and 2048.inv()
                    titleBackgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "titleBackgroundColor", "title_background_color", reader
                    )
                }
                12 -> {
                    mask0 = mask0 and 4096.inv()
                    titleFontColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "titleFontColor", "title_font_color", reader
                    )
                }
                13 -> {
                    mask0 = mask0 and 8192.inv()
                    envelopeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "envelopeColor", "envelope_color", reader
                    )
                }
                14 -> {
                    mask0 = mask0 and 16384.inv()
                    expired = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expired", "expired", reader
                    )
                }
                15 -> {
                    // -32769 equals (1 shl 15).inv(), written out as a number. From here on the
                    // masks are given as negatives, for example -65537 == (1 shl 16).inv().
                    mask0 = mask0 and -32769
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                }
                16 -> {
                    mask0 = mask0 and -65537
                    activityText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "activityText", "activity_text", reader
                    )
                }
                17 -> {
                    mask0 = mask0 and -131073
                    dailyReceivePaypal =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "dailyReceivePaypal", "daily_receive_paypal", reader
                        )
                }
                18 -> {
                    mask0 = mask0 and -262145
                    isActivity =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isActivity", "is_activity", reader
                        )
                }
                19 -> {
                    mask0 = mask0 and -524289
                    expiryTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "expiryTime", "expiry_time", reader
                        )
                }
                20 -> {
                    mask0 = mask0 and -1048577
                    currentTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currentTime", "current_time", reader
                        )
                }
                21 -> {
                    mask0 = mask0 and -2097153
                    dailyReceive =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "dailyReceive", "daily_receive", reader
                        )
                }
                22 -> {
                    mask0 = mask0 and -4194305
                    buyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buyUrl", "buy_url", reader
                    )
                }
                23 -> {
                    mask0 = mask0 and -8388609
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeText", "badge_text", reader
                    )
                }
                24 -> {
                    // This is the last bit used, 1 shl 24. Index 24 is the highest in options, so
                    // bits 25 and above always stay set.
                    mask0 = mask0 and -16777217
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeColor", "badge_color", reader
                    )
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject()
        // -33554432 is -(1 shl 25): every bit from 25 upward is set and bits 0 to 24 are all
        // clear. That happens only when each of the 25 keys was read at least once. Example: an
        // object lacking only badge_color leaves bit 24 set, so mask0 = -16777216 and the
        // reflective branch runs.
        return if (mask0 == -33554432) {
            // The direct call needs no reflection. The as casts only drop nullability, because
            // each variable was assigned a non-null value.
            MonthlyCardListModel(
                id = id as String,
                mark = mark as String,
                currency = currency as String,
                orderType = orderType as Int,
                cardType = cardType as Int,
                price = price as Float,
                orderFee = orderFee as Float,
                coin = coin as Int,
                receivePremium = receivePremium as Int,
                days = days as Int,
                title = title as String,
                titleBackgroundColor = titleBackgroundColor as String,
                titleFontColor = titleFontColor as String,
                envelopeColor = envelopeColor as String,
                expired = expired as Int,
                status = status as String,
                activityText = activityText as String,
                dailyReceivePaypal = dailyReceivePaypal as Int,
                isActivity = isActivity as Boolean,
                expiryTime = expiryTime as Long,
                currentTime = currentTime as Long,
                dailyReceive = dailyReceive as Int,
                buyUrl = buyUrl as String,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String
            )
        } else {
            // Finds the constructor taking the 25 properties plus an Int mask and the marker type,
            // which Kotlin provides when a class has default parameter values. The types listed
            // must match the property order and primitive types exactly, or getDeclaredConstructor
            // throws NoSuchMethodException. also stores the result for later calls.
            val localConstructor: Constructor<MonthlyCardListModel> =
                this.constructorRef ?: MonthlyCardListModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passes placeholders for missing properties together with mask0. For each set bit the
            // constructor replaces that argument with its default, and the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                id,
                mark,
                currency,
                orderType,
                cardType,
                price,
                orderFee,
                coin,
                receivePremium,
                days,
                title,
                titleBackgroundColor,
                titleFontColor,
                envelopeColor,
                expired,
                status,
                activityText,
                dailyReceivePaypal,
                isActivity,
                expiryTime,
                currentTime,
                dailyReceive,
                buyUrl,
                badgeText,
                badgeColor,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all 25 keys in options order no matter which keys were present when read, so a round
     * trip writes defaulted values out explicitly.
     */
    override fun toJson(writer: JsonWriter, value_: MonthlyCardListModel?) {
        if (value_ == null) {
            // A top-level null is rejected here; wrapping the adapter with nullSafe() writes JSON
            // null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("mark")
        stringAdapter.toJson(writer, value_.mark)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("order_type")
        intAdapter.toJson(writer, value_.orderType)
        writer.name("card_type")
        intAdapter.toJson(writer, value_.cardType)
        writer.name("price")
        floatAdapter.toJson(writer, value_.price)
        writer.name("order_fee")
        floatAdapter.toJson(writer, value_.orderFee)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("receive_premium")
        intAdapter.toJson(writer, value_.receivePremium)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("title_background_color")
        stringAdapter.toJson(writer, value_.titleBackgroundColor)
        writer.name("title_font_color")
        stringAdapter.toJson(writer, value_.titleFontColor)
        writer.name("envelope_color")
        stringAdapter.toJson(writer, value_.envelopeColor)
        writer.name("expired")
        intAdapter.toJson(writer, value_.expired)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("activity_text")
        stringAdapter.toJson(writer, value_.activityText)
        writer.name("daily_receive_paypal")
        intAdapter.toJson(writer, value_.dailyReceivePaypal)
        writer.name("is_activity")
        booleanAdapter.toJson(writer, value_.isActivity)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("current_time")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("daily_receive")
        intAdapter.toJson(writer, value_.dailyReceive)
        writer.name("buy_url")
        stringAdapter.toJson(writer, value_.buyUrl)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.endObject()
    }
}
