/*
 * Converts AuthorModel to and from a JSON object with five snake_case keys. Three string keys
 * share one string adapter, and two integer keys share one primitive int adapter. fromJson clears
 * one mask bit per key read. All five properties have defaults, so no key is required, and any
 * missing key sends construction through Kotlin's synthetic default-arguments constructor, which
 * is looked up by reflection once and cached in constructorRef. toJson writes all five keys in
 * declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AuthorModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthorModel>() {
    /**
     * The position in this list is the index selectName returns, and index i maps to mask bit i.
     */
    private val options = JsonReader.Options.of(
        "author_avatar", "author_name", "user_id", "fans_number", "author_home_link"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorAvatar")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<AuthorModel>? = null
    override fun fromJson(reader: JsonReader): AuthorModel {
        // Bits 0 to 4 (values 1, 2, 4, 8 and 0x10) track the five properties in constructor order.
        var mask0 = -1
        var authorAvatar: String? = null
        var authorName: String? = null
        // The integer locals start at 0, not null, so the non-null assertions below cannot fail
        // and the reflective call never passes null for an int parameter.
        var userId: Int? = 0
        var fansNumber: Int? = 0
        var authorHomeLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    authorAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorAvatar", "author_avatar", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorName", "author_name", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId", "user_id", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fansNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fansNumber", "fans_number", reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    authorHomeLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorHomeLink", "author_home_link", reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        return if (mask0 == -32) {
            // Clearing all five low bits of -1 gives -32, which is reached only when every key
            // appeared at least once.
            AuthorModel(
                authorAvatar as String,
                authorName as String,
                userId!!,
                fansNumber!!,
                authorHomeLink as String
            )
        } else {
            // Example: a body holding only user_id 7 leaves the mask at -5, so avatar, name and
            // home link become empty strings and fansNumber becomes 0, while userId is 7.
            val localConstructorRef = constructorRef ?: AuthorModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // passed values to replace with their defaults.
            localConstructorRef
                .newInstance(
                    authorAvatar, authorName, userId, fansNumber, authorHomeLink, mask0, null
                )
        }
    }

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
        return "GeneratedJsonAdapter(AuthorModel)"
    }
}
