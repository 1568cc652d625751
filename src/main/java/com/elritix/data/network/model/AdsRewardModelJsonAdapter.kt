/*
 * Maps AdsRewardModel to and from a JSON object holding one integer, reward. fromJson skips
 * unknown keys, throws on an explicit null, and uses mask to tell whether reward appeared. If it
 * did, the primary constructor is called. Otherwise Kotlin's default-arguments constructor is
 * called, cached in constructorRef after the first reflective lookup. toJson always writes the
 * reward key for a non-null value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AdsRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsRewardModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reward")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "reward")

    @Volatile
    private var constructorRef: Constructor<AdsRewardModel>? = null
    override fun fromJson(reader: JsonReader): AdsRewardModel? {
        var result0 = 0
        // Reading reward turns -1 into 0xfffffffe. An object without reward, such as {}, leaves
        // mask at -1, and its set bit 0 makes the constructor use the default reward of 0.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reward", "reward", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffe.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            return AdsRewardModel(result0)
        } else {
            val localConstructor: Constructor<AdsRewardModel> = this.constructorRef ?:
                AdsRewardModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which only serves to pick out this
            // constructor overload.
            val instance = localConstructor.newInstance(result0, mask, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: AdsRewardModel?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("reward")
        intAdapter.toJson(writer, value.reward)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdsRewardModel)"
}
