/*
 * Converts between BookDetailTodayBookModel and a JSON object whose "list" is an array of
 * BookListModel objects and whose "pos_id" is an integer mapped to posId. fromJson clears one mask
 * bit per key it reads. When both keys were read it calls the constructor directly; otherwise it
 * invokes the synthetic defaults constructor, found once by reflection and cached in
 * constructorRef, so absent keys take their declared defaults. toJson writes "list" then "pos_id".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [BookDetailTodayBookModel].
 */
internal class BookDetailTodayBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetailTodayBookModel>() {

    @Volatile
    private var constructorRef: Constructor<BookDetailTodayBookModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("list", "pos_id")
    /**
     * Each element of "list" is read through whatever adapter Moshi resolves for BookListModel.
     */
    private val listOfBookListModelAdapter: JsonAdapter<List<BookListModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookListModel::class.java),
            setOf(), "list")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "posId")

    override fun toString(): String = "GeneratedJsonAdapter(BookDetailTodayBookModel)"

    override fun fromJson(reader: JsonReader): BookDetailTodayBookModel {
        var list: List<BookListModel>? = null
        // Starts at 0 because an Int local cannot hold null. When "pos_id" is absent this value is
        // still passed, but it is ignored because bit 1 stays set.
        var posId: Int = 0
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfBookListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                        "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null for "pos_id" throws rather than falling back to the default; a
                    // repeated key keeps its last value.
                    posId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posId", "pos_id",
                        reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"pos_id":3} clears only bit 1, leaving 0xFFFFFFFE. The synthetic constructor
        // then receives list = null with bit 0 set, substitutes the default list and keeps posId =
        // 3.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            BookDetailTodayBookModel(
                list = list as List<BookListModel>,
                posId = posId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BookDetailTodayBookModel> =
                this.constructorRef ?:
                    BookDetailTodayBookModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                list,
                posId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookDetailTodayBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookListModelAdapter.toJson(writer, value.list)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.endObject()
    }
}
