/*
 * Converts AuthEmailModel to and from JSON with Moshi. fromJson reads the keys in any order, skips
 * unknown ones, and records in a bitmask which constructor parameters were seen. When all three
 * keys arrived it calls the plain constructor; otherwise it calls Kotlin's defaults constructor,
 * which it finds by reflection and caches in constructorRef. toJson writes the three keys in a
 * fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class AuthEmailModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthEmailModel>() {
    /**
     * The position of each name fixes the selectName results 0, 1 and 2 handled in fromJson, so
     * reordering these names means renumbering those branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "email", "email_code",
        "password"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "email")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "emailCode")

    /**
     * This is filled on the first read that lacks some key, and is Volatile so other threads see
     * the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AuthEmailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AuthEmailModel)"

    override fun fromJson(reader: JsonReader): AuthEmailModel {
        var email: String? = null
        var emailCode: String? = null
        var password: String? = null
        // Every bit starts set, meaning use the default, and reading a key clears its bit: email
        // is bit 0, email_code bit 1 and password bit 2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // There is no null check here, so an explicit JSON null is kept and still
                    // clears bit 1; the property then becomes null instead of its empty-string
                    // default.
                    emailCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body without email_code leaves the mask at 0xfffffffa, not 0xfffffff8, so the
        // reflective branch runs and emailCode gets its default; the !! below cannot fail because
        // a bit is cleared only after its value passed the null check.
        return if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AuthEmailModel(
                email = email!!,
                emailCode = emailCode,
                password = password!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AuthEmailModel> = this.constructorRef ?:
                    AuthEmailModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask and a null marker follow the three values, matching the parameter list
            // looked up above.
            localConstructor.newInstance(
                email,
                emailCode,
                password,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthEmailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("email_code")
        nullableStringAdapter.toJson(writer, value_.emailCode)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
