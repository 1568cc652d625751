/*
 * Converts between JSON objects and AvatarDataModel with Moshi, reading and writing the single key
 * avatar_url through a String adapter. fromJson records which keys appeared in a bit mask. When
 * avatar_url was present it calls the constructor directly. Otherwise it looks up, caches and
 * invokes a reflective constructor that takes the mask, so the model's own default fills the
 * missing value. toJson always writes the one key and rejects a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@OptIn(ExperimentalStdlibApi::class)
class AvatarDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<AvatarDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avatar_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "avatarUrl")

    @Volatile
    private var constructorRef: Constructor<AvatarDataModel>? = null

    override fun fromJson(reader: JsonReader): AvatarDataModel {
        var avatarUrl: String? = null
        // All bits start set, and reading avatar_url clears bit 0, so -2 afterwards means the key
        // was present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error naming both the property and
                    // the JSON key, rather than being treated as absent.
                    avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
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
        return if (mask0 == -2) {
            AvatarDataModel(
                avatarUrl = avatarUrl as String
            )
        } else {
            val localConstructor = constructorRef
                    ?: AvatarDataModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                avatarUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AvatarDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("AvatarDataModel").append(')') }
}
