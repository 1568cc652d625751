/*
 * Serializes BookBatchModel with Moshi, using an IntArray adapter for book_id and a nullable
 * Boolean adapter for spread_shield. fromJson clears one mask bit for each key it reads. It builds
 * through the direct constructor only when both keys appear; otherwise it uses the defaults
 * constructor, found by reflection once and stored in constructorRef.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class BookBatchModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookBatchModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("book_id",
        "spread_shield")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
        emptySet(), "ids")

    /**
     * The Boolean object type is requested so the adapter can return null for a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shield")

    @Volatile
    private var constructorRef: Constructor<BookBatchModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookBatchModel)"

    override fun fromJson(reader: JsonReader): BookBatchModel {
        var ids: IntArray? = null
        var shield: Boolean? = null
        // Bit 0 is book_id and bit 1 is spread_shield; a set bit makes the constructor substitute
        // the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ids = intArrayAdapter.fromJson(reader)
                    if (ids == null) {
                        throw Util.unexpectedNull("ids", "book_id", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is accepted here; it clears bit 1 and yields the same null that
                    // the default would give.
                    shield = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"book_id":[3,4]} ends with 0xfffffffe, not 0xfffffffc, so the reflective path
        // runs and shield takes its null default. A missing book_id yields an empty array.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BookBatchModel(
                ids = ids!!,
                shield = shield
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BookBatchModel> = this.constructorRef ?:
                    BookBatchModel::class.java.getDeclaredConstructor(IntArray::class.java,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                ids,
                shield,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookBatchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intArrayAdapter.toJson(writer, value_.ids)
        writer.name("spread_shield")
        // shield is written even when it is null; how that null is emitted follows the writer's
        // own settings.
        nullableBooleanAdapter.toJson(writer, value_.shield)
        writer.endObject()
    }
}
