/*
 * Reads and writes DialogRecommendBannerModel as JSON with one shared String adapter. fromJson
 * clears one mask bit per recognised key. It uses the primary constructor when all three keys
 * arrived, and otherwise the cached synthetic defaults constructor with the mask. toJson always
 * emits all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogRecommendBannerModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DialogRecommendBannerModel>() {
    /**
     * The positions here give the selectName cases and the mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "title", "image_url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<DialogRecommendBannerModel>? = null

    override fun fromJson(reader: JsonReader): DialogRecommendBannerModel {
        reader.beginObject()
        var url: String? = null
        var title: String? = null
        var imageUrl: String? = null
        // Starts with all bits set, and missing fields keep their bits; for example, reading only
        // url leaves mask -2, so title and imageUrl become empty strings.
        var mask = 0.inv()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, hence both the name and its
                    // value are skipped.
                    reader.skipName()

                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws here rather than using the empty-string default.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                    mask = mask and 4.inv()
                }
            }
        }

        reader.endObject()

        return when (mask) {
            -8 -> {
                // -8 is ~7, meaning all three keys were read, so none of the locals is still null.
                DialogRecommendBannerModel(
                    url as String,
                    title as String,
                    imageUrl as String,
                )
            }

            else -> {
                // The lookup is cached in the volatile field; null strings for absent keys are
                // harmless because the set bits make the constructor use the defaults.
                val localConstructor = constructorRef
                    ?: DialogRecommendBannerModel::class.java
                        .getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }

                localConstructor
                    .newInstance(
                        url,
                        title,
                        imageUrl,
                        mask,
                        null,
                    )
            }
        }
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(DialogRecommendBannerModel)"

    override fun toJson(writer: JsonWriter, value_: DialogRecommendBannerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always contains url, title and image_url in that order.
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
