/*
 * Converts PurchaseProductModel to and from JSON with Moshi's streaming reader and writer. Reading
 * walks the object key by key, matches each key to its position in the options table, decodes it
 * with the shared adapter for its value type and clears that position's bit in a mask. After the
 * object closes, the mask decides how the model is built: if all 21 keys appeared, the primary
 * constructor is called directly; otherwise the Kotlin defaults constructor is invoked
 * reflectively so absent keys take their declared defaults. That reflective constructor is looked
 * up once and cached. Writing emits every property under its JSON key, in the same fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to resolve the per-type adapters below during construction; it is
 * not kept as a field.
 */
public class PurchaseProductModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PurchaseProductModel>() {
    /**
     * The index selectName returns for a key is its position in this list, and both the when
     * branches in fromJson and the mask bits rely on that index. A new key must therefore be
     * appended, with its own branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "premium",
            "priceValue", "first", "currency", "type", "badge_text", "badge_color",
            "is_open_vip", "vip_premium", "prize", "coin_num", "premium_num", "is_activity",
            "expiry_time", "current_time", "is_new_user_event", "default_selected",
            "prize_premium", "prize_premium_num")

    /**
     * One String adapter serves all twelve string properties; the trailing name only labels this
     * lookup in Moshi's error reporting.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * Shared by priceValue and prizePremiumNum.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "priceValue")

    /**
     * Shared by the five boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "first")

    /**
     * Shared by expiryTime and currentTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "expiryTime")

    @Volatile
    private var constructorRef: Constructor<PurchaseProductModel>? = null

    /**
     * 42 is the length of the label built here, which is 21 characters for the prefix, 20 for the
     * class name and 1 for the parenthesis, so the builder never grows.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PurchaseProductModel").append(')') }

    /**
     * Expects the reader to be positioned at the start of an object. It skips unknown keys, keeps
     * the last value of a repeated key, and throws when a known key carries JSON null.
     */
    public override fun fromJson(reader: JsonReader): PurchaseProductModel {
        reader.beginObject()
        // Strings start as null, and primitives start at 0 or false. On the reflective path these
        // placeholders are passed for absent keys because the primitive constructor parameters
        // cannot take null, and the mask makes the constructor replace them with the declared
        // defaults.
        var id: String? = null
        var name: String? = null
        var premium: String? = null
        var priceValue: Int? = 0
        var first: Boolean? = false
        var currencyCode: String? = null
        var type: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var isOpenVip: Boolean? = false
        var vipPremium: String? = null
        var prize: String? = null
        var coinNum: String? = null
        var premiumNum: String? = null
        var isActivity: Boolean? = false
        var expiryTime: Long? = 0L
        var currentTime: Long? = 0L
        var isNewUserEvent: Boolean? = false
        var defaultSelected: Boolean? = false
        var prizePremium: String? = null
        var prizePremiumNum: Int? = 0
        // Bit i stands for options index i. Starting at -1 sets all 32 bits, meaning every
        // property is still treated as absent.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value are consumed, so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with JSON null fails here with an exception naming
                    // both the property and the JSON key, instead of falling back to the default.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 marks id as present. Each later branch clears bit n for index
                    // n; for example, index 3 uses 0xFFFFFFF7, which is all ones except bit 3.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    premium = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    priceValue = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceValue", "priceValue", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    first = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("first", "first", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    // The property name and the JSON key differ here, so the error reports
                    // currencyCode alongside currency.
                    currencyCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currencyCode", "currency", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    badgeText = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    badgeColor = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    isOpenVip = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isOpenVip", "is_open_vip", reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    vipPremium = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vipPremium", "vip_premium", reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    prize = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("prize", "prize", reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    // When this key is absent, the default "0" applies, not an empty string.
                    coinNum = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("coinNum", "coin_num", reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    premiumNum = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("premiumNum", "premium_num", reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    isActivity = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActivity", "is_activity", reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    expiryTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    currentTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currentTime", "current_time", reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    isNewUserEvent = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNewUserEvent", "is_new_user_event", reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    defaultSelected = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("defaultSelected", "default_selected", reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    prizePremium = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("prizePremium", "prize_premium", reader)
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    prizePremiumNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("prizePremiumNum", "prize_premium_num", reader)
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }
            }
        }
        // Must follow the loop so the reader ends up after this object's closing brace for the
        // caller.
        reader.endObject()
        // Bits 0 through 20 are all cleared exactly when all 21 keys were seen. That leaves only
        // bits 21 to 31 set, which is 0xFFE00000.
        if (mask0 == 0xFFE00000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PurchaseProductModel(
                id = id as String,
                name = name as String,
                premium = premium as String,
                priceValue = priceValue!!,
                first = first!!,
                currencyCode = currencyCode as String,
                type = type as String,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String,
                isOpenVip = isOpenVip!!,
                vipPremium = vipPremium as String,
                prize = prize as String,
                coinNum = coinNum as String,
                premiumNum = premiumNum as String,
                isActivity = isActivity!!,
                expiryTime = expiryTime!!,
                currentTime = currentTime!!,
                isNewUserEvent = isNewUserEvent!!,
                defaultSelected = defaultSelected!!,
                prizePremium = prizePremium as String,
                prizePremiumNum = prizePremiumNum!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PurchaseProductModel> = this.constructorRef ?:
                    PurchaseProductModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then mask0, whose set bits tell the
            // defaults constructor which arguments to replace. For example, JSON with only id and
            // priceValue clears bits 0 and 3, giving 0xFFFFFFF6. Name then becomes "" and coinNum
            // becomes "0", while id and priceValue keep the parsed values. The constructor was
            // resolved from the 21 property types plus an int mask and the marker type, so any
            // change to the model's parameters must be mirrored in that type list.
            return localConstructor.newInstance(
                id,
                name,
                premium,
                priceValue,
                first,
                currencyCode,
                type,
                badgeText,
                badgeColor,
                isOpenVip,
                vipPremium,
                prize,
                coinNum,
                premiumNum,
                isActivity,
                expiryTime,
                currentTime,
                isNewUserEvent,
                defaultSelected,
                prizePremium,
                prizePremiumNum,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every property, defaults included, so the output always holds all 21 keys in options
     * order.
     */
    public override fun toJson(writer: JsonWriter, value_: PurchaseProductModel?) {
        // A null model is rejected here; wrapping the adapter with nullSafe() lets callers write
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("premium")
        stringAdapter.toJson(writer, value_.premium)
        writer.name("priceValue")
        intAdapter.toJson(writer, value_.priceValue)
        writer.name("first")
        booleanAdapter.toJson(writer, value_.first)
        // The key written here is the one fromJson reads into currencyCode, so the output
        // round-trips.
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("is_open_vip")
        booleanAdapter.toJson(writer, value_.isOpenVip)
        writer.name("vip_premium")
        stringAdapter.toJson(writer, value_.vipPremium)
        writer.name("prize")
        stringAdapter.toJson(writer, value_.prize)
        writer.name("coin_num")
        stringAdapter.toJson(writer, value_.coinNum)
        writer.name("premium_num")
        stringAdapter.toJson(writer, value_.premiumNum)
        writer.name("is_activity")
        booleanAdapter.toJson(writer, value_.isActivity)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("current_time")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("is_new_user_event")
        booleanAdapter.toJson(writer, value_.isNewUserEvent)
        writer.name("default_selected")
        booleanAdapter.toJson(writer, value_.defaultSelected)
        writer.name("prize_premium")
        stringAdapter.toJson(writer, value_.prizePremium)
        writer.name("prize_premium_num")
        intAdapter.toJson(writer, value_.prizePremiumNum)
        // Closes the object and leaves the writer ready for whatever the caller writes next.
        writer.endObject()
    }
}
