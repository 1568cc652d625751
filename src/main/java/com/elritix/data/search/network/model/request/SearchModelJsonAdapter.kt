/*
 * Converts SearchModel to and from JSON for Moshi, handling fourteen keys with three shared value
 * adapters. fromJson records each key it sees as a cleared bit in mask0. It then calls the primary
 * constructor when every key appeared, or otherwise Kotlin's synthetic defaults constructor,
 * looked up once and cached in constructorRef. toJson writes every field under its snake_case key
 * in the same order as options.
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

class SearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchModel>() {
    /**
     * selectName answers with an index into this list, and each index is the when branch below
     * with bit 1 shl index in mask0; for example words is index 12, bit 0x1000. Reordering this
     * list without the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit", "keyword",
        "section", "is_vip_book", "status", "order", "book_tag", "group_id", "class_id",
        "subclass_id", "free", "words", "update")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")
    /**
     * This one nullable-int adapter serves limit, is_vip_book, status, order, free, words and
     * update. The string adapter below serves keyword, section, book_tag, group_id, class_id and
     * subclass_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "keyword")

    /**
     * Filled on the first reflective decode and reused afterwards; volatile publishes it to other
     * threads, and threads racing here may each look it up, with equal results.
     */
    @Volatile
    private var constructorRef: Constructor<SearchModel>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SearchModel").append(')') }

    override fun fromJson(reader: JsonReader): SearchModel {
        var offset: Int? = l_2.b(reader, "reader", 0)
        var limit: Int? = null
        var keyword: String? = null
        var section: String? = null
        var isVipBook: Int? = null
        var status: Int? = null
        var order: Int? = null
        var bookTag: String? = null
        var groupId: String? = null
        var classId: String? = null
        var subclassId: String? = null
        var free: Int? = null
        var words: Int? = null
        var update: Int? = null
        // Every bit starts set, so a bit left set after the loop marks a key that never appeared;
        // a key repeated in the input clears the same bit again, and its last value wins.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // offset is the only non-nullable field, so a JSON null here raises a
                    // JsonDataException naming offset instead of storing null.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    // A null keyword in the input stays null; the "" default applies only when the
                    // keyword key is missing.
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    section = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8).inv()
                }
                4 -> {
                    isVipBook = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10).inv()
                }
                5 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20).inv()
                }
                6 -> {
                    order = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40).inv()
                }
                7 -> {
                    bookTag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80).inv()
                }
                8 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100).inv()
                }
                9 -> {
                    classId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200).inv()
                }
                10 -> {
                    subclassId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400).inv()
                }
                11 -> {
                    free = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800).inv()
                }
                12 -> {
                    words = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000).inv()
                }
                13 -> {
                    update = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000).inv()
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with the low fourteen bits (0x3FFF) cleared, true only if all fourteen keys
        // were read. A body with only offset and keyword leaves -1 & ~0x1 & ~0x4 = -6, so it goes
        // to the reflective branch.
        if (mask0 == (-16384)) {
            // All parameters with defaults are set, invoke the constructor directly
            return SearchModel(
                offset = offset!!,
                limit = limit,
                keyword = keyword,
                section = section,
                isVipBook = isVipBook,
                status = status,
                order = order,
                bookTag = bookTag,
                groupId = groupId,
                classId = classId,
                subclassId = subclassId,
                free = free,
                words = words,
                update = update
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SearchModel> = this.constructorRef ?:
                SearchModel::class.java.getDeclaredConstructor(
                    java.lang.Integer.TYPE,
                    java.lang.Integer::class.java, String::class.java, String::class.java,
                    java.lang.Integer::class.java, java.lang.Integer::class.java,
                    java.lang.Integer::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, java.lang.Integer::class.java,
                    java.lang.Integer::class.java, java.lang.Integer::class.java, java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The lookup above lists parameter types in the model's constructor order: primitive
            // int for offset, boxed Integer or String for the rest, then an int mask and the
            // marker. With mask0 = -6 every field except offset and keyword takes its default, so
            // limit and the others end up null.
            return localConstructor.newInstance(offset,
                limit,
                keyword,
                section,
                isVipBook,
                status,
                order,
                bookTag,
                groupId,
                classId,
                subclassId,
                free,
                words,
                update, mask0, null)
        }
    }

    /**
     * Rejects a null model instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SearchModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen names are written in options order; a null value is either written as JSON
        // null or dropped with its name, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("offset")
        c0_2.h(value.offset, intAdapter, writer, "limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value.keyword)
        writer.name("section")
        nullableStringAdapter.toJson(writer, value.section)
        writer.name("is_vip_book")
        nullableIntAdapter.toJson(writer, value.isVipBook)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value.order)
        writer.name("book_tag")
        nullableStringAdapter.toJson(writer, value.bookTag)
        writer.name("group_id")
        nullableStringAdapter.toJson(writer, value.groupId)
        writer.name("class_id")
        nullableStringAdapter.toJson(writer, value.classId)
        writer.name("subclass_id")
        nullableStringAdapter.toJson(writer, value.subclassId)
        writer.name("free")
        nullableIntAdapter.toJson(writer, value.free)
        writer.name("words")
        nullableIntAdapter.toJson(writer, value.words)
        writer.name("update")
        nullableIntAdapter.toJson(writer, value.update)
        writer.endObject()
    }
}
