/*
 * Converts between JSON and shelf-sync entries: reading always builds a BookShelfSyncFolderModel,
 * while writing handles both book and folder entries. fromJson walks the object once, filling
 * locals and a bitmask of the keys seen. It then calls the folder model's synthetic
 * default-argument constructor, looked up reflectively and cached in a volatile field. toJson
 * branches on the runtime type and writes a different key set for each kind, reusing the same
 * primitive adapters and the list adapter for nested books.
 */
package com.elritix.data.network.adapter

import bookshelf.BookShelfSyncItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import java.lang.reflect.Constructor
import java.util.Objects

class RequestBookShelfListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfSyncItem>() {

    /**
     * Indices 0–4 select the when branches and mask bits 0x1–0x10 in fromJson, so this order must
     * not change independently of them.
     */
    private val options =
        JsonReader.Options.of("tid", "order", "order_file", "top", "items")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tid")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "order")

    /**
     * Serves order_file and top on reads, and tid and top when writing a book.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "orderFile")

    private val mutableListOfBookShelfSyncBookModelAdapter =
        moshi.adapter<MutableList<BookShelfSyncBookModel>>(
            Types.newParameterizedType(
                MutableList::class.java,
                BookShelfSyncBookModel::class.java
            ), emptySet(), "items"
        )

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncFolderModel>? = null

    /**
     * An object without items still becomes a folder, with bit 0x10 left set so the constructor's
     * default list applies; a JSON null for any known key raises JsonDataException.
     */
    override fun fromJson(reader: JsonReader): BookShelfSyncItem {
        var tid: String? = null
        var order = 0f
        // order_file is decoded with the Int adapter and stored as an Int, unlike order, which is
        // a Float.
        var orderFile = 0
        var top = 0
        var items: MutableList<BookShelfSyncBookModel>? = null
        // Example: {"tid":"x","items":[]} clears 0x1 and 0x10, leaving the bits for order,
        // order_file and top set so those three take defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tid = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tid", "tid", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    order = floatAdapter.fromJson(reader)
                        ?: throw unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    orderFile = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("orderFile", "order_file", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    top = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    items = mutableListOfBookShelfSyncBookModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<BookShelfSyncFolderModel> =
            this.constructorRef ?: BookShelfSyncFolderModel::class.java.getDeclaredConstructor(
                String::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker slot; absent fields are passed as placeholders and
        // defaulted through mask0.
        return localConstructor.newInstance(
            tid,
            order,
            orderFile,
            top,
            items,
            mask0,
            null
        )
    }

    /**
     * Throws NullPointerException on null; otherwise it emits one object whose keys depend on the
     * subtype.
     */
    override fun toJson(writer: JsonWriter, value: BookShelfSyncItem?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        when (value) {
            is BookShelfSyncBookModel -> {
                // Book entries carry tid, order, order_file and top, with no items key.
                writer.beginObject()
                writer.name("tid")
                intAdapter.toJson(writer, value.tid)
                writer.name("order")
                floatAdapter.toJson(writer, value.order)
                writer.name("order_file")
                floatAdapter.toJson(writer, value.orderFile)
                writer.name("top")
                intAdapter.toJson(writer, value.top)
                writer.endObject()
            }
            else -> {
                // Any value that is not a book is cast to the folder model, and any other subtype
                // fails here with ClassCastException. Folders write tid, order, top and items, but
                // no order_file.
                val model = value as BookShelfSyncFolderModel
                writer.beginObject()
                writer.name("tid")
                stringAdapter.toJson(writer, model.tid)
                writer.name("order")
                floatAdapter.toJson(writer, model.order)
                writer.name("top")
                intAdapter.toJson(writer, model.top)
                writer.name("items")
                mutableListOfBookShelfSyncBookModelAdapter.toJson(writer, model.items)
                writer.endObject()
            }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookShelfSyncFolderModel)"
}
