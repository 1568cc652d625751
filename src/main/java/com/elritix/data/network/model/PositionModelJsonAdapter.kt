/*
 * Maps a JSON object with "list" and "position" keys to a PositionModel and back. The list
 * elements are delegated to the adapter Moshi supplies for PointWallModel. fromJson tracks in a
 * bit mask which keys it has read. Only when both were read does it build the model through the
 * ordinary constructor; otherwise it calls the reflective default-argument constructor so that
 * absent keys take their defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PositionModelJsonAdapter(moshi: Moshi) : JsonAdapter<PositionModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "position")

    private val listOfPointWallModelAdapter: JsonAdapter<List<PointWallModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PointWallModel::class.java),
            emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "position")

    @Volatile
    private var constructorRef: Constructor<PositionModel>? = null

    override fun fromJson(reader: JsonReader): PositionModel {
        var list: List<PointWallModel>? = null
        // 0 is a placeholder that lets the reflective call unbox an int when "position" is
        // missing; the mask tells the constructor to ignore it.
        var position: Int? = 0
        // list clears bit 0 and position clears bit 1. With both keys read, -1 becomes 0xfffffffc;
        // with only "list" read, it is 0xfffffffe and the fallback path runs.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping unknown names keeps the parser in step with any extra fields the
                    // server adds.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null value is an error here; the default applies only when the
                    // key is missing.
                    list = listOfPointWallModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    position = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("position", "position", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffc.toInt()) {
            PositionModel(
		        list = list as List<PointWallModel>,
		        position = position!!
	        )
        } else {
            // Constructor arguments are the two properties, then the int mask, then the
            // default-constructor marker. The lookup happens at most once per thread race and is
            // then reused.
            val localConstructor = constructorRef
                ?: PositionModel::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(list, position, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PositionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        // Both keys are always written, defaults included.
        listOfPointWallModelAdapter.toJson(writer, value_.list)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PositionModel)"
}
