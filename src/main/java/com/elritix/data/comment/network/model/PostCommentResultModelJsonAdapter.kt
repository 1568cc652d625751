/*
 * Reads and writes PostCommentResultModel as a JSON object with the keys code, desc and data.
 * Every property has a default, so fromJson clears one mask bit for each key it finds. It builds
 * through the primary constructor only when all three keys were seen; otherwise the cached
 * synthetic constructor fills in the defaults for the missing ones. A null code or desc is
 * rejected, while data may be null.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PostCommentResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<PostCommentResultModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val nullableCommentDataModelAdapter: JsonAdapter<CommentDataModel?> =
        moshi.adapter(CommentDataModel::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<PostCommentResultModel>? = null

    override fun fromJson(reader: JsonReader): PostCommentResultModel {
        reader.beginObject()
        // Bits 0, 1 and 2 track code, desc and data; clearing all three leaves -1 minus 7, which
        // is -8.
        var mask0 = -1
        var int: Int? = 0
        var intermediate: String? = null
        var intermediate0: CommentDataModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    int = intAdapter.fromJson(reader)
                    if (int == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }

                    // The bit is cleared only after the null check, so a cleared bit means a
                    // non-null value, which is what lets the !! and the cast in the primary branch
                    // hold.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    intermediate = stringAdapter.fromJson(reader)
                    if (intermediate == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    intermediate0 = nullableCommentDataModelAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()

        // All properties present: use the primary constructor,
        // otherwise let the synthetic constructor fill in the defaults.
        return if (mask0 == -8) {
            PostCommentResultModel(int!!, intermediate as String, intermediate0)
        } else {
            val localConstructor = constructorRef ?: PostCommentResultModel::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    CommentDataModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            // For {"code":5} the mask is -2: code is passed as 5, while bits 1 and 2 stay set, so
            // desc becomes "" and data becomes null from the declared defaults, and the null
            // placeholders passed here are ignored.
            localConstructor.newInstance(int, intermediate, intermediate0, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PostCommentResultModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        nullableCommentDataModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostCommentResultModel)"
}
