/*
 * Reads and writes AuthModel as a JSON object with the keys user and token, handing each value to
 * the adapter Moshi supplies for its type. fromJson collects values by key and records in a bit
 * mask whether the defaulted token arrived. If it did, the plain constructor builds the object;
 * otherwise Kotlin's synthetic default-arguments constructor is looked up by reflection and cached
 * in constructorRef. toJson writes both keys in a fixed order and rejects a null value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class AuthModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthModel>() {
    /**
     * The position of each key here is the index selectName returns: 0 for user, 1 for token, and
     * -1 for any other key.
     */
    private val options = JsonReader.Options.of("user", "token")

    private val userModelAdapter: JsonAdapter<UserModel> =
        moshi.adapter(UserModel::class.java, emptySet(), "user")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * Filled on the first read that lacks token; concurrent first reads may each look it up, but
     * each one stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AuthModel>? = null
    override fun fromJson(reader: JsonReader): AuthModel {
        // All bits set means every defaulted parameter takes its default; reading token clears bit
        // 1 (value 2).
        var mask0 = -1
        var userModel: UserModel? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, whether that value
                    // is nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws instead of counting as absent; a repeated key
                // overwrites the value read earlier.
                0 -> userModel = userModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "user", "user", reader
                )
                1 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "token", "token", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        return if (mask0 == -3) {
            // -1 with bit 1 cleared is -3, so token was read, but user has no default and must
            // still be present.
            if (userModel == null) {
                throw Util.missingProperty("user", "user", reader)
            }

            AuthModel(userModel, token as String)
        } else {
            val localConstructorRef = constructorRef ?: AuthModel::class.java.getDeclaredConstructor(
                UserModel::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // A mask of -1 tells the constructor to default token, so the null passed for it is
            // ignored; the trailing null fills the marker parameter.
            localConstructorRef
                .newInstance(
                    userModel ?: throw Util.missingProperty("user", "user", reader),
                    token,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userModelAdapter.toJson(writer, value.user)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthModel)"
    }
}
