/*
 * Reads and writes UserVIPRechargeModel as a flat JSON object with fourteen keys, using one
 * string, one boolean and one int adapter from the supplied Moshi instance for all fields of the
 * matching type. fromJson collects values in local variables and clears a mask bit for each
 * defaulted key it sees. save_money has no default, so its absence is reported only after the
 * whole object has been consumed. A complete object goes through the primary constructor and any
 * other object through the cached defaults constructor, while toJson writes every key in
 * declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserVIPRechargeModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserVIPRechargeModel>() {
    /**
     * A key's index here is both what selectName returns and the mask bit its branch clears, so
     * inserting a key shifts both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "title", "desc",
            "desc2", "first_month_price", "is_first_month", "is_open", "badge_text", "badge_color",
            "price", "currency", "save_money", "effective_days", "origin_price"
        )
    /**
     * This one adapter is reused for every String property, despite the id label.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isFirstMonth"
        )
    /**
     * Reads a JSON number as an Int and fails on fractional values or values outside the Int
     * range; it serves both save_money and effective_days.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "saveMoney"
        )

    /**
     * Set on the first incomplete object and reused afterwards. Volatile publishes it to other
     * threads, and a race on the first lookup only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<UserVIPRechargeModel>? = null

    override fun fromJson(reader: JsonReader): UserVIPRechargeModel? {
        // Bit n stands for option index n. Bit 11 (save_money) is never cleared, because only
        // parameters with defaults consult the mask.
        var mask0 = -1
        var rechargeId: String? = null
        var title: String? = null
        var description: String? = null
        var priceDescription: String? = null
        var firstMonthPrice: String? = null
        var isFirstMonth: Boolean? = false
        var isOpen: Boolean? = false
        var badgeText: String? = null
        var badgeColor: String? = null
        var price: String? = null
        var currency: String? = null
        // Starts null with no fallback, unlike effectiveDays, so a missing save_money can be
        // detected after the loop.
        var saveMoney: Int? = null
        var effectiveDays: Int? = 0
        var originPrice: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws a JsonDataException naming both the property
                    // and the JSON key, instead of using the default.
                    rechargeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )

                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )

                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    priceDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priceDesc", "desc2", reader
                    )

                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    firstMonthPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstMonthPrice", "first_month_price", reader
                    )

                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isFirstMonth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFirstMonth", "is_first_month", reader
                    )

                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isOpen", "is_open", reader
                    )

                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeText", "badge_text", reader
                    )

                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeColor", "badge_color", reader
                    )

                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "price", "price", reader
                    )

                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "currency", reader
                    )

                    mask0 = mask0 and 0x400.inv()
                }
                // Clears no mask bit, since saveMoney has no default for the constructor to apply.
                11 -> {
                    saveMoney = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "saveMoney", "save_money", reader
                    )
                }
                12 -> {
                    effectiveDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "effectiveDays", "effective_days", reader
                    )

                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    originPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "originPrice", "origin_price", reader
                    )

                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -14336 is ~0x37FF: bits 0 to 10, 12 and 13 cleared and bit 11 left set, which means
        // every defaulted key was present. Example: if only id, price and save_money are present,
        // bits 0 and 9 are cleared, giving -514, so the else branch runs and the other eleven
        // properties take their defaults.
        if (mask0 == -14336) {
            // The !! checks cannot fail here, because each cleared bit means its variable was
            // assigned a non-null value.
            return UserVIPRechargeModel(
                id = rechargeId!!,
                title = title!!,
                desc = description!!,
                priceDesc = priceDescription!!,
                firstMonthPrice = firstMonthPrice!!,
                isFirstMonth = isFirstMonth!!,
                isOpen = isOpen!!,
                badgeText = badgeText!!,
                badgeColor = badgeColor!!,
                price = price!!,
                currency = currency!!,
                saveMoney = saveMoney ?: throw Util.missingProperty("saveMoney", "save_money", reader),
                effectiveDays = effectiveDays!!,
                originPrice = originPrice!!
            )
        } else {
            // The parameter types mirror the data class: the fourteen property types in
            // declaration order, then one Int mask, which covers up to 32 parameters, then the
            // marker that distinguishes this synthetic constructor from the primary one.
            val localConstructor: Constructor<UserVIPRechargeModel> = this.constructorRef
                ?: UserVIPRechargeModel::class.java
                    .getDeclaredConstructor(
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.Boolean::class.javaPrimitiveType,
                        kotlin.Boolean::class.javaPrimitiveType,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        kotlin.String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments are positional, so rechargeId and description must stay aligned with id
            // and desc. Parameters whose bit is still set are replaced with their defaults inside
            // the constructor, and a missing save_money throws before the call.
            return localConstructor.newInstance(
                rechargeId,
                title,
                description,
                priceDescription,
                firstMonthPrice,
                isFirstMonth,
                isOpen,
                badgeText,
                badgeColor,
                price,
                currency,
                saveMoney ?: throw Util.missingProperty("saveMoney", "save_money", reader),
                effectiveDays,
                originPrice,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected unless the adapter is wrapped with nullSafe(). Every property is written,
     * even when it equals its default, so the output always has all fourteen keys.
     */
    override fun toJson(writer: JsonWriter, value: UserVIPRechargeModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable " +
                        "values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("desc2")
        stringAdapter.toJson(writer, value.priceDesc)
        writer.name("first_month_price")
        stringAdapter.toJson(writer, value.firstMonthPrice)
        writer.name("is_first_month")
        booleanAdapter.toJson(writer, value.isFirstMonth)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value.isOpen)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("save_money")
        intAdapter.toJson(writer, value.saveMoney)
        writer.name("effective_days")
        intAdapter.toJson(writer, value.effectiveDays)
        writer.name("origin_price")
        stringAdapter.toJson(writer, value.originPrice)
        writer.endObject()
    }

    /**
     * A readable label only; reading and writing do not depend on it.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UserVIPRechargeModel)"
    }
}
