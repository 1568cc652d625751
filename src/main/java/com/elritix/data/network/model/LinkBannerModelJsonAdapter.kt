/*
 * Converts JSON objects with the keys url, image and float_image to and from LinkBannerModel,
 * using one String adapter for all three values. fromJson accepts the keys in any order and skips
 * unknown ones. It rejects an explicit null for a known key and records in a bit mask which keys
 * appeared. If all three appeared, it calls the plain constructor. Otherwise it calls the Kotlin
 * default-argument constructor, which is found by reflection once and cached, so missing keys take
 * the class defaults. toJson always writes all three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LinkBannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<LinkBannerModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "image", "float_image")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<LinkBannerModel>? = null
    override fun fromJson(reader: JsonReader): LinkBannerModel {
        var localConstructor: Constructor<LinkBannerModel>?
        reader.beginObject()
        var url: String? = null
        var image: String? = null
        var floatImage: String? = null
        // Starts with every bit set, and reading a key clears its bit: url is bit 0, image is bit
        // 1 and float_image is bit 2. A bit still set means that property must take its default.
        // For JSON holding only url, the mask ends as -2, with bits 1 and 2 still set.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // When selectName returns -1, the name is still unconsumed, so both the name
                    // and its value must be skipped before the next key is read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    floatImage = stringAdapter.fromJson(reader)
                    if (floatImage == null) {
                        throw Util.unexpectedNull("floatImage", "float_image", reader)
                    }
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask == -8) {
            return LinkBannerModel(url as String, image as String, floatImage as String)
        }

        localConstructor = constructorRef
        if (localConstructor == null) {
            // Looks up the synthetic constructor, which takes the three properties, then the mask
            // and a marker argument. For each set bit in the mask, it ignores the passed value,
            // which is null here, and uses that parameter's default instead.
            localConstructor = LinkBannerModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            )
            constructorRef = localConstructor
        }

        return localConstructor!!.newInstance(url, image, floatImage, Integer.valueOf(mask), null)
    }

    override fun toJson(writer: JsonWriter, value_: LinkBannerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("float_image")
        stringAdapter.toJson(writer, value_.floatImage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LinkBannerModel)"
    }
}
