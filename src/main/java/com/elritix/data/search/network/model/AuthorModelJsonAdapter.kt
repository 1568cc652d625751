/*
 * Converts AuthorModel to and from JSON with Moshi, reusing one String adapter and one Int adapter
 * for all five fields. Reading matches each key by its index in a fixed option list, rejects JSON
 * null for any field, skips unknown keys, and records in a bit mask which fields were seen. When
 * every field was present, it calls the primary constructor directly. Otherwise it calls the
 * synthetic defaults constructor, which is found once by reflection and then cached, so that
 * missing fields take their declared defaults.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AuthorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorModel>() {

    /**
     * Cached defaults constructor. It is volatile so that a lookup done on one thread is visible
     * to others; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorModel>? = null

    /**
     * The order of these names must match the selectName indexes 0 to 4 handled in fromJson.
     */
    private val options = JsonReader.Options.of(
        "author_avatar", "author_name", "user_id", "fans_number",
        "author_home_link"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "authorAvatar")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "userId")

    override fun fromJson(reader: JsonReader): AuthorModel {
        var authorAvatar: String? = null
        var authorName: String? = null
        var userId: Int? = 0
        var fansNumber: Int? = 0
        var authorHomeLink: String? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authorAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorAvatar", "author_avatar", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    fansNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fansNumber", "fans_number", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    authorHomeLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorHomeLink", "author_home_link", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared (0xFFFFFFE0), which means all five keys were
        // read and no field needs its default.
        if (mask0 == -32) {
            return AuthorModel(
                authorAvatar as String,
                authorName as String,
                userId!!,
                fansNumber!!,
                authorHomeLink as String
            )
        }
        // The signature is the five property types plus the mask int and the marker, matching the
        // defaults constructor that Kotlin generates. Bits still set in the mask make that
        // constructor use the declared defaults. For example, if only author_name was read, the
        // mask is -3 (only bit 1 cleared).
        val localConstructor: Constructor<AuthorModel> = this.constructorRef
            ?: AuthorModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            authorAvatar,
            authorName,
            userId,
            fansNumber,
            authorHomeLink,
            mask0,
            null
        )
    }

    /**
     * Writes all five keys in a fixed order, including fields that hold default values. A null
     * value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AuthorModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_avatar")
        stringAdapter.toJson(writer, value.authorAvatar)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("fans_number")
        intAdapter.toJson(writer, value.fansNumber)
        writer.name("author_home_link")
        stringAdapter.toJson(writer, value.authorHomeLink)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AuthorModel" + ")"
    }
}
