/*
 * Converts SnsModel to and from a JSON object whose only recognized key is sns_platform, using a
 * Moshi String adapter. fromJson walks the object, skips unknown keys, rejects a null platform and
 * records in a bitmask whether the key appeared. It then uses the plain constructor, or, when the
 * key was missing, a reflected Kotlin default-arguments constructor cached in a volatile field.
 * toJson always writes the single key and refuses a null model.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SnsModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SnsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sns_platform")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "snsPlatform")

    @Volatile
    private var constructorRef: Constructor<SnsModel>? = null

    override fun fromJson(reader: JsonReader): SnsModel {
        var snsPlatform: String? = null
        // All bits start set; a bit still set after the loop means that parameter was absent and
        // its Kotlin default should be used.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    snsPlatform = stringAdapter.fromJson(reader)
                    if (snsPlatform == null) {
                        throw Util.unexpectedNull(
                            "snsPlatform",
                            "sns_platform",
                            reader,
                        )
                    }
                    // Clears bit 0, so a present key turns -1 into -2; a repeated key simply
                    // overwrites snsPlatform with the later value.
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == 0x1.inv()) {
            return SnsModel(
                snsPlatform = snsPlatform as String,
            )
        } else {
            // Looked up once and kept in constructorRef; the trailing Int is the defaults bitmask,
            // and the marker argument is passed as null.
            val constructorRef =
                this.constructorRef
                    ?: SnsModel::class.java.getDeclaredConstructor(
                        kotlin.String::class.java,
                        Int::class.javaPrimitiveType,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java,
                    ).also { this.constructorRef = it }
            return constructorRef.newInstance(
                snsPlatform, mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SnsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sns_platform")
        stringAdapter.toJson(writer, value_.snsPlatform)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SnsModel").append(')')
    }
}
