/*
 * Converts TortBookInfoModel to and from a JSON object with the keys title, intro, type and url.
 * fromJson reads the keys in any order into locals and records in a bit mask which ones appeared.
 * It then builds the model with the plain constructor, or with the cached constructor that fills
 * in defaults. toJson always writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class TortBookInfoModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<TortBookInfoModel>() {
    /**
     * The order here fixes the index selectName returns, which must match the when branches and
     * the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "intro", "type", "url")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * Volatile so a constructor cached by one thread is seen by others; racing threads each look
     * up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TortBookInfoModel>? = null

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("TortBookInfoModel").append(')') }

    override fun fromJson(reader: JsonReader): TortBookInfoModel {
        var _title: String? = null
        var _intro: String? = null
        var _type: String? = null
        var _url: String? = null
        // A cleared bit marks a field read from JSON; set bits take the constructor's default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and fall to the else branch, which discards them; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of being stored, because the property is
                    // non-null.
                    _title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    _intro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("intro", "intro", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    _type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    _url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 3 of -1 gives -16, meaning every key was read and the plain
        // constructor suffices. If only title and url arrive, the mask is -10, so bits 1 and 2
        // stay set and intro and type get their empty-string defaults.
        if (mask0 == -16) {
            return TortBookInfoModel(
                title = _title as String,
                intro = _intro as String,
                type = _type as String,
                url = _url as String
            )
        }
        val localConstructor = this.constructorRef
            ?: TortBookInfoModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(_title, _intro, _type, _url, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TortBookInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
