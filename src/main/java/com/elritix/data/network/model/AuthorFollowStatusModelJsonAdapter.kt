/*
 * Converts AuthorFollowStatusModel to and from a JSON object with the keys author and
 * followStatus. The author value goes through Moshi's AuthorModel adapter and the flag through a
 * primitive boolean adapter. fromJson records in a bit mask whether followStatus arrived; if it
 * did, the plain constructor builds the object. Otherwise Kotlin's synthetic default-arguments
 * constructor is found once by reflection, cached in constructorRef and told to default the flag.
 * A missing author throws on either path, and toJson writes both keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class AuthorFollowStatusModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthorFollowStatusModel>() {
    /**
     * selectName yields 0 for author, 1 for followStatus, and -1 for anything else, which is
     * skipped.
     */
    private val options = JsonReader.Options.of("author", "followStatus")

    private val authorModelAdapter: JsonAdapter<AuthorModel> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "followStatus")

    @Volatile
    private var constructorRef: Constructor<AuthorFollowStatusModel>? = null
    override fun fromJson(reader: JsonReader): AuthorFollowStatusModel {
        var mask0 = -1
        var author: AuthorModel? = null
        // The local starts as false rather than null, so the later non-null assertion cannot fail;
        // while bit 1 is still set, the constructor ignores this value.
        var followStatus: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> author = authorModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "author", "author", reader
                )
                1 -> {
                    followStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "followStatus", "followStatus", reader
                    )
                    // -1 with bit 1 cleared gives the -3 checked below.
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        return if (mask0 == -3) {
            if (author == null) {
                throw Util.missingProperty("author", "author", reader)
            }

            AuthorFollowStatusModel(author, followStatus!!)
        } else {
            // Reached when followStatus was absent and the mask is still -1; for a body holding
            // only author, the flag takes its declared default of false.
            val localConstructorRef = constructorRef ?: AuthorFollowStatusModel::class.java.getDeclaredConstructor(
                AuthorModel::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructorRef
                .newInstance(
                    author ?: throw Util.missingProperty("author", "author", reader),
                    followStatus,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthorFollowStatusModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        authorModelAdapter.toJson(writer, value.author)
        writer.name("followStatus")
        booleanAdapter.toJson(writer, value.followStatus)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthorFollowStatusModel)"
    }
}
