/*
 * Converts CommentPostModel to and from a JSON object with the keys comment_target,
 * comment_content, comment_type, chapter_id and what_paragraph. fromJson reads the keys in any
 * order into locals and rejects a null or absent target or content. It records in a bitmask which
 * of the three nullable keys appeared, and that mask decides whether the plain constructor or the
 * reflective constructor builds the result. The reflective constructor is looked up once and kept
 * for later calls, and toJson writes all five keys in a fixed order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CommentPostModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentPostModel>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "comment_target",
        "comment_content",
        "comment_type",
        "chapter_id",
        "what_paragraph"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "target")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<CommentPostModel>? = null

    override fun fromJson(reader: JsonReader): CommentPostModel {
        reader.beginObject()
        // All bits start set. Bits 2, 3 and 4 (values 4, 8 and 16) are cleared when comment_type,
        // chapter_id or what_paragraph is read, and bits 0 and 1 are never cleared because target
        // and content are required.
        var mask0 = -1
        var target: Int? = null
        var intermediate: String? = null
        var intermediate0: Int? = null
        var intermediate1: Int? = null
        var intermediate2: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // body do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    target = intAdapter.fromJson(reader)
                    if (target == null) {
                        throw Util.unexpectedNull(
                            "target", "comment_target",
                            reader
                        )
                    }
                }
                1 -> {
                    intermediate = stringAdapter.fromJson(reader)
                    if (intermediate == null) {
                        throw Util.unexpectedNull(
                            "content", "comment_content",
                            reader
                        )
                    }
                }
                2 -> {
                    intermediate0 = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default while an absent key keeps it.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    intermediate1 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    intermediate2 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()

        // All optional properties present: use the primary constructor,
        // otherwise let the synthetic constructor fill in the defaults.
        return if (mask0 == -29) {
            // -29 is -1 with 4, 8 and 16 cleared, meaning all three optional keys were present; a
            // body missing only what_paragraph leaves the mask at -13 and takes the other branch.
            CommentPostModel(
                target ?: throw Util.missingProperty("target", "comment_target", reader),
                intermediate ?: throw Util.missingProperty("content", "comment_content", reader),
                intermediate0,
                intermediate1,
                intermediate2
            )
        } else {
            // The synthetic constructor takes the five values plus the mask and a marker; each set
            // bit makes it use the declared default for that parameter instead of the value
            // passed.
            val localConstructor = constructorRef ?: CommentPostModel::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            localConstructor.newInstance(
                target ?: throw Util.missingProperty("target", "comment_target", reader),
                intermediate ?: throw Util.missingProperty("content", "comment_content", reader),
                intermediate0,
                intermediate1,
                intermediate2,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CommentPostModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("comment_target")
        intAdapter.toJson(writer, value.commentTarget)
        writer.name("comment_content")
        stringAdapter.toJson(writer, value.content)
        writer.name("comment_type")
        nullableIntAdapter.toJson(writer, value.commentType)
        writer.name("chapter_id")
        nullableIntAdapter.toJson(writer, value.chapterId)
        writer.name("what_paragraph")
        nullableIntAdapter.toJson(writer, value.whatParagraph)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentPostModel)"
}
