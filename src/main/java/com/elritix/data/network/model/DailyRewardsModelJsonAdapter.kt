/*
 * Reads and writes DailyRewardsModel as a JSON object with keys "reward" and "premium_name", using
 * one string adapter for both. Unknown keys are skipped, and a repeated key keeps its last value.
 * Each key that is read clears its own bit in a mask. The mask then picks between the plain
 * constructor and the reflective default-argument constructor, which is cached in a volatile
 * field.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyRewardsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyRewardsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reward", "premium_name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "reward")
    @Volatile
    private var constructorRef: Constructor<DailyRewardsModel>? = null

    override fun fromJson(reader: JsonReader): DailyRewardsModel {
        var reward: String? = null
        var premiumName: String? = null
        // Bit 0 tracks reward and bit 1 tracks premiumName; a set bit means that value is absent
        // and its default should be used.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reward = this.stringAdapter.fromJson(reader)
                    if (reward == null) {
                        throw Util.unexpectedNull("reward", "reward", reader)
                    }
                    mask = mask and -2
                }
                1 -> {
                    premiumName = this.stringAdapter.fromJson(reader)
                    if (premiumName == null) {
                        throw Util.unexpectedNull("premiumName", "premium_name", reader)
                    }
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        // -4 means both bits are clear. Example: with only reward present, -1 and -2 gives -2, so
        // this check fails and the defaults constructor fills premiumName with an empty string.
        if (mask == -4) {
            return DailyRewardsModel(reward = reward as String,
                    premiumName = premiumName as String)
        }
        // Concurrent first calls may each do the lookup, but each stores an equivalent
        // constructor, so whichever result is kept will serve.
        val localConstructorRef: Constructor<DailyRewardsModel> = this.constructorRef
                ?: DailyRewardsModel::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also {
            this.constructorRef = it
        }
        // The trailing null fills the marker parameter, which only sets this constructor's
        // signature apart from the plain one.
        val result: DailyRewardsModel = localConstructorRef.newInstance(reward, premiumName, mask,
                null)
        return result
    }

    override fun toJson(writer: JsonWriter, value: DailyRewardsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        this.stringAdapter.toJson(writer, value.reward)
        writer.name("premium_name")
        this.stringAdapter.toJson(writer, value.premiumName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DailyRewardsModel)"
    }
}
