/*
 * Maps BalanceModel to and from a JSON object of seven integer keys, all read and written through
 * one Int adapter. fromJson records each key it sees by clearing a bit in a mask. If all seven
 * keys were present, it builds the model with a plain constructor call. Otherwise it uses a cached
 * reflective constructor that takes the mask and lets the zero defaults stand for absent keys.
 * toJson writes all seven keys in a fixed order and throws on a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@OptIn(ExperimentalStdlibApi::class)
class BalanceModelJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceModel>() {
    /**
     * The position in this list is the index selectName returns and decides the bit cleared, so
     * coin is index 0 clearing 1, and cash_remain is index 6 clearing 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin", "premium",
            "dedicated_premium", "gold_total", "gold_remain", "cash_total", "cash_remain")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coin")

    @Volatile
    private var constructorRef: Constructor<BalanceModel>? = null

    override fun fromJson(reader: JsonReader): BalanceModel {
        // Locals start at 0 rather than null, so the reflective path passes a real Int even for
        // absent keys; the mask, not these values, decides which ones the constructor replaces
        // with defaults.
        var coin: Int? = 0
        var premium: Int? = 0
        var dedicatedPremium: Int? = 0
        var goldTotal: Int? = 0
        var goldRemain: Int? = 0
        var cashTotal: Int? = 0
        var cashRemain: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws instead of falling back to 0; only a missing
                    // key leads to the default.
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium",
                            "premium", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dedicatedPremium", "dedicated_premium",
                            reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    goldTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goldTotal",
                            "gold_total", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    goldRemain = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("goldRemain", "gold_remain", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    cashTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cashTotal",
                            "cash_total", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    cashRemain = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cashRemain", "cash_remain", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 has exactly bits 0 to 6 cleared. Example: {"coin":5} leaves mask0 at -2, so the
        // else branch runs and the six fields with unset bits take their defaults.
        return if (mask0 == -128) {
            BalanceModel(
                coin = coin!!,
                premium = premium!!,
                dedicatedPremium = dedicatedPremium!!,
                goldTotal = goldTotal!!,
                goldRemain = goldRemain!!,
                cashTotal = cashTotal!!,
                cashRemain = cashRemain!!
            )
        } else {
            // The lookup asks for eight int parameters, the seven fields plus the mask, followed
            // by the marker type; newInstance below passes null for the marker.
            val localConstructor = constructorRef ?:
                    BalanceModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                         constructorRef = it }
            localConstructor.newInstance(
                coin,
                premium,
                dedicatedPremium,
                goldTotal,
                goldRemain,
                cashTotal,
                cashRemain,
                mask0,
                null
            )
        }
    }

    /**
     * Every field is written, defaults included, so zero values appear explicitly in the output
     * rather than being omitted.
     */
    override fun toJson(writer: JsonWriter, value: BalanceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("gold_total")
        intAdapter.toJson(writer, value.goldTotal)
        writer.name("gold_remain")
        intAdapter.toJson(writer, value.goldRemain)
        writer.name("cash_total")
        intAdapter.toJson(writer, value.cashTotal)
        writer.name("cash_remain")
        intAdapter.toJson(writer, value.cashRemain)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("BalanceModel").append(')') }
}
