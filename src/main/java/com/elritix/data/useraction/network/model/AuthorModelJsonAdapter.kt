/*
 * Converts AuthorModel to and from JSON using its annotated keys. fromJson reads each known key
 * through a shared String or Int adapter, rejects explicit nulls and skips unknown keys, recording
 * seen keys in a bit mask. If all five keys appear, it calls the primary constructor; otherwise it
 * uses a cached Kotlin default-arguments constructor.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorModel>() {

    @Volatile
    private var constructorRef: Constructor<AuthorModel>? = null

    /**
     * The order here sets the index selectName returns, which the when branches in fromJson match
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_avatar",
        "author_name",
        "user_id",
        "fans_number",
        "author_home_link"
    )

    /**
     * One String adapter serves all three string properties; the trailing name only labels Moshi
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "authorAvatar"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "userId"
    )

    override fun fromJson(reader: JsonReader): AuthorModel {
        var authorAvatar: String? = null
        var authorName: String? = null
        // These zeros are only placeholders: when a key is missing, its mask bit stays set and the
        // constructor substitutes the declared default.
        var userId: Int = 0
        var fansNumber: Int = 0
        var authorHomeLink: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authorAvatar =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorAvatar", "author_avatar", reader)
                    // Clearing bit 0 tells the default-arguments constructor to keep this value
                    // rather than the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    authorName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    fansNumber =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fansNumber", "fans_number", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    authorHomeLink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorHomeLink", "author_home_link", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // -1 means the name matched no option, so both the name and its value are
                    // consumed and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, so every key was seen; if fans_number were
        // missing, bit 3 would stay set and the mask would be -24, taking the else branch.
        if (mask == -32) {
            return AuthorModel(
                authorAvatar = authorAvatar as String,
                authorName = authorName as String,
                userId = userId,
                fansNumber = fansNumber,
                authorHomeLink = authorHomeLink as String
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<AuthorModel> = this.constructorRef
                ?: AuthorModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask fills the synthetic Int parameter and null fills the marker; set bits
            // replace the null or zero placeholders with defaults.
            return localConstructor.newInstance(
                authorAvatar,
                authorName,
                userId,
                fansNumber,
                authorHomeLink,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthorModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written every time, default values included, in the same fixed order.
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
