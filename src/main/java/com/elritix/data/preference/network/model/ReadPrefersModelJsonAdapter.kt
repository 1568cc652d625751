/*
 * Serialises ReadPrefersModel as an object with one "class_ids" array of ints, read and written by
 * Moshi's IntArray adapter. When the key is missing, fromJson goes through the reflective
 * default-argument constructor, so classIds becomes the empty array declared as its default. When
 * the key is present, fromJson calls the constructor directly.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadPrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReadPrefersModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("class_ids")

    private val intArrayAdapter: JsonAdapter<IntArray> =
        moshi.adapter(IntArray::class.java, emptySet(), "classIds")

    @Volatile
    private var constructorRef: Constructor<ReadPrefersModel>? = null

    override fun fromJson(reader: JsonReader): ReadPrefersModel {
        reader.beginObject()
        var constructorMask = -1
        var classIds: IntArray? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null at "class_ids" throws here instead of using the default.
                    classIds = intArrayAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("classIds", "class_ids", reader)
                    // The mask is assigned rather than and-ed; with a single parameter only bit 0
                    // matters, so -1 becomes 0xfffffffe.
                    constructorMask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        if (constructorMask == 0xfffffffe.toInt()) {
            return ReadPrefersModel(classIds as IntArray)
        } else {
            // For example, with {"other":1} the unknown key is skipped, the mask stays -1, and
            // classIds is passed as null and replaced by intArrayOf(). The constructor found is
            // kept in constructorRef for later calls.
            val localConstructor: Constructor<ReadPrefersModel> =
                constructorRef ?: ReadPrefersModel::class.java.getDeclaredConstructor(
                    IntArray::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(classIds, constructorMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadPrefersModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("class_ids")
        // The array is written even when empty, so the output always has "class_ids".
        intArrayAdapter.toJson(writer, value.classIds)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(ReadPrefersModel)")
        }
    }
}
