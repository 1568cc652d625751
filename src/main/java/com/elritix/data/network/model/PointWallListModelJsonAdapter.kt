/*
 * Converts PointWallListModel to and from a JSON object whose position_list key holds
 * PositionModel items, mapped onto the positionList property. Reading makes one pass over the
 * object's keys and records in bit 0 of a mask whether position_list was present. From that mask
 * it picks either the direct constructor or the cached defaults constructor. Writing always emits
 * position_list.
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
 * [JsonAdapter] for [PointWallListModel].
 */
class PointWallListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PointWallListModel>() {
    private val options = JsonReader.Options.of("position_list")
    private val listOfPositionModelAdapter: JsonAdapter<List<PositionModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PositionModel::class.java),
        emptySet(),
        "positionList"
    )

    @Volatile
    private var constructorRef: Constructor<PointWallListModel>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(PointWallListModel)"
    }

    override fun fromJson(reader: JsonReader): PointWallListModel {
        // A mask of -1 marks positionList as defaulted until its key is read; other keys are
        // skipped without touching the mask.
        var mask0 = -1
        var
            positionList: List<PositionModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws, naming both the property and the JSON key, and a
                    // repeated key replaces the earlier list.
                    positionList = listOfPositionModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "positionList", "position_list", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"position_list":[]} clears bit 0 and yields an empty list directly, while
        // {"other":1} keeps -1, so positionList takes its default through the synthetic
        // constructor.
        return if (mask0 == 0xfffffffe.toInt()) {
            PointWallListModel(
                positionList = positionList!!
            )
        } else {
            val localConstructor: Constructor<PointWallListModel> =
                this.constructorRef ?: PointWallListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                positionList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PointWallListModel?) {
        // Null input throws instead of writing JSON null, and wrapping the adapter with nullSafe
        // handles nulls before this point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("position_list")
        listOfPositionModelAdapter.toJson(writer, value.positionList)
        writer.endObject()
    }
}
