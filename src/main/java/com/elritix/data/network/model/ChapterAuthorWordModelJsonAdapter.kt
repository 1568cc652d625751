/*
 * Converts between ChapterAuthorWordModel values and JSON objects with the keys "id",
 * "author_name", "author_avatar" and "chapter_note", reading each value through a shared Int or
 * String adapter obtained from Moshi. fromJson records in a bitmask which of the four properties
 * appeared. If all four appeared, it calls the constructor directly. Otherwise it calls the
 * defaults-aware constructor, which it finds by reflection and caches in constructorRef. toJson
 * always writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class ChapterAuthorWordModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterAuthorWordModel>() {
    /**
     * Key order matters: selectName returns the index in this list, and each index is also the bit
     * cleared in mask0 for that property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "author_name",
            "author_avatar", "chapter_note")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chapterId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "authorName")

    @Volatile
    private var constructorRef: Constructor<ChapterAuthorWordModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChapterAuthorWordModel)"

    override fun fromJson(reader: JsonReader): ChapterAuthorWordModel {
        var chapterId: Int? = 0
        var authorName: String? = null
        var authorAvatar: String? = null
        var authorWord: String? = null
        // Starts with every bit set, and bit n is cleared when the key at options index n is read,
        // so a bit still set tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    chapterId = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with an error naming both the property and
                    // the JSON key; only an absent key falls back to the default.
                    if (chapterId == null) {
                        throw Util.unexpectedNull("chapterId", "id", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) {
                        throw Util.unexpectedNull("authorName", "author_name", reader)
                    }
                    mask0 = mask0 and ((1 shl 1).inv())
                }
                2 -> {
                    authorAvatar = stringAdapter.fromJson(reader)
                    if (authorAvatar == null) {
                        throw Util.unexpectedNull("authorAvatar", "author_avatar", reader)
                    }
                    mask0 = mask0 and ((1 shl 2).inv())
                }
                3 -> {
                    authorWord = stringAdapter.fromJson(reader)
                    if (authorWord == null) {
                        throw Util.unexpectedNull("authorWord", "chapter_note", reader)
                    }
                    mask0 = mask0 and ((1 shl 3).inv())
                }
            }
        }
        reader.endObject()
        // Example: with only "id" and "author_name" present, mask0 is -1 with bits 0 and 1
        // cleared, giving 0xfffffffc, so the reflective branch runs and the constructor applies
        // defaults for the avatar and the word. An empty object leaves mask0 at -1, so every
        // property takes its default.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ChapterAuthorWordModel(
                    chapterId = chapterId!!,
                    authorName = authorName as String,
                    authorAvatar = authorAvatar as String,
                    authorWord = authorWord as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ChapterAuthorWordModel> = this.constructorRef ?:
            ChapterAuthorWordModel::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    chapterId,
                    authorName,
                    authorAvatar,
                    authorWord,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChapterAuthorWordModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("author_avatar")
        stringAdapter.toJson(writer, value_.authorAvatar)
        writer.name("chapter_note")
        stringAdapter.toJson(writer, value_.authorWord)
        writer.endObject()
    }
}
