/*
 * Reads and writes AuthMobileModel as JSON through Moshi, using one string adapter for both keys.
 * fromJson records the keys it has seen in a bitmask. It calls the constructor directly when both
 * keys are present; otherwise it uses Kotlin's defaults constructor, looked up once by reflection
 * and kept in constructorRef. A JSON null for either key throws instead of falling back to the
 * default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class AuthMobileModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthMobileModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mobile",
        "password"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mobile")

    @Volatile
    private var constructorRef: Constructor<AuthMobileModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AuthMobileModel)"

    override fun fromJson(reader: JsonReader): AuthMobileModel {
        var mobile: String? = null
        var password: String? = null
        // Bit 0 stands for mobile and bit 1 for password, and a set bit asks the constructor to
        // use that parameter's default. A repeated key clears the same bit again, and the last
        // value wins.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobile = stringAdapter.fromJson(reader)
                    if (mobile == null) {
                        throw Util.unexpectedNull("mobile", "mobile",
                            reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password",
                            reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"mobile":"1"} leaves 0xfffffffe, so password comes from its empty-string
        // default through reflection, while both keys give 0xfffffffc and the direct call.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AuthMobileModel(
                mobile = mobile!!,
                password = password!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AuthMobileModel> = this.constructorRef ?:
                    AuthMobileModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Unread keys are passed here as null; their set mask bits make the constructor ignore
            // those nulls and apply the defaults.
            localConstructor.newInstance(
                mobile,
                password,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthMobileModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, mobile first and then password.
        writer.beginObject()
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
