/*
 * Converts ShelfQuickListModel to and from a JSON object with data and total keys. It uses a
 * parameterized adapter for the list and an Int adapter for the count. fromJson skips unknown
 * keys, rejects nulls and clears one mask bit per key seen. When both keys arrive it calls the
 * constructor directly; otherwise a cached reflective constructor applies the class defaults to
 * whichever key is missing. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShelfQuickListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfQuickListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    /**
     * Built from List with PopupActModel as its type argument, so each element is decoded by
     * whatever adapter Moshi supplies for PopupActModel.
     */
    private val listOfPopupActModelAdapter: JsonAdapter<List<PopupActModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PopupActModel::class.java),
            emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "total")

    @Volatile
    private var constructorRef: Constructor<ShelfQuickListModel>? = null

    override fun fromJson(reader: JsonReader): ShelfQuickListModel {
        var data_: List<PopupActModel>? = null
        // Starts at 0, not null, but when total is absent its mask bit stays set, so the
        // constructor's default is used instead of this value.
        var total: Int? = 0
        // Each cleared bit marks a parameter read from JSON; the others take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = listOfPopupActModelAdapter.fromJson(reader)
                    if (data_ == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -4 is 0xfffffffc, with both low bits cleared. Example: {"total": 5} leaves mask at -2,
        // so bit 0 is still set and data falls back to an empty list while total is 5.
        return if (mask == -4) {
            ShelfQuickListModel(data_!!, total!!)
        } else {
            val localConstructor = constructorRef ?:
                    ShelfQuickListModel::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also {
                        constructorRef = it
                    }
            localConstructor.newInstance(data_, total, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ShelfQuickListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPopupActModelAdapter.toJson(writer, value.data)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShelfQuickListModel)"
    }
}
