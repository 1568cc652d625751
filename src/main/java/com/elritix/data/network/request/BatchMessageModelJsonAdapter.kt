/*
 * Converts BatchMessageModel to and from a JSON object that holds only message_ids, using Moshi's
 * IntArray adapter. fromJson skips other keys and rejects an explicit null array. It then uses a
 * one-bit mask to choose between the plain constructor and the defaults constructor, which it
 * finds by reflection and caches in constructorRef.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class BatchMessageModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BatchMessageModel>() {
    /**
     * With a single option, selectName gives 0 for message_ids and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message_ids")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
        emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<BatchMessageModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BatchMessageModel)"

    override fun fromJson(reader: JsonReader): BatchMessageModel {
        var sections: IntArray? = null
        // Bit 0 tracks message_ids, and all bits start set, so an absent key means use the
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sections = intArrayAdapter.fromJson(reader)
                    if (sections == null) {
                        throw Util.unexpectedNull("sections",
                            "message_ids", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} keeps the mask at -1, so the reflective path passes a null sections with bit
        // 0 set and the property becomes an empty array. Any message_ids array gives 0xfffffffe
        // and the direct call.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BatchMessageModel(
                sections = sections!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BatchMessageModel> = this.constructorRef ?:
                    BatchMessageModel::class.java.getDeclaredConstructor(IntArray::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask and null follow the array, matching the IntArray, int and marker signature
            // looked up above.
            localConstructor.newInstance(
                sections,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BatchMessageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_ids")
        intArrayAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }
}
