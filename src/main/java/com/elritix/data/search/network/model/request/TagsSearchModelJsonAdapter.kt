/*
 * Converts TagsSearchModel to and from JSON for Moshi. Keys are matched by index against options
 * and tracked as cleared bits in mask0. When all four appear, the primary constructor is called;
 * otherwise a cached reflective call to Kotlin's defaults constructor fills the absent ones.
 * toJson writes book_tags, section, offset and limit in that order.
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

class TagsSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsSearchModel>() {
    /**
     * Order here fixes the indexes and bits used in fromJson: book_tags 0 (0x1), section 1 (0x2),
     * offset 2 (0x4), limit 3 (0x8).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_tags", "section", "offset",
        "limit")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "tags")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "section")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<TagsSearchModel>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("TagsSearchModel").append(')') }

    override fun fromJson(reader: JsonReader): TagsSearchModel {
        var bookTags: String? = null
        var section: Int? = null
        var offset: Int? = l_2.b(reader, "reader", 0)
        var limit: Int? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for book_tags stays null; only a missing key gets the ""
                    // default.
                    bookTags = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    // A JSON null for offset throws a JsonDataException naming offset, while
                    // bookTags, section and limit accept null.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8).inv()
                }
            }
        }
        reader.endObject()
        // -16 means all four bits were cleared; input holding only book_tags and offset ends at -1
        // & ~0x1 & ~0x4 = -6, so section and limit take their null defaults on the reflective
        // path.
        if (mask0 == (-16)) {
            // All parameters with defaults are set, invoke the constructor directly
            return TagsSearchModel(
                bookTags = bookTags,
                section = section,
                offset = offset!!,
                limit = limit
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<TagsSearchModel> = this.constructorRef ?:
                TagsSearchModel::class.java.getDeclaredConstructor(String::class.java,
                    java.lang.Integer::class.java, java.lang.Integer.TYPE, java.lang.Integer::class.java, java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the model's constructor order, so the primitive int slot for offset
            // is third here, not first as in the other two search adapters; mask0 and a null
            // marker come last.
            return localConstructor.newInstance(bookTags,
                section,
                offset,
                limit, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TagsSearchModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_tags")
        nullableStringAdapter.toJson(writer, value.bookTags)
        writer.name("section")
        nullableIntAdapter.toJson(writer, value.section)
        writer.name("offset")
        c0_2.h(value.offset, intAdapter, writer, "limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
