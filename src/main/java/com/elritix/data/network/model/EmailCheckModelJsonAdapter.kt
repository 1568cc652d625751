/*
 * Reads and writes EmailCheckModel as a JSON object with one exists key. fromJson walks the
 * object, skips unknown names, and records in a bit mask whether exists was seen. The mask then
 * picks either the plain constructor or Kotlin's default-argument constructor. That second
 * constructor is found by reflection on first need and cached in a field. toJson always writes the
 * exists key and rejects a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class EmailCheckModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmailCheckModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("exists")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "exists")

    @Volatile
    private var constructorRef: Constructor<EmailCheckModel>? = null

    override fun fromJson(reader: JsonReader): EmailCheckModel {
        var constructorRef = this.constructorRef
        var exists: Boolean? = false
        // All bits set means each parameter still takes its default; clearing bit 0 marks exists
        // as read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for exists throws here instead of falling back to false.
                    exists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exists",
                        "exists",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so exists came from JSON; for an empty object {} the mask
        // stays -1 and the default constructor supplies false.
        return if (mask0 == -2) {
            EmailCheckModel(
                exists = exists!!
            )
        } else {
            if (constructorRef == null) {
                constructorRef = EmailCheckModel::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // The mask tells Kotlin which arguments to replace with defaults, and the trailing
            // null fills the marker parameter.
            constructorRef.newInstance(
                exists,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EmailCheckModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exists")
        booleanAdapter.toJson(writer, value.exists)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EmailCheckModel)"
    }
}
