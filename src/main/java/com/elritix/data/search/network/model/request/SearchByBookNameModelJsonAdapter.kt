/*
 * Converts SearchByBookNameModel to and from JSON for Moshi. fromJson matches each key against
 * options by index, reads its value through the int, nullable-int or nullable-string adapter and
 * clears that key's bit in mask0. The final mask picks either the primary constructor or a cached
 * reflective call to Kotlin's defaults constructor, which fills the absent fields. toJson writes
 * the four fields in declaration order.
 */
package com.elritix.data.search.network.model.request

import androidx.fragment.app.l_2
import androidx.recyclerview.widget.c0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchByBookNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchByBookNameModel>() {
    /**
     * selectName returns a position in this list, so its order fixes the when branches below: 0
     * offset, 1 limit, 2 book_name, 3 section.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit", "book_name", "section")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "offset")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bookName")

    @Volatile
    private var constructorRef: Constructor<SearchByBookNameModel>? = null

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("SearchByBookNameModel").append(')') }

    override fun fromJson(reader: JsonReader): SearchByBookNameModel {
        var offset: Int? = l_2.b(reader, "reader", 0)
        var limit: Int? = null
        var bookName: String? = null
        var section: Int? = null
        // All bits start set, and reading a key clears its bit (offset 0x1, limit 0x2, book_name
        // 0x4, section 0x8), so any bit still set after the loop marks a key that never appeared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for offset throws a JsonDataException naming offset, so offset
                    // holds a non-null value whenever this bit is cleared.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    // An explicit JSON null is kept as null; only an absent book_name key gets the
                    // "" default.
                    bookName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8).inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so this holds only when all four keys were
        // read; input with just offset and book_name leaves -6 and takes the reflective path.
        if (mask0 == (-16)) {
            // All parameters with defaults are set, invoke the constructor directly
            return SearchByBookNameModel(
                offset = offset!!,
                limit = limit,
                bookName = bookName,
                section = section
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SearchByBookNameModel> = this.constructorRef ?:
                SearchByBookNameModel::class.java.getDeclaredConstructor(
                    java.lang.Integer.TYPE,
                    java.lang.Integer::class.java, String::class.java,
                    java.lang.Integer::class.java, java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Kotlin's defaults constructor uses the default for each parameter whose bit is still
            // set, so with mask0 = -6 limit and section become null whatever those variables hold.
            // The parameter types looked up above must follow the model's constructor order.
            return localConstructor.newInstance(offset,
                limit,
                bookName,
                section, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchByBookNameModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        c0_2.h(value.offset, intAdapter, writer, "limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.name("book_name")
        nullableStringAdapter.toJson(writer, value.bookName)
        writer.name("section")
        nullableIntAdapter.toJson(writer, value.section)
        writer.endObject()
    }
}
