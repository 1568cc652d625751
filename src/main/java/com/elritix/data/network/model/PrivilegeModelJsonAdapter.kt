/*
 * Converts between JSON objects and PrivilegeModel with Moshi, using one String adapter for all
 * three keys. fromJson clears one mask bit for each key it reads and rejects JSON null. If all
 * three keys were read it calls the constructor directly. Otherwise it passes the mask to the
 * default-argument constructor, found once by reflection and kept in constructorRef, so absent
 * keys get the empty-string defaults PrivilegeModel declares. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrivilegeModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivilegeModel>() {
    /**
     * Index order here fixes the branch and mask bit for each key: image_url bit 0, name bit 1,
     * intro bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image_url", "name", "intro")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    @Volatile
    private var constructorRef: Constructor<PrivilegeModel>? = null

    override fun fromJson(reader: JsonReader): PrivilegeModel {
        var imageUrl: String? = null
        var name: String? = null
        var intro: String? = null
        // A set bit marks a parameter that was not read and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is an error, not a request for the default; only an absent key
                    // gets the default, and a repeated key overwrites the earlier value.
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull(
                            "imageUrl", "image_url", reader
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name", "name", reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    intro = stringAdapter.fromJson(reader)
                    if (intro == null) {
                        throw Util.unexpectedNull(
                            "intro", "intro", reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 clear, meaning all three keys were present.
        return if (mask == 0xfffffff8.toInt()) {
            PrivilegeModel(
                imageUrl as String,
                name as String,
                intro as String
            )
        } else {
            // Example: for {"name":"A"} the mask is 0xfffffffd, so set bits 0 and 2 make the
            // constructor replace the null imageUrl and intro with their "" defaults while name
            // keeps "A"; the final null fills the marker parameter.
            val localConstructor: Constructor<PrivilegeModel> =
                this.constructorRef ?: PrivilegeModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                imageUrl,
                name,
                intro,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrivilegeModel?) {
        // Null models are refused; wrap with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PrivilegeModel)"
}
