/*
 * Reads and writes BookShelfSyncListModel as a JSON object with keys is_first_push, hidden, mode
 * and list. Delegate adapters are resolved from Moshi once, at construction. fromJson tracks
 * present keys in a mask and picks either the plain constructor or a cached reflected defaults
 * constructor. toJson writes every property back under its JSON name, in one fixed order.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class BookShelfSyncListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookShelfSyncListModel>() {
    /**
     * The position of each name here is the index selectName yields, which the when in fromJson
     * matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_first_push",
            "hidden", "mode", "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isFirstPush")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "hidden")

    /**
     * Entries are declared as BookShelfSyncItem, so whatever adapter this Moshi instance supplies
     * for that type decides how folders and other entries in the list are read and written.
     */
    private val listOfBookShelfSyncModelAdapter: JsonAdapter<List<BookShelfSyncItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BookShelfSyncItem::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef:
            Constructor<BookShelfSyncListModel>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("BookShelfSyncListModel").append(')') }

    override fun fromJson(reader: JsonReader): BookShelfSyncListModel {
        var isFirstPush: Boolean? = false
        var hidden: Int? = 0
        var mode: Int? = 0
        var list: List<BookShelfSyncItem>? = null
        // Starts with every bit set; is_first_push clears bit 0, hidden bit 1, mode bit 2 and list
        // bit 3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        isFirstPush =
                                booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isFirstPush",
                                "is_first_push", reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                1 -> {
                    hidden = intAdapter.fromJson(reader) ?: throw unexpectedNull("hidden",
                            "hidden", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // mode is read with the same Int adapter as hidden, since both are plain Int
                    // properties.
                    mode = intAdapter.fromJson(reader) ?: throw unexpectedNull("mode", "mode",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    list = listOfBookShelfSyncModelAdapter.fromJson(reader) ?: throw
                            unexpectedNull("list", "list", reader)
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
        // Example: {"mode":2} clears only bit 2, giving 0xfffffffb, so the reflected constructor
        // fills isFirstPush, hidden and list with their defaults while mode becomes 2.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            BookShelfSyncListModel(
                isFirstPush = isFirstPush!!,
                hidden = hidden!!,
                mode = mode!!,
                list = list as List<BookShelfSyncItem>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BookShelfSyncListModel> =
                this.constructorRef ?:
                BookShelfSyncListModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType,
                    kotlin.jvm.internal.DefaultConstructorMarker::class.java).also {
                    this.constructorRef = it
                    }
            localConstructor.newInstance(
                isFirstPush,
                hidden,
                mode,
                list,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null model; callers needing JSON null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BookShelfSyncListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("is_first_push")
        booleanAdapter.toJson(writer, value_.isFirstPush)
        writer.name("hidden")
        intAdapter.toJson(writer, value_.hidden)
        writer.name("mode")
        intAdapter.toJson(writer, value_.mode)
        writer.name("list")
        listOfBookShelfSyncModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
