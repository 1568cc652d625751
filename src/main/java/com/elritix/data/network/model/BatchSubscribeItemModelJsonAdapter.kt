/*
 * Converts between BatchSubscribeItemModel and JSON objects keyed count, discount and
 * discount_desc. fromJson reads the object once, storing each known value and clearing its bit in
 * a mask. With all three keys present it calls the plain constructor; otherwise it calls a cached
 * reflective constructor that fills defaults from the mask. toJson writes all three keys in order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BatchSubscribeItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatchSubscribeItemModel>() {
    /**
     * selectName returns the index of a name in this list, which picks the branch and mask bit in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "discount", "discount_desc")

    /**
     * Shared by count and discount; the name argument only labels errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "count"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "discountDesc"
    )

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeItemModel>? = null

    override fun fromJson(reader: JsonReader): BatchSubscribeItemModel {
        var count: Int? = 0
        var discount: Int? = 0
        var discountDesc: String? = null
        // All bits start set; count clears 0x1, discount 0x2 and discount_desc 0x4, and a bit left
        // set marks a property that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null value throws, naming the property and key; a repeated key overwrites.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discount",
                        "discount",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    discountDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "discountDesc",
                        "discount_desc",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly.
        return if (mask0 == -8) {
            // -8 means all three low bits were cleared, so every cast here holds.
            BatchSubscribeItemModel(
                count = count as Int,
                discount = discount as Int,
                discountDesc = discountDesc as String,
            )
        } else {
            // Example: if only discount arrives, mask0 is -1 & ~0x2 = -3; bits 0x1 and 0x4 stay
            // set, so count and discountDesc take their defaults rather than the placeholder 0 and
            // null.
            val localConstructor: Constructor<BatchSubscribeItemModel> =
                constructorRef ?: BatchSubscribeItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                count,
                discount,
                discountDesc,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscribeItemModel?): Unit {
        // Null is rejected; wrap the adapter in nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("discount_desc")
        stringAdapter.toJson(writer, value.discountDesc)
        writer.endObject()

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BatchSubscribeItemModel)"
    }
}
