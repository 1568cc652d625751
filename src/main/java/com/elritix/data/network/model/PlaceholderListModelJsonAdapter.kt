/*
 * Converts PlaceholderListModel to and from a JSON object with a single list key holding
 * BookNameModel items. fromJson skips unknown keys and tracks in bit 0 of a mask whether list was
 * seen. When list was not seen, it falls back to a defaults constructor found by reflection.
 * toJson always writes the list key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PlaceholderListModel].
 */
class PlaceholderListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceholderListModel>() {
    private val options = JsonReader.Options.of("list")
    private val listOfBookNameModelAdapter: JsonAdapter<List<BookNameModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookNameModel::class.java), emptySet(), "list"
    )

    @Volatile
    private var constructorRef: Constructor<PlaceholderListModel>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PlaceholderListModel" + ")"
    }

    override fun fromJson(reader: JsonReader): PlaceholderListModel {
        // Bit 0 set means list takes its default, and reading the key clears that bit.
        var mask0 = -1
        var list: List<BookNameModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for list throws rather than falling back to the empty default.
                    list = listOfBookNameModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffe means the key was present, so the plain constructor runs; for {}
        // the mask stays -1 and the reflective path runs with list passed as null.
        return if (mask0 == 0xfffffffe.toInt()) {
            PlaceholderListModel(
                list = list!!
            )
        } else {
            // The constructor is cached after the first lookup, so later objects missing list skip
            // the reflection; its parameters are the list, the mask and the marker.
            val localConstructor: Constructor<PlaceholderListModel> = this.constructorRef ?: PlaceholderListModel::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PlaceholderListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfBookNameModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
