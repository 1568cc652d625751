/*
 * Converts between ShareInfoModel and JSON objects with the keys content, img, link and title,
 * using one String adapter for all four values. fromJson accepts the keys in any order, skips
 * unknown ones, rejects explicit nulls, and clears one bit in a mask for each key it reads. When
 * all four keys arrive it calls the plain constructor. Otherwise it passes the mask to a
 * reflectively found constructor, cached in constructorRef, which takes the class's defaults for
 * the missing keys. toJson always writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareInfoModel>() {
    /**
     * selectName returns the position of the matched name in this list, so the numbered branches
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "img", "link", "title")

    /**
     * One String adapter serves all four properties, though its last argument names only the
     * first.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    /**
     * Filled on the first call that needs defaults; if two threads race, both find the same
     * constructor, so the later write does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<ShareInfoModel>? = null

    override fun fromJson(reader: JsonReader): ShareInfoModel {
        var content: String? = null
        var img: String? = null
        var link: String? = null
        var title: String? = null
        // Each cleared bit marks a parameter read from JSON; the others take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    img = stringAdapter.fromJson(reader)
                    if (img == null) {
                        throw Util.unexpectedNull("img", "img", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has the low four bits cleared, meaning every key was present. Example: JSON
        // with only content and title leaves mask at 0xfffffff6, so the img and link bits stay set
        // and the reflective path gives those two their defaults.
        return if (mask == 0xfffffff0.toInt()) {
            ShareInfoModel(content!!, img!!, link!!, title!!)
        } else {
            val localConstructor = constructorRef ?:
                    ShareInfoModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { constructorRef = it }
            // Nulls for unread parameters are ignored because their mask bits select the defaults;
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(content, img, link, title, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ShareInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShareInfoModel)"
    }
}
