/*
 * Reads and writes AdsConfigModel as a JSON object with update_time and ads. Each list item is
 * parsed by the adapter Moshi supplies for AdConfigItemModel. fromJson clears one mask bit per key
 * read. If both keys appeared it builds the model directly, and if either is missing it uses
 * Kotlin's default-arguments constructor, found by reflection and kept in constructorRef. Unknown
 * keys are skipped, and a JSON null for either key throws.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AdsConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("update_time", "ads")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "updateTime")
    /**
     * Element parsing goes to whatever adapter this Moshi instance resolves for AdConfigItemModel.
     */
    private val listAdapter: JsonAdapter<List<AdConfigItemModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, AdConfigItemModel::class.java), emptySet(), "ads")

    @Volatile
    private var constructorRef: Constructor<AdsConfigModel>? = null
    override fun fromJson(reader: JsonReader): AdsConfigModel? {
        var result0 = 0L
        // Stays null until ads is read. The null only reaches the constructor while bit 1 of mask
        // is still set, and then the default list replaces it.
        var result1: List<AdConfigItemModel>? = null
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
                    result1 = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ads", "ads", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both key bits are cleared here. The cast holds because bit 1 is only cleared after a
        // non-null list is read.
        if (mask == 0xfffffffc.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            return AdsConfigModel(result0, result1 as List<AdConfigItemModel>)
        } else {
            val localConstructor: Constructor<AdsConfigModel> = this.constructorRef ?:
                AdsConfigModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"ads":[]} clears only bit 1, leaving mask at 0xfffffffd. updateTime
            // therefore falls back to its default of 0, and the empty list is kept.
            val instance = localConstructor.newInstance(result0, result1, mask, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: AdsConfigModel?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("update_time")
        longAdapter.toJson(writer, value.updateTime)
        writer.name("ads")
        listAdapter.toJson(writer, value.ads)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdsConfigModel)"
}
