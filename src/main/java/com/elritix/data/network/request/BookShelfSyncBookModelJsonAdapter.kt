/*
 * Converts BookShelfSyncBookModel to and from JSON, reading tid and top through an Int adapter and
 * order and order_file through a Float adapter. fromJson clears one mask bit for each key it
 * reads. It calls the constructor directly when all four keys came in, or else invokes Kotlin's
 * defaults constructor, found by reflection and cached in constructorRef. toJson always writes all
 * four keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class BookShelfSyncBookModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookShelfSyncBookModel>() {
    /**
     * The name positions give selectName results 0 to 3, which must match the when branches and
     * mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tid", "order",
        "order_file", "top")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "tid")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncBookModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookShelfSyncBookModel)"

    override fun fromJson(reader: JsonReader): BookShelfSyncBookModel {
        // These locals start at 0 rather than null because the reflective constructor takes
        // primitive int and float parameters, and newInstance cannot unbox a null argument. The
        // mask still makes absent fields use their defaults.
        var tid: Int? = 0
        var order: Float? = 0f
        var orderFile: Float? = 0f
        var top: Int? = 0
        // Bits 0 to 3 stand for tid, order, order_file and top, in that order.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tid = intAdapter.fromJson(reader)
                    // A JSON null for any of the four numeric keys throws instead of falling back
                    // to zero.
                    if (tid == null) {
                        throw Util.unexpectedNull("tid", "tid", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    order = floatAdapter.fromJson(reader)
                    if (order == null) {
                        throw Util.unexpectedNull("order", "order", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    orderFile = floatAdapter.fromJson(reader)
                    if (orderFile == null) {
                        throw Util.unexpectedNull("orderFile",
                            "order_file", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    top = intAdapter.fromJson(reader)
                    if (top == null) {
                        throw Util.unexpectedNull("top", "top", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"tid":7,"order":2.5} clears bits 0 and 1 to give 0xfffffffc, not 0xfffffff0,
        // so orderFile and top fall back to 0 through the reflective path.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BookShelfSyncBookModel(
                tid = tid!!,
                order = order!!,
                orderFile = orderFile!!,
                top = top!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BookShelfSyncBookModel> = this.constructorRef ?:
                    BookShelfSyncBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Kotlin's defaults constructor replaces every argument whose mask bit is set, so the
            // zero placeholders for unread keys are discarded.
            localConstructor.newInstance(
                tid,
                order,
                orderFile,
                top,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookShelfSyncBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        intAdapter.toJson(writer, value_.tid)
        writer.name("order")
        floatAdapter.toJson(writer, value_.order)
        writer.name("order_file")
        floatAdapter.toJson(writer, value_.orderFile)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.endObject()
    }
}
