/*
 * Converts PostCommentResultModel to and from JSON objects with keys code, desc and data, handing
 * each value to an adapter obtained from the Moshi instance at construction. While reading, a bit
 * mask records which keys appeared. When all three did, the primary constructor is called.
 * Otherwise Kotlin's default-argument constructor is found once by reflection, cached, and called
 * so that absent keys take the class defaults. Writing emits the three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PostCommentResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<PostCommentResultModel>() {

    /**
     * The key order here fixes the indices selectName returns: 0 for code, 1 for desc, 2 for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    private val nullableCommentDataModelAdapter: JsonAdapter<CommentDataModel?> =
        moshi.adapter(CommentDataModel::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<PostCommentResultModel>? = null

    override fun fromJson(reader: JsonReader): PostCommentResultModel {
        var code: Int? = 0
        var desc: String? = null
        var data: CommentDataModel? = null
        // A set bit means "use the default"; bit 0 is code, bit 1 desc, bit 2 data, and reading a
        // key clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null is accepted here and still clears bit 2, leaving data
                    // null.
                    data = nullableCommentDataModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys are discarded together with their whole value; a repeated known
                    // key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three bits cleared the mask is 0xfffffff8. Example: {"code":200} leaves
        // 0xfffffffe, so the other branch runs and desc and data take "" and null.
        if (mask0 == 0xfffffff8.toInt()) {
            return PostCommentResultModel(code as Int, desc as String, data)
        } else {
            // The lookup includes the extra int mask and marker parameters; concurrent first calls
            // may each look it up, and the volatile field publishes whichever is stored.
            val constructor = constructorRef ?: PostCommentResultModel::class.java.getDeclaredConstructor(Int::class.java, String::class.java, CommentDataModel::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            // Arguments whose bits are still set, such as a null desc, are ignored and replaced by
            // the defaults.
            return constructor.newInstance(code, desc, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PostCommentResultModel?) {
        if (value == null) {
            // Null values are rejected; callers needing null support wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        nullableCommentDataModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        // 21 + 22 + 1 characters fill exactly the 44 reserved.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("PostCommentResultModel").append(')')
        }
    }
}
