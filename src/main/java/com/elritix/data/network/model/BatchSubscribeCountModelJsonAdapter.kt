/*
 * Converts JSON with "data" and "total" keys into BatchSubscribeCountModel and back. fromJson
 * reads the keys, rejects JSON nulls, and clears one mask bit per key it reads. If both keys were
 * read, it calls the constructor directly. If not, it calls the cached default-argument
 * constructor, so missing keys get the class defaults. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatchSubscribeCountModelJsonAdapter(moshi: Moshi) : JsonAdapter<BatchSubscribeCountModel>() {
    /**
     * Index 0 ("data") maps to bit 0x1 and index 1 ("total") maps to bit 0x2.
     */
    private val options = JsonReader.Options.of("data", "total")

    /**
     * Types.newParameterizedType builds List<BatchSubscribeItemModel>, so Moshi supplies a list
     * adapter that decodes each element with the item adapter.
     */
    private val listOfBatchSubscribeItemModelAdapter: JsonAdapter<List<BatchSubscribeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BatchSubscribeItemModel::class.java),
            setOf(), "data"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, setOf(), "total")

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeCountModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BatchSubscribeCountModel)"

    override fun fromJson(reader: JsonReader): BatchSubscribeCountModel {
        var data: List<BatchSubscribeItemModel>? = null
        // Uses 0 rather than null because it may be passed to a primitive int constructor
        // parameter.
        var total: Int? = 0
        // A bit is cleared for each property read; bits still set fall back to the constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfBatchSubscribeItemModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("data_", "data", reader)
                    // Clears bit 0, which marks data as supplied.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 clear, meaning both keys were present. With only "data", mask0 is -2
        // and total gets its default of 0.
        if (mask0 == -4) {
            return BatchSubscribeCountModel(
                    data = data as List<BatchSubscribeItemModel>,
                    total = total as Int
            )
        } else {
            // The parameters are the list, the total, the int mask and the marker type. This is
            // looked up once and reused.
            val localConstructor: Constructor<BatchSubscribeCountModel> = this.constructorRef
                    ?: BatchSubscribeCountModel::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits select the defaults, so a null data is replaced by the empty list.
            return localConstructor.newInstance(data, total, mask0, null)
        }
    }

    /**
     * Non-null only. Null values require nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BatchSubscribeCountModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfBatchSubscribeItemModelAdapter.toJson(writer, value_.data)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
