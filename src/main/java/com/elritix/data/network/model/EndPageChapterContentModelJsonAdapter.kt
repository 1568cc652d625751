/*
 * Converts EndPageChapterContentModel to and from a JSON object with the keys chapter_id,
 * chapter_title and content, using one Int adapter and one String adapter taken from Moshi at
 * construction. fromJson clears one bit of mask0 for each key it reads. When all three keys were
 * present it calls the constructor directly. Otherwise it calls the synthetic defaults constructor
 * through reflection, looked up once and cached, so the class defaults fill the missing values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class EndPageChapterContentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndPageChapterContentModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chapter_id",
        "chapter_title", "content")

    /**
     * This adapter is used for chapter_id only; stringAdapter handles both title and content.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    @Volatile
    private var constructorRef: Constructor<EndPageChapterContentModel>? = null

    override fun fromJson(reader: JsonReader): EndPageChapterContentModel {
        // It starts at 0 rather than null because the reflective path passes it to a primitive int
        // parameter even when chapter_id was absent.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the three keys throws rather than falling back to the
                    // default.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "chapter_id",
                        reader)
                    // 0xfffffffe is -1 with bit 0 cleared; the next two branches clear bits 1 and
                    // 2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                        "chapter_title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content",
                        "content", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared. For example, if chapter_title was missing,
        // mask0 stays 0xfffffffd, the reflective path runs and title takes the class default, an
        // empty string.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EndPageChapterContentModel(
                chapterId = id as Int,
                title = title as String,
                content = content as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, it is cached
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: EndPageChapterContentModel::class.java.getDeclaredConstructor(Integer.TYPE,
                    String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }
            // The trailing Int is mask0, and null fills the marker slot.
            return localConstructor.newInstance(id, title, content, mask0, null)
        }
    }

    /**
     * Always writes all three keys, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: EndPageChapterContentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)

        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.title)

        writer.name("content")
        stringAdapter.toJson(writer, value.content)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EndPageChapterContentModel)"
    }
}
