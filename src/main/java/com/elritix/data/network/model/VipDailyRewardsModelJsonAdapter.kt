/*
 * Converts VipDailyRewardsModel to and from a JSON object with the keys reward, premium_name,
 * has_received and desc. fromJson reads each known key through a string or boolean adapter and
 * records the keys it saw in a bit mask. It then builds the model with the plain constructor, or
 * with a cached reflective constructor that fills defaults for missing keys. toJson always writes
 * all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VipDailyRewardsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VipDailyRewardsModel>() {

    /**
     * Synthetic defaults constructor, found on the first call that misses a key and reused
     * afterwards. It is volatile so a value stored by one thread is seen by others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VipDailyRewardsModel>? = null

    /**
     * The key order here fixes the indexes that selectName returns: 0 reward, 1 premium_name, 2
     * has_received, 3 desc.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reward", "premium_name",
        "has_received", "desc")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "reward")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasReceived")

    override fun fromJson(reader: JsonReader): VipDailyRewardsModel {
        // Starts as false rather than null because it goes to a primitive boolean parameter of the
        // reflective constructor, and a null argument there would fail even though the default is
        // used.
        var hasReceived: Boolean? = false
        reader.beginObject()
        // Each property read clears its bit; properties left set take their default values.
        var mask = -1
        var reward: String? = null
        var premiumName: String? = null
        var desc: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known key throws instead of falling back to the default.
                    reward = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("reward", "reward", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    premiumName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("premiumName", "premium_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    hasReceived = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasReceived", "has_received", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so all four keys were read. If only reward
        // arrived, the mask is -2 and the else branch runs.
        if (mask == -16) {
            return VipDailyRewardsModel(
                reward = reward as String,
                premiumName = premiumName as String,
                hasReceived = hasReceived!!,
                desc = desc as String
            )
        } else {
            // The synthetic constructor takes the four values, the mask and a marker. Each bit
            // still set makes it use that parameter's default, so null strings passed for missing
            // keys are ignored.
            val localConstructor: Constructor<VipDailyRewardsModel> = this.constructorRef
                ?: VipDailyRewardsModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                reward,
                premiumName,
                hasReceived,
                desc,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VipDailyRewardsModel?) {
        if (value == null) {
            // Null is rejected; a caller that needs nulls must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        stringAdapter.toJson(writer, value.reward)
        writer.name("premium_name")
        stringAdapter.toJson(writer, value.premiumName)
        writer.name("has_received")
        booleanAdapter.toJson(writer, value.hasReceived)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VipDailyRewardsModel)"
}
