/*
 * Converts a JSON object with keys code, desc and data to and from ComplaintChapterModel through
 * Moshi. fromJson reads the keys in any order and hands each value to a per-type adapter. It
 * records in a bit mask which of code and desc arrived. When either is absent, it builds the model
 * through a cached reflective constructor that takes the mask so defaults fill the gaps. toJson
 * writes the three keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComplaintChapterModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ComplaintChapterModel>() {
    @Volatile
    private var constructorRef: Constructor<ComplaintChapterModel>? = null

    /**
     * The name order fixes the indexes selectName returns: 0 is code, 1 is desc, 2 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "desc")

    private val complaintChapterDataModelAdapter: JsonAdapter<ComplaintChapterDataModel> = moshi.adapter(ComplaintChapterDataModel::class.java, kotlin.collections.emptySet(), "data")

    override fun fromJson(reader: JsonReader): ComplaintChapterModel? {
        // These are placeholders: when a key is absent, its value is still passed but ignored,
        // because its mask bit stays set.
        var code: Int? = 0
        var desc: String? = null
        var data_: ComplaintChapterDataModel? = null
        // A cleared bit marks a parameter read from JSON; set bits use the constructor's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 2.inv()
                }
                // data has no mask bit because it has no default here, so both construction paths
                // throw missingProperty when it was not read.
                2 -> data_ = complaintChapterDataModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both code and desc were read; an object with
        // only code and data leaves mask0 at -2 and takes the reflective path.
        if (mask0 == -4) {
            return ComplaintChapterModel(
                    code = code as Int,
                    desc = desc as String,
                    data = data_ ?: throw Util.missingProperty("data_", "data", reader)
            )
        }
        val localConstructor: Constructor<ComplaintChapterModel> = constructorRef
                ?: ComplaintChapterModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, ComplaintChapterDataModel::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The last two arguments are the mask and the null marker slot that the synthetic defaults
        // constructor expects.
        return localConstructor.newInstance(
                code,
                desc,
                data_ ?: throw Util.missingProperty("data_", "data", reader),
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ComplaintChapterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        complaintChapterDataModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComplaintChapterModel)"
}
