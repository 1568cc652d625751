/*
 * Converts AdSwitchModel to and from a JSON object with the keys before_time, today_time,
 * real_switch and today_switch. fromJson walks the object once and stores each known value in a
 * local. It also clears one bit of mask for each key it reads. After the object ends, mask decides
 * what builds the result: the primary constructor, or Kotlin's default-arguments constructor,
 * which is found by reflection and cached in constructorRef. toJson writes all four keys in a
 * fixed order. An explicit JSON null for any key throws, as does a null value passed to toJson.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AdSwitchModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdSwitchModel>() {
    /**
     * selectName returns the position of the matched name in this list, so the order of these
     * strings must match the branch numbers 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("before_time", "today_time", "real_switch", "today_switch")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "beforeTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "realSwitch")

    /**
     * Set the first time an object lacks a key. It is volatile so other threads see the stored
     * constructor, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdSwitchModel>? = null
    override fun fromJson(reader: JsonReader): AdSwitchModel? {
        var result0 = 0L
        var result1 = 0L
        var result2 = false
        var result3 = false
        // All 32 bits start set, and each key read clears its own bit. A bit that is still set
        // marks a parameter whose Kotlin default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("beforeTime", "before_time", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("todayTime", "today_time", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    result2 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("realSwitch", "real_switch", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    result3 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("todaySwitch", "today_switch", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffff0.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            return AdSwitchModel(result0, result1, result2, result3)
        } else {
            // Example: an object with only before_time and real_switch leaves mask at 0xfffffffa.
            // Bits 1 and 3 are still set, so the constructor uses the defaults for todayTime and
            // todaySwitch, and result1 and result3 stay placeholders.
            val localConstructor: Constructor<AdSwitchModel> = this.constructorRef ?:
                AdSwitchModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            val instance = localConstructor.newInstance(result0, result1, result2, result3, mask, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: AdSwitchModel?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("before_time")
        longAdapter.toJson(writer, value.beforeTime)
        writer.name("today_time")
        longAdapter.toJson(writer, value.todayTime)
        writer.name("real_switch")
        booleanAdapter.toJson(writer, value.realSwitch)
        writer.name("today_switch")
        booleanAdapter.toJson(writer, value.todaySwitch)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdSwitchModel)"
}
