/*
 * Reads and writes PrefersItemModel as a JSON object with "tag_value" and "tag_type" strings,
 * using one String adapter for both. fromJson clears one mask bit for each key it sees. Only when
 * both keys were seen does it call the constructor directly. Otherwise it calls the reflective
 * default-argument constructor, so each missing key falls back to an empty string.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrefersItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersItemModel>() {

    /**
     * The order fixes the indices: 0 is "tag_value" and 1 is "tag_type".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag_value", "tag_type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tagValue")

    @Volatile
    private var constructorRef: Constructor<PrefersItemModel>? = null

    override fun fromJson(reader: JsonReader): PrefersItemModel {
        reader.beginObject()
        var constructorMask = -1
        var tagValue: String? = null
        var tagType: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tagValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagValue", "tag_value", reader)
                    // Clearing bit 0 marks tagValue as supplied; the and keeps any bit already
                    // cleared for tagType.
                    constructorMask = constructorMask and 0xfffffffe.toInt()
                }
                1 -> {
                    tagType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagType", "tag_type", reader)
                    // Clearing bit 1 marks tagType as supplied; a JSON null for either key throws
                    // before the mask changes.
                    constructorMask = constructorMask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // Both bits clear gives 0xfffffffc. With only "tag_type" present, the mask is -1 and
        // 0xfffffffd, which is 0xfffffffd, so the else branch runs with tagValue null and the
        // constructor uses "" for it.
        if (constructorMask == 0xfffffffc.toInt()) {
            return PrefersItemModel(tagValue as String, tagType as String)
        } else {
            val localConstructor: Constructor<PrefersItemModel> =
                constructorRef ?: PrefersItemModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor.
            return localConstructor.newInstance(tagValue, tagType, constructorMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PrefersItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag_value")
        // Both keys are written every time, even when a value equals its default "".
        stringAdapter.toJson(writer, value.tagValue)
        writer.name("tag_type")
        stringAdapter.toJson(writer, value.tagType)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(PrefersItemModel)")
        }
    }
}
