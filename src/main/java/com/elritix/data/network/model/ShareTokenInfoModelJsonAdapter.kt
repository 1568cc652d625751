/*
 * Reads and writes ShareTokenInfoModel as a JSON object with a single url key. fromJson skips
 * other keys, rejects a null url, and records in a one-bit mask whether url was seen. With url
 * present it calls the constructor directly. Without it, a cached reflective constructor applies
 * the class's empty-string default. toJson always writes url.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareTokenInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareTokenInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    @Volatile
    private var constructorRef: Constructor<ShareTokenInfoModel>? = null

    override fun fromJson(reader: JsonReader): ShareTokenInfoModel {
        var url: String? = null
        // A cleared bit marks a parameter read from JSON; the others take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so it means url was present; an object such as {} leaves
        // mask at -1 and takes the default path.
        return if (mask == -2) {
            ShareTokenInfoModel(url!!)
        } else {
            val localConstructor = constructorRef ?:
                    ShareTokenInfoModel::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
                        constructorRef = it
                    }
            // Here url is null and mask is -1, so the default replaces it; the final null fills
            // the marker parameter.
            localConstructor.newInstance(url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ShareTokenInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShareTokenInfoModel)"
    }
}
