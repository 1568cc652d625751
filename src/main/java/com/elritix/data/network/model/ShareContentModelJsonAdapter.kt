/*
 * Converts ShareContentModel to and from a JSON object with Moshi, using one String adapter for
 * all four properties. fromJson clears a mask bit for each of title, description, cover and url
 * that it finds. A complete object goes to the primary constructor. Any missing key routes through
 * the reflective default-argument constructor cached in constructorRef. toJson writes the four
 * keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ShareContentModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareContentModel>() {
    /**
     * The index in this list is both the branch number in fromJson and the mask bit: title 0x1,
     * description 0x2, cover 0x4, url 0x8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description", "cover", "url")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<ShareContentModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShareContentModel)"

    override fun fromJson(reader: JsonReader): ShareContentModel {
        // String locals can start at null because, while their bit stays set, the default-argument
        // constructor discards the passed null and uses the empty-string default.
        var title: String? = null
        var description: String? = null
        var cover: String? = null
        var url: String? = null
        // Each cleared bit marks a property read from the JSON instead of left at its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A title that is present but null throws instead of becoming the empty
                    // default.
                    title = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    description = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    cover = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cover",
                        "cover",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url",
                        "url",
                        reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values and leave the mask
                    // untouched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with only title and url clears bits 0x1 and 0x8, which gives
        // 0xfffffff6. The bits still set, 0x2 and 0x4, make description and cover the empty
        // string.
        if (mask0 == 0xfffffff0.toInt()) {
            // All properties were present, so the primary constructor is called directly
            return ShareContentModel(
                title as String,
                description as String,
                cover as String,
                url as String
            )
        } else {
            // Missing properties are filled with their defaults by the synthetic constructor
            val localConstructor: Constructor<ShareContentModel> = this.constructorRef
                ?: ShareContentModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the four values, then mask0, then null for the marker parameter.
            return localConstructor.newInstance(
                title,
                description,
                cover,
                url,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Every key is written with a non-null String, so this output reads back through the primary
     * constructor.
     */
    override fun toJson(writer: JsonWriter, value: ShareContentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("cover")
        this.stringAdapter.toJson(writer, value.cover)
        writer.name("url")
        this.stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
