/*
 * Reads and writes BookNameModel, whose only JSON key is "book_name". Reading records in bit 0 of
 * a mask whether that key appeared, and ignores every other key. With the key present, the primary
 * constructor runs. Otherwise the Kotlin default-argument constructor is looked up once by
 * reflection, cached in constructorRef and passed the mask, so the model's default name is used.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookNameModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookNameModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookName")

    @Volatile
    private var constructorRef: Constructor<BookNameModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookNameModel)"

    override fun fromJson(reader: JsonReader): BookNameModel {
        var bookName: String? = null
        // Bit 0 is cleared when "book_name" is read
        var mask: Int = -1
        var constructor: Constructor<BookNameModel>?

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()

        // -1 with bit 0 cleared is -2, so this branch means "book_name" was read. A missing key
        // leaves mask at -1 and takes the reflected path.
        if (mask == -2) {
            return BookNameModel(bookName as String)
        } else {
            constructor = constructorRef
            if (constructor == null) {
                constructor = BookNameModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            }
            // bookName is still null here when the key was absent; the set bit makes the
            // constructor ignore it and use the empty-string default.
            return constructor.newInstance(
                bookName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookNameModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        val bookNameModel = value
        writer.beginObject()
        writer.name("book_name")
        stringAdapter.let { it.toJson(writer, bookNameModel.bookName) }
        writer.endObject()
    }
}
