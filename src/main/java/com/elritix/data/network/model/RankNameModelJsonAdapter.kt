/*
 * Converts RankNameModel to and from JSON objects with keys "type" and "name", reading and writing
 * both through one shared String adapter. fromJson records which keys arrived in a bit mask. When
 * both keys are present it calls the constructor directly; otherwise it uses the Kotlin
 * default-argument constructor so that absent keys take their declared defaults. That constructor
 * is looked up by reflection on first need and cached in constructorRef. toJson writes both keys
 * for any non-null value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankNameModel>() {
    /**
     * selectName returns indices in this order: 0 for "type" and 1 for "name".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<RankNameModel>? = null

    override fun fromJson(reader: JsonReader): RankNameModel {
        var type: String? = null
        var name: String? = null
        // A bit stays set for each property missing from the JSON, so its default is used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                    // Clears bit 0, turning 0xffffffff into 0xfffffffe. A repeated key overwrites
                    // type and leaves the mask unchanged.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With both bits cleared the mask is 0xfffffffc. If only "type" was read the mask is
        // 0xfffffffe, so the else branch runs and name becomes "".
        return if (mask == 0xfffffffc.toInt()) {
            RankNameModel(type!!, name!!)
        } else {
            val localConstructor = constructorRef ?: RankNameModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            localConstructor.newInstance(type, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RankNameModel?) {

        value.let {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("type")
            stringAdapter.toJson(writer, value.type)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankNameModel)"
}
