/*
 * Maps SectionsModel to a JSON object whose "section_ids" array fills the sections property.
 * fromJson reads the array with an IntArray adapter and clears bit 0 of a mask when it finds the
 * key. Without the key, the cached reflective default-argument constructor supplies an empty
 * array. toJson always writes "section_ids" from sections.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionsModelJsonAdapter(moshi: Moshi) : JsonAdapter<SectionsModel>() {

    private val options = JsonReader.Options.of("section_ids")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<SectionsModel>? = null

    override fun fromJson(reader: JsonReader): SectionsModel {
        reader.beginObject()
        var constructorMask = -1
        var sections: IntArray? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws, naming both the property and the JSON key, rather
                    // than using the default.
                    sections = intArrayAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sections", "section_ids", reader)
                    constructorMask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // This holds only if "section_ids" was read; e.g. {"section_ids":[3]} returns a
        // SectionsModel holding [3] through the direct call.
        if (constructorMask == 0xfffffffe.toInt()) {
            return SectionsModel(sections as IntArray)
        } else {
            // The volatile field lets the reflective lookup be reused by later calls once it has
            // been done.
            val localConstructor: Constructor<SectionsModel> =
                constructorRef ?: SectionsModel::class.java.getDeclaredConstructor(
                    IntArray::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(sections, constructorMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SectionsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section_ids")
        // An empty array is written as [] and not omitted.
        intArrayAdapter.toJson(writer, value.sections)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(SectionsModel)")
        }
    }
}
