/*
 * Converts BookShelfSyncFolderModel to and from JSON under the keys tid, order, top and items,
 * with one delegate adapter per field type taken from the Moshi instance when the adapter is
 * built. Reading notes which keys arrived in a bit mask. If all four arrived, it calls the public
 * constructor; otherwise it calls a reflected defaults constructor, cached for later reads, that
 * fills in the missing values. Writing always emits all four keys in that fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class BookShelfSyncFolderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookShelfSyncFolderModel>() {
    /**
     * selectName returns indices 0 to 3 in this key order, so the when branches in fromJson must
     * stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "order",
            "top", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tid")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "order")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "top")

    private val mutableListOfBookShelfSyncBookModelAdapter:
            JsonAdapter<MutableList<BookShelfSyncBookModel>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            BookShelfSyncBookModel::class.java), emptySet(), "items")

    /**
     * Filled lazily on the first read that lacks a key; two threads may both look it up, and
     * whichever Constructor is stored is equivalent.
     */
    @Volatile
    private var constructorRef:
            Constructor<BookShelfSyncFolderModel>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("BookShelfSyncFolderModel").append(')')
        }

    override fun fromJson(reader: JsonReader): BookShelfSyncFolderModel {
        var tid: String? = null
        var order: Float? = 0f
        var top: Int? = 0
        var items: MutableList<BookShelfSyncBookModel>? = null
        // All bits start set, and each key read clears its own bit: tid bit 0, order bit 1, top
        // bit 2, items bit 3. A bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any of the four keys is rejected with a
                    // JsonDataException naming the property, key and reader path, not replaced by
                    // the default; a repeated key simply overwrites the earlier value.
                    tid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tid",
                            "tid", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    order = floatAdapter.fromJson(reader) ?: throw unexpectedNull("order",
                            "order", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    top = intAdapter.fromJson(reader) ?: throw unexpectedNull("top", "top",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    items = mutableListOfBookShelfSyncBookModelAdapter.fromJson(reader) ?:
                            throw unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"tid":"a","items":[]} leaves mask0 at 0xfffffff6, so order and top take their
        // defaults through the reflected path; mask0 equals 0xfffffff0 only when all four keys
        // were read.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            BookShelfSyncFolderModel(
                tid = tid as String,
                order = order!!,
                top = top!!,
                items = items as MutableList<BookShelfSyncBookModel>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BookShelfSyncFolderModel> =
                this.constructorRef ?:
                BookShelfSyncFolderModel::class.java.getDeclaredConstructor(String::class.java,
                    Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    MutableList::class.java, Int::class.javaPrimitiveType,
                    kotlin.jvm.internal.DefaultConstructorMarker::class.java).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                tid,
                order,
                top,
                items,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is refused with an exception instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BookShelfSyncFolderModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value_.tid)
        writer.name("order")
        floatAdapter.toJson(writer, value_.order)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("items")
        mutableListOfBookShelfSyncBookModelAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
