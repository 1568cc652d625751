/*
 * Converts AuthUuidModel to and from a JSON object keyed device_id, timestamp and auth_token. One
 * string adapter serves both string keys, and a primitive long adapter serves timestamp. fromJson
 * records in a bit mask which of the two defaulted strings arrived. It uses the plain constructor
 * when both did, and otherwise Kotlin's synthetic default-arguments constructor, which is found by
 * reflection once and cached in constructorRef. toJson writes all three keys in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AuthUuidModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthUuidModel>() {
    /**
     * The list order sets the selectName indices: 0 for device_id, 1 for timestamp, 2 for
     * auth_token, and -1 for unknown keys.
     */
    private val options = JsonReader.Options.of("device_id", "timestamp", "auth_token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")

    @Volatile
    private var constructorRef: Constructor<AuthUuidModel>? = null
    override fun fromJson(reader: JsonReader): AuthUuidModel {
        // Bit 0 (value 1) tracks deviceId and bit 2 (value 4) tracks authToken; timestamp has no
        // bit because it has no default.
        var mask0 = -1
        var deviceId: String? = null
        var timestamp: Long? = null
        var authToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "device_id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                // The local is boxed, so it stays null only when the key never appeared, which is
                // caught at construction time.
                1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timestamp", "timestamp", reader
                )
                2 -> {
                    authToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authToken", "auth_token", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        return if (mask0 == -6) {
            // -1 with bits 0 and 2 cleared is -6; even on this path a missing timestamp still
            // throws.
            AuthUuidModel(
                deviceId as String,
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                authToken as String
            )
        } else {
            // Example: a body holding only timestamp leaves the mask at -1, so both strings become
            // empty; a body with timestamp and device_id gives -2, so only authToken defaults.
            val localConstructorRef = constructorRef ?: AuthUuidModel::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // A missing timestamp throws before the reflective call, and the boxed Long is unboxed
            // for the primitive long parameter.
            localConstructorRef
                .newInstance(
                    deviceId,
                    timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                    authToken,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthUuidModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("auth_token")
        stringAdapter.toJson(writer, value.authToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthUuidModel)"
    }
}
