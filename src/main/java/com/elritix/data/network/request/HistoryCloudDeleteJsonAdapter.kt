/*
 * Maps HistoryCloudDelete to a JSON object with one key, book_id, holding a string array. Reading
 * uses a one-bit mask to note whether the key appeared, then picks either the plain constructor or
 * a cached reflective defaults constructor. Writing always emits book_id.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryCloudDeleteJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryCloudDelete>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_id")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> = moshi.adapter(Util.GenericArrayTypeImpl(String::class.java), emptySet(), "del")

    @Volatile
    private var constructorRef: Constructor<HistoryCloudDelete>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HistoryCloudDelete)"

    override fun fromJson(reader: JsonReader): HistoryCloudDelete {
        var bookIds: Array<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // A JSON null is accepted and stored here, since the field is nullable and no
                    // unexpectedNull check applies.
                    bookIds = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // If book_id was read, the mask is -1 with bit 1 cleared, which is -2, and the value
        // passes straight through, null included. If the key was absent, the mask stays -1 and the
        // defaults constructor fills in the declared default.
        return if (mask0 == - 2) HistoryCloudDelete(bookIds) else run { 
            var constructorRef = this.constructorRef
            constructorRef ?: HistoryCloudDelete::class.java.getDeclaredConstructor(Array<String>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        }.newInstance(bookIds, mask0, null) as HistoryCloudDelete
    }

    override fun toJson(writer: JsonWriter, value_: HistoryCloudDelete?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("book_id")
        nullableArrayOfStringAdapter.toJson(writer, value_.bookIds)

        writer.endObject()
    }

}
