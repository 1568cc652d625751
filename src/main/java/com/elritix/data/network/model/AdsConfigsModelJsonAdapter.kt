/*
 * Reads and writes AdsConfigsModel as a JSON object with update_time and list. The list member is
 * itself a JSON object whose member names become String keys and whose values are parsed as
 * AdConfigModel. fromJson skips unknown keys and throws on an explicit null. It clears one mask
 * bit per key read, then calls the primary constructor if both keys appeared. Otherwise it calls
 * Kotlin's default-arguments constructor, which is cached in constructorRef after the first
 * reflective lookup.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AdsConfigsModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("update_time", "list")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "updateTime")
    /**
     * Map values are parsed by the adapter Moshi resolves for AdConfigModel, and the JSON member
     * names become the String keys.
     */
    private val mapAdapter: JsonAdapter<MutableMap<String, AdConfigModel>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, AdConfigModel::class.java), emptySet(), "ads")

    @Volatile
    private var constructorRef: Constructor<AdsConfigsModel>? = null
    override fun fromJson(reader: JsonReader): AdsConfigsModel? {
        var result0 = 0L
        // Stays null until list is read. A null here only reaches the constructor while bit 1 of
        // mask is still set, so the default map replaces it.
        var result1: MutableMap<String, AdConfigModel>? = null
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
                        ?: throw Util.unexpectedNull("updateTime", "update_time", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = mapAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ads", "list", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both key bits are cleared here. The cast holds because bit 1 is only cleared after a
        // non-null map is read.
        if (mask == 0xfffffffc.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            return AdsConfigsModel(result0, result1 as MutableMap<String, AdConfigModel>)
        } else {
            val localConstructor: Constructor<AdsConfigsModel> = this.constructorRef ?:
                AdsConfigsModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"update_time":5} clears only bit 0, leaving mask at 0xfffffffd. ads
            // becomes the default empty map and updateTime is 5.
            val instance = localConstructor.newInstance(result0, result1, mask, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: AdsConfigsModel?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("update_time")
        longAdapter.toJson(writer, value.updateTime)
        writer.name("list")
        // The map is written under the JSON name list, the same name fromJson reads, so the output
        // reads back into the same fields.
        mapAdapter.toJson(writer, value.ads)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdsConfigsModel)"
}
