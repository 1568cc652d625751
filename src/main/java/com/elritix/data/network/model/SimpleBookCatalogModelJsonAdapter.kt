/*
 * Reads and writes SimpleBookCatalogModel as a JSON object with data and total keys, using a list
 * adapter for the SimpleChapterModel array and a primitive Int adapter. fromJson records in a bit
 * mask which keys appeared. When both appeared it calls the constructor directly; otherwise it
 * passes the mask to the cached default-argument constructor so that absent properties take their
 * declared defaults. toJson always writes both keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SimpleBookCatalogModelJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleBookCatalogModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "total")

    private val listOfSimpleChapterModelAdapter: JsonAdapter<List<SimpleChapterModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SimpleChapterModel::class.java
            ),
            emptySet(), "data"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "total")

    override fun toString(): String = "GeneratedJsonAdapter(SimpleBookCatalogModel)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SimpleBookCatalogModel {
        var data_: List<SimpleChapterModel>? = null
        // Starts at 0, not null, because it goes to a primitive int parameter of the reflective
        // constructor even when the key is missing; the mask bit makes that placeholder unused.
        var total: Int? = 0

        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = listOfSimpleChapterModelAdapter.fromJson(reader)
                    if (data_ == null) {
                        throw unexpectedNull("data_", "data", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for total throws instead of falling back to 0.
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        throw unexpectedNull("total", "total", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // -4 means bits 0 and 1 are both cleared. If only total was sent, mask0 is -1 and
        // 0xfffffffd, which is -3; bit 0 stays set, so data becomes emptyList().
        return if (mask0 == -4) {
            SimpleBookCatalogModel(
                data = data_ as List<SimpleChapterModel>,
                total = total!!
            )
        } else {
            // Looked up once and kept in a volatile field; concurrent first calls may each run the
            // lookup, and each finds the same constructor.
            val localConstructor: Constructor<SimpleBookCatalogModel> = this.constructorRef
                ?: SimpleBookCatalogModel::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                data_,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SimpleBookCatalogModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfSimpleChapterModelAdapter.toJson(writer, value.data)

        writer.name("total")
        intAdapter.toJson(writer, value.total)

        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<SimpleBookCatalogModel>? = null
}
