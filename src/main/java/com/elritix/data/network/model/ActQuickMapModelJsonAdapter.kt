/*
 * Reads and writes ActQuickMapModel as a JSON object with one "list" member, and hands the map
 * itself to a map adapter obtained from Moshi. fromJson records in a bit mask whether "list"
 * appeared. If it did, fromJson calls the plain constructor; if not, it calls the reflective
 * default-argument constructor. toJson always writes the map.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActQuickMapModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActQuickMapModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val mutableMapOfStringActQuickModelAdapter: JsonAdapter<MutableMap<String, ActQuickModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                ActQuickModel::class.java
            ), emptySet(), "collection"
        )

    @Volatile
    private var constructorRef: Constructor<ActQuickMapModel>? = null

    override fun fromJson(reader: JsonReader): ActQuickMapModel {
        var collection: MutableMap<String, ActQuickModel>? = null
        // Bit 0 stays set while "list" is missing, and clearing it records that the key was read.
        // A repeated key only overwrites the earlier value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "list" throws instead of falling back to the
                    // empty-map default.
                    collection = mutableMapOfStringActQuickModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("collection", "list", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Mask 0xfffffffe means "list" was read, so collection is non-null here.
        return if (mask == 0xfffffffe.toInt()) {
            ActQuickMapModel(
                collection = collection!!,
            )
        } else {
            // Otherwise the Kotlin synthetic constructor that takes the mask is looked up once and
            // cached. Its set bit 0 makes it use the empty-map default, so the null collection
            // passed to it is ignored.
            val localConstructor = constructorRef ?: ActQuickMapModel::class.java.getDeclaredConstructor(
                MutableMap::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            localConstructor.newInstance(
                collection,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActQuickMapModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        mutableMapOfStringActQuickModelAdapter.toJson(writer, value_.collection)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter").append("(").append("ActQuickMapModel")
        append(')')
    }
}
