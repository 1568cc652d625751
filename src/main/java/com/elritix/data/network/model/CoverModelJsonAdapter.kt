/*
 * Turns a JSON object into a CoverModel and back, reading only the "vert" key and skipping any
 * other key along with its value. A bit mask records whether vert appeared. If it did, the normal
 * constructor runs. Otherwise Kotlin's default-argument constructor is found by reflection,
 * cached, and told through the mask to supply the default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoverModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vert")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vert")
    @Volatile
    private var constructorRef: Constructor<CoverModel>? = null

    override fun fromJson(reader: JsonReader): CoverModel {
        var vert: String? = null
        // All bits set means every defaultable parameter is still missing; bit 0 stands for vert.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    vert = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, whereas an absent key falls back to
                    // the default.
                    if (vert == null) {
                        throw Util.unexpectedNull("vert", "vert", reader)
                    }
                    mask = mask and -2
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so vert was read and no default is needed.
        if (mask == -2) {
            return CoverModel(vert = vert as String)
        }
        val localConstructorRef: Constructor<CoverModel> = this.constructorRef
                ?: CoverModel::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // With mask -1 and vert null, the constructor ignores the null and uses the empty-string
        // default.
        val result: CoverModel = localConstructorRef.newInstance(vert, mask, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value: CoverModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vert")
        this.stringAdapter.toJson(writer, value.vert)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CoverModel)"
    }
}
