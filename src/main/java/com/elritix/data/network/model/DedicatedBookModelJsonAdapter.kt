/*
 * Converts DedicatedBookModel to and from a JSON object with five keys. fromJson loops over the
 * object's names, skips unknown ones and rejects explicit nulls as it reads. After the object
 * closes, it checks that the four required values were seen and throws a missing-property error
 * for the first one that is absent. Only book_score has a default, so one mask bit records whether
 * it was read and decides between the direct constructor and the reflective default-argument one.
 * toJson writes all five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DedicatedBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DedicatedBookModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("book_cover", "book_id",
            "book_name", "subclass_name", "book_score")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookCover")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "bookId")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "bookScore")
    @Volatile
    private var constructorRef: Constructor<DedicatedBookModel>? = null

    override fun fromJson(reader: JsonReader): DedicatedBookModel {
        var bookCover: String? = null
        var bookId: Int? = null
        var bookName: String? = null
        var subclassName: String? = null
        // Starts at 0f rather than null because, when book_score is absent, this value is passed
        // by reflection to a primitive float parameter that cannot take null; the mask bit then
        // makes the constructor substitute the declared default anyway.
        var bookScore: Float? = 0f
        // Bit 4 (value 16) belongs to bookScore, the fifth parameter. The bits of the four
        // required parameters are never cleared and have no effect, because those parameters have
        // no defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; there is no duplicate check.
                0 -> {
                    bookCover = this.stringAdapter.fromJson(reader)
                    if (bookCover == null) {
                        throw Util.unexpectedNull("bookCover", "book_cover", reader)
                    }
                }
                1 -> {
                    bookId = this.intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.unexpectedNull("bookId", "book_id", reader)
                    }
                }
                2 -> {
                    bookName = this.stringAdapter.fromJson(reader)
                    if (bookName == null) {
                        throw Util.unexpectedNull("bookName", "book_name", reader)
                    }
                }
                3 -> {
                    subclassName = this.stringAdapter.fromJson(reader)
                    if (subclassName == null) {
                        throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    }
                }
                4 -> {
                    bookScore = this.floatAdapter.fromJson(reader)
                    if (bookScore == null) {
                        throw Util.unexpectedNull("bookScore", "book_score", reader)
                    }
                    // -1 and -17 clears only bit 4, leaving -17.
                    mask = mask and -17
                }
            }
        }
        reader.endObject()
        // Taken only when book_score was present. The required fields are checked here with
        // missingProperty, which reports an absent key, unlike unexpectedNull above, which reports
        // a key whose value was null.
        if (mask == -17) {
            return DedicatedBookModel(bookCover = bookCover ?:
            throw Util.missingProperty("bookCover", "book_cover", reader), bookId = bookId ?:
                    throw Util.missingProperty("bookId", "book_id", reader), bookName = bookName ?:
                    throw Util.missingProperty("bookName", "book_name", reader), subclassName =
                    subclassName ?: throw Util.missingProperty("subclassName", "subclass_name",
                    reader), bookScore = bookScore as Float)
        }
        val localConstructorRef: Constructor<DedicatedBookModel> = this.constructorRef
                ?: DedicatedBookModel::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Same required-field checks as above; the mask, with bit 4 still set, then makes the
        // constructor use the declared default for bookScore.
        val result: DedicatedBookModel = localConstructorRef.newInstance(bookCover ?:
                throw Util.missingProperty("bookCover", "book_cover", reader),
                bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
                bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
                subclassName ?: throw Util.missingProperty("subclassName", "subclass_name",
                reader), bookScore, mask, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value: DedicatedBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_cover")
        this.stringAdapter.toJson(writer, value.bookCover)
        writer.name("book_id")
        this.intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        this.stringAdapter.toJson(writer, value.bookName)
        writer.name("subclass_name")
        this.stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_score")
        this.floatAdapter.toJson(writer, value.bookScore)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DedicatedBookModel)"
    }
}
