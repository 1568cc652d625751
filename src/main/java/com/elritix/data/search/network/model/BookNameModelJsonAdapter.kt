/*
 * Reads and writes BookNameModel as a JSON object with a single book_name key. fromJson clears bit
 * 0 of a mask when the key is read. It then builds the model directly if the key was present, or
 * through the reflected default-argument constructor if it was not. toJson always writes the key.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookNameModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet<Annotation>(), "bookName"
    )

    @Volatile
    private var constructorRef: Constructor<BookNameModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookNameModel)"

    override fun fromJson(reader: JsonReader): BookNameModel {
        reader.beginObject()
        var bookName: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected, unlike an absent key: {"book_name":null} throws,
                    // while {} yields the default.
                    bookName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, meaning book_name was read; a missing key leaves -1 and
        // falls through to the constructor below.
        if (mask == -2) {
            return BookNameModel(bookName as String)
        }

        var ctor = constructorRef
        if (ctor == null) {
            ctor = BookNameModel::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // With mask -1 the bit for bookName is set, so the null placeholder is replaced by the
        // default empty string; the final null fills the marker parameter.
        return ctor.newInstance(bookName, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: BookNameModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.endObject()
    }
}
