/*
 * Converts between FirstBuyModel and JSON objects keyed "title", "icon" and "subscript" using
 * Moshi. fromJson reads each known key through the shared string adapter, rejects an explicit
 * null, skips unknown keys and clears one mask bit per key read. If all three keys arrived it
 * calls the plain constructor; otherwise it looks up the Kotlin defaults constructor once, caches
 * it in constructorRef and passes the mask so absent properties take their defaults. toJson writes
 * all three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class FirstBuyModelJsonAdapter(moshi: Moshi) : JsonAdapter<FirstBuyModel>() {

    /**
     * Index order must match the when branches in fromJson: 0 is title, 1 is icon, 2 is subscript,
     * and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "subscript")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<FirstBuyModel>? = null

    override fun fromJson(reader: JsonReader): FirstBuyModel {
        reader.beginObject()

        var title: String? = null
        var icon: String? = null
        var subscript: String? = null
        // All bits start set; bit 0 is title, bit 1 icon, bit 2 subscript, and a bit still set
        // tells the defaults constructor to use that parameter's default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val next = stringAdapter.fromJson(reader)
                    if (next != null) {
                        title = next
                    } else {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    // -2 is all ones except bit 0, so this clears the title bit; -3 and -5 below
                    // clear bits 1 and 2 the same way.
                    mask = mask and -2
                }

                1 -> {
                    val next = stringAdapter.fromJson(reader)
                    if (next != null) {
                        icon = next
                    } else {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                    mask = mask and -3
                }

                2 -> {
                    val next = stringAdapter.fromJson(reader)
                    if (next != null) {
                        subscript = next
                    } else {
                        throw Util.unexpectedNull("subscript", "subscript", reader)
                    }
                    mask = mask and -5
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property was read; otherwise the defaults constructor fills in the missing ones.
        if (mask == -8) {
            // Reached only when all three bits were cleared: -1 and -2 gives -2, and -3 gives -4,
            // and -5 gives -8, so each cast finds a non-null string.
            return FirstBuyModel(
                title = title as String,
                icon = icon as String,
                subscript = subscript as String
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                constructor = FirstBuyModel::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                )
                this.constructorRef = constructor
            }
            // The trailing null fills the marker parameter. With only "title" in the JSON, mask is
            // -2, so bits 1 and 2 stay set and icon and subscript take defaults despite their null
            // arguments.
            return constructor.newInstance(title, icon, subscript, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FirstBuyModel?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("subscript")
        stringAdapter.toJson(writer, value.subscript)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter").append('(').append("FirstBuyModel").append(')')
        }
    }
}
