/*
 * Maps HistoryCloudSave to a JSON object whose single key books holds a string array. Reading uses
 * a one-bit presence mask, and writing emits the key unconditionally. The reflective defaults
 * constructor is looked up only when books is missing, then kept in constructorRef.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryCloudSaveJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryCloudSave>() {

    private val options: JsonReader.Options = JsonReader.Options.of("books")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> = moshi.adapter(Util.GenericArrayTypeImpl(String::class.java), emptySet(), "save")

    @Volatile
    private var constructorRef: Constructor<HistoryCloudSave>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HistoryCloudSave)"

    override fun fromJson(reader: JsonReader): HistoryCloudSave {
        var books: Array<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // A JSON null is stored as is; the key's presence, not its value, clears the
                    // mask bit.
                    books = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means books appeared, so the public constructor is used. A mask of -1 means
        // it was absent, and the constructor taking the mask and a null marker applies the
        // default.
        return if (mask0 == - 2) HistoryCloudSave(books) else run { 
            var constructorRef = this.constructorRef
            constructorRef ?: HistoryCloudSave::class.java.getDeclaredConstructor(Array<String>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        }.newInstance(books, mask0, null) as HistoryCloudSave
    }

    override fun toJson(writer: JsonWriter, value_: HistoryCloudSave?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("books")
        nullableArrayOfStringAdapter.toJson(writer, value_.books)

        writer.endObject()
    }

}
