/*
 * Reads and writes UserProofreadModel as a JSON object whose single key, result, holds the access
 * flag. fromJson records in a one-bit mask whether result appeared. Then it either calls the
 * constructor directly or, when the key is missing, uses a default-filling constructor found by
 * reflection and cached. toJson always writes the result key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```kotlin
 * class UserProofreadModel(
 *     @Json(name = "result")
 *     val access: Boolean = false
 * )
 * ```
 */
@Suppress(
    "RedundantVisibilityModifier",
    "UNNECESSARY_LATEINIT",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "DEPRECATION_ERROR",
    "FunctionName",
    "UnusedImport",
    "FunctionName",
    "REDUNDANT_PROJECTION",
    "LocalVariableName",
    "RemoveExplicitTypeArguments",
    "PropertyName"
)
internal class UserProofreadModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserProofreadModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "access")


    @Volatile
    private var constructorRef: Constructor<UserProofreadModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserProofreadModel)"
    }

    /**
     * Skips every key other than result, and a null result throws instead of defaulting.
     */
    override fun fromJson(reader: JsonReader): UserProofreadModel {
        var access: Boolean = false
        reader.beginObject()
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    access = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access", "result", reader)
                    // A present result leaves the mask at 0xfffffffe, the exact value tested after
                    // the loop.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // If result never appeared, the mask stays -1 and the else branch runs with bit 0 set, so
        // the constructor substitutes the declared default of false.
        return if (mask0 == 0xfffffffe.toInt()) {
            return UserProofreadModel(access)
        } else {
            // The parameter list is the Boolean property, the Int mask and the marker type, and
            // the found constructor is cached for later calls.
            val localConstructor: Constructor<UserProofreadModel>? = this.constructorRef ?: UserProofreadModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

            // The arguments are the placeholder access value, the mask that marks it as defaulted,
            // and null for the marker slot.
            localConstructor!!.newInstance(access, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserProofreadModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        booleanAdapter.toJson(writer, value.access)
        writer.endObject()
    }
}
