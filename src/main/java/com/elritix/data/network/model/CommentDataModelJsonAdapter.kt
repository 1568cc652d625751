/*
 * Reads and writes CommentDataModel as a JSON object with a single comment_id key, using Moshi.
 * fromJson skips unknown keys and records in a one-bit mask whether comment_id was read. It then
 * builds the model directly if the key was read, and otherwise through the cached synthetic
 * defaults constructor. toJson always writes comment_id.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentDataModel>() {
    @Volatile
    private var constructorRef: Constructor<CommentDataModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("comment_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "commentId")

    override fun fromJson(reader: JsonReader): CommentDataModel {
        var commentId: String? = null
        // Stays -1 while comment_id is unseen; reading it clears bit 0, giving -2.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    commentId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commentId", "comment_id", reader)
                    mask = mask and 1.inv()
                }
            }
        }

        reader.endObject()

        // Example: {"comment_id":"7"} takes this branch. {} keeps mask -1 and falls through, so
        // commentId takes its declared default, while a JSON null has already thrown above.
        if (mask == -2) {
            return CommentDataModel(
                commentId = commentId as String,
            )
        }
        // A missing comment id falls back to its default through the synthetic defaults constructor.
        val localConstructor: Constructor<CommentDataModel> = this.constructorRef
            ?: CommentDataModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // null fills the DefaultConstructorMarker slot. commentId is still null here, and it is
        // replaced by the default because bit 0 is set.
        return localConstructor.newInstance(commentId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: CommentDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("comment_id")
        stringAdapter.toJson(writer, value.commentId)

        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentDataModel)"
}
