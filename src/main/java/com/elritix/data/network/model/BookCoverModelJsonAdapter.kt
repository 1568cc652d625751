/*
 * Converts between BookCoverModel and a JSON object with a "vert" string. fromJson notes in a mask
 * whether "vert" was read. If it was, fromJson calls the constructor directly; otherwise it uses
 * the synthetic defaults constructor, looked up once by reflection and cached, so vert gets its
 * declared default. toJson writes "vert" as it stands.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [BookCoverModel].
 */
class BookCoverModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCoverModel>() {

    @Volatile
    private var constructorRef: Constructor<BookCoverModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("vert")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "vert")

    override fun toString(): String = "GeneratedJsonAdapter(BookCoverModel)"

    override fun fromJson(reader: JsonReader): BookCoverModel {
        var vert: String? = null
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of using the default; a repeated key keeps its
                    // last value.
                    vert = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vert", "vert", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"vert":"a"} clears bit 0, giving 0xFFFFFFFE and the direct call. {} leaves -1,
        // so the synthetic constructor applies vert's default and ignores the null passed for it.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            BookCoverModel(
                vert = vert as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BookCoverModel> =
                this.constructorRef ?:
                    BookCoverModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                vert,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookCoverModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value.vert)
        writer.endObject()
    }
}
