/*
 * Reads and writes AnswerModel as a JSON object with the keys name, type, TTL and data, using one
 * Moshi string adapter and one int adapter for the values. fromJson records which keys appeared in
 * a bit mask. When all four keys are seen it calls the plain constructor; otherwise it passes the
 * mask to Kotlin's default-argument constructor, so absent keys take AnswerModel's declared
 * defaults. toJson writes all four keys every time, in a fixed order.
 */
package com.elritix.common.httpdns.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AnswerModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnswerModel>() {
    /**
     * Positions in this list are the indexes selectName returns, so they must stay in step with
     * the when branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "type",
            "TTL",
            "data",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "type",
        )

    @Volatile
    private var constructorRef: Constructor<AnswerModel>? = null

    override fun fromJson(reader: JsonReader): AnswerModel {
        var name: String? = null
        var type: Int = 0
        var ttl: Int = 0
        var data: String? = null
        // Bit i stays set while key i is missing. Example: input with only name and data clears
        // bits 0 and 3, leaving -10, so type becomes -1 and TTL becomes 0 from the declared
        // defaults, not from these local zeros.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws, while a repeated key overwrites the earlier
                    // value.
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    ttl = intAdapter.fromJson(reader) ?: throw unexpectedNull("TTL", "TTL", reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    data = stringAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
                    mask = mask and (1 shl 3).inv()
                }

                -1 -> {
                    // Keys not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields present: bits 0..3 cleared
        return if (mask == -16) {
            AnswerModel(
                name = name as kotlin.String,
                type = type,
                TTL = ttl,
                data = data as kotlin.String,
            )
        } else {
            val localConstructor: Constructor<AnswerModel> =
                constructorRef ?: AnswerModel::class.java.getDeclaredConstructor(
                    kotlin.String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    kotlin.String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java,
                ).also { constructorRef = it }
            // Missing locals are passed as null or 0, but their set mask bits make the constructor
            // use the declared defaults; the trailing null fills the DefaultConstructorMarker
            // slot.
            localConstructor.newInstance(
                name,
                type,
                ttl,
                data,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AnswerModel?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("TTL")
        intAdapter.toJson(writer, value.TTL)
        writer.name("data")
        stringAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnswerModel)"
}
