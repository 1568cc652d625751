/*
 * Reads and writes TagsSearchModel as a JSON object with four keys. In fromJson each key found
 * clears its own bit in a mask, so the adapter knows which fields came from JSON and which fall
 * back to class defaults. With all four present the public constructor is used; otherwise a
 * reflected defaults constructor receives the mask. Only offset is non-null, and the other three
 * accept null.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TagsSearchModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagsSearchModel>() {

    /**
     * Option indices 0 to 3 follow the order of these names and match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("book_tags", "section", "offset", "limit")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tags")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "section")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<TagsSearchModel>? = null

    override fun fromJson(reader: JsonReader): TagsSearchModel {
        var bookTags: String? = null
        var section: Int? = null
        var offset: Int = 0
        var limit: Int? = null
        // Bits 0 to 3 stand for bookTags, section, offset and limit; a bit still set after the
        // loop means that key was missing.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bookTags = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    // A null result for offset is rejected with an error that names both the
                    // property and the JSON key.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offset",
                        "offset",
                        reader,
                    )
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has bits 0 to 3 cleared, so every key was seen; with limit missing the mask
        // would be 0xfffffff8, and the default path runs instead.
        if (mask == 0xfffffff0.toInt()) {
            return TagsSearchModel(
                bookTags = bookTags,
                section = section,
                offset = offset,
                limit = limit,
            )
        } else {
            val constructorRef =
                this.constructorRef
                    ?: TagsSearchModel::class.java.getDeclaredConstructor(
                        kotlin.String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java,
                    ).also { this.constructorRef = it }
            // Example: an object holding only offset gives mask 0xfffffffb, so bookTags defaults
            // to an empty string and section and limit to null. A book_tags key sent as null still
            // clears bit 0, so that value stays null instead of becoming empty.
            return constructorRef.newInstance(
                bookTags, section, offset, limit, mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TagsSearchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_tags")
        nullableStringAdapter.toJson(writer, value_.bookTags)
        writer.name("section")
        nullableIntAdapter.toJson(writer, value_.section)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TagsSearchModel").append(')')
    }
}
