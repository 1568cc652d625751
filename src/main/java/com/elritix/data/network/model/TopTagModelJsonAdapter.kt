/*
 * Reads and writes TopTagModel as a JSON object with the string keys app_link and tag_name.
 * fromJson marks each key it reads in a bit mask and builds the model directly only when both keys
 * appeared. Otherwise it calls the reflective default-argument constructor held in constructorRef.
 * toJson always emits both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopTagModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopTagModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("app_link", "tag_name")
    /**
     * One string adapter serves both properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "appLink"
    )

    @Volatile
    private var constructorRef: Constructor<TopTagModel>? = null

    override fun fromJson(reader: JsonReader): TopTagModel {
        var appLink: String? = null
        var tagName: String? = null
        // Bit 0 tracks app_link and bit 1 tracks tag_name, and a cleared bit means that key was
        // read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appLink",
                        "app_link", reader
                    )
                    mask = mask and -2
                }
                1 -> {
                    // A null tag_name value throws rather than becoming the empty default.
                    tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagName", "tag_name",
                        reader
                    )
                    mask = mask and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with both low bits cleared. If only tag_name arrives, the mask is -1 and -3 =
        // -3, bit 0 is still set, and appLink falls back to its default empty string.
        return if (mask == -4) {
            TopTagModel(
                appLink = appLink!!,
                tagName = tagName!!
            )
        } else {
            val localConstructor: Constructor<TopTagModel> =
                this.constructorRef ?: TopTagModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(appLink, tagName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TopTagModel?) {
        // Null is never written; wrap the adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_link")
        stringAdapter.toJson(writer, value.appLink)
        writer.name("tag_name")
        stringAdapter.toJson(writer, value.tagName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TopTagModel)"
    }
}
