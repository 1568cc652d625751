/*
 * Converts StoreCategoryNewModel to and from a JSON object with the keys name, group_id, image_url
 * and app_link, using Moshi's JsonReader and JsonWriter. fromJson records in a bit mask which keys
 * it has read. When all four are present it calls the primary constructor directly. Otherwise it
 * calls the Kotlin synthetic defaults constructor by reflection and caches that constructor in
 * constructorRef. toJson always writes all four keys, in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StoreCategoryNewModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreCategoryNewModel>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so adding or reordering
     * a key means changing both places together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "group_id", "image_url", "app_link")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "groupId")

    @Volatile
    private var constructorRef: Constructor<StoreCategoryNewModel>? = null

    override fun fromJson(reader: JsonReader): StoreCategoryNewModel {
        var name: String? = null
        var groupId: Int? = 0
        var cover: String? = null
        var appLink: String? = null
        // Bit n is cleared once the key at options index n has been read; starting from -1 means
        // every bit is set, so any bit still set marks a field absent from the input.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped together with their values instead of
                    // failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws a JsonDataException naming both the property
                    // and the JSON key; a repeated key simply overwrites the earlier value.
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name", "name", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    groupId = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "groupId", "group_id", reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "cover", "image_url", reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    appLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "appLink", "app_link", reader
                    )
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its four low bits cleared, so this branch runs only when every key was
        // read.
        if (mask == -16) {
            return StoreCategoryNewModel(
                name = name as String,
                groupId = groupId!!,
                cover = cover as String,
                appLink = appLink as String
            )
        } else {
            val constructor = run {
                constructorRef ?: StoreCategoryNewModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // Each set bit makes the constructor use that parameter's default; for example,
            // reading only name and group_id gives -1 & ~1 & ~2 = -4, leaving bits 4 and 8 set for
            // cover and appLink, while the trailing null fills the marker parameter.
            return constructor.newInstance(name, groupId, cover, appLink, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoreCategoryNewModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("group_id")
        intAdapter.toJson(writer, value_.groupId)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("app_link")
        stringAdapter.toJson(writer, value_.appLink)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(StoreCategoryNewModel)"
}
