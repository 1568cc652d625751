/*
 * Maps WelfareReceiveModel to a JSON object whose array is stored under id, delegating the int
 * array to a Moshi adapter. fromJson ignores unknown keys and accepts a null array. Whether id was
 * present decides between the plain constructor and a cached reflected defaults constructor.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class WelfareReceiveModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WelfareReceiveModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
        moshi.adapter(IntArray::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<WelfareReceiveModel>? = null

    override fun fromJson(reader: JsonReader): WelfareReceiveModel {
        var ids: IntArray? = null
        // Bit 0 is cleared once id is read; if id never appears the mask stays -1, and the
        // constructor applies the default null for ids.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ids = nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == 0x1.inv()) {
            return WelfareReceiveModel(
                ids = ids,
            )
        } else {
            // Only reached when id is missing; the @Volatile field shares the looked-up
            // constructor across threads, and a race just repeats the lookup.
            val constructorRef =
                this.constructorRef
                    ?: WelfareReceiveModel::class.java.getDeclaredConstructor(
                        kotlin.IntArray::class.java,
                        Int::class.javaPrimitiveType,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java,
                    ).also { this.constructorRef = it }
            return constructorRef.newInstance(
                ids, mask,
                null,
            )
        }
    }

    /**
     * The id key is written even when ids is null, and the null is passed on to the array adapter.
     */
    override fun toJson(writer: JsonWriter, value_: WelfareReceiveModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntArrayAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WelfareReceiveModel").append(')')
    }
}
