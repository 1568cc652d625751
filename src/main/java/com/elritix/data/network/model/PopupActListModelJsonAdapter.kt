/*
 * Converts a JSON object with "list" and "total" keys into a PopupActListModel and back. It uses a
 * Moshi list adapter for the PopupActModel elements and an Int adapter for the count. fromJson
 * records in a bit mask which keys were present. If both were present it calls the constructor
 * directly; otherwise it calls Kotlin's default-argument constructor, found by reflection, so that
 * missing properties take their declared defaults. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopupActListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PopupActListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "total")

    private val listOfPopupActModelAdapter: JsonAdapter<List<PopupActModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PopupActModel::class.java), emptySet(),
            "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<PopupActListModel>? = null

    override fun fromJson(reader: JsonReader): PopupActListModel {
        var list: List<PopupActModel>? = null
        // Starts at 0 rather than null so that, when "total" is absent, the reflective call can
        // still unbox a value for the primitive int parameter; the set mask bit makes the
        // constructor replace it with the default.
        var total: Int? = 0
        // Every bit starts set and each key read clears its own bit (list is bit 0, total is bit
        // 1), so any bit still set means "use the default". Reading both keys gives -1 and ~1 and
        // ~2 = 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped with their values, so extra server fields
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only a
                    // missing key yields the default.
                    list = listOfPopupActModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffc.toInt()) {
            PopupActListModel(
		        list = list as List<PopupActModel>,
		        total = total!!
	        )
        } else {
            // The reflective constructor is looked up once and cached; concurrent first calls may
            // each look it up, and any copy that gets stored works the same.
            val localConstructor = constructorRef
                ?: PopupActListModel::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(list, total, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PopupActListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfPopupActModelAdapter.toJson(writer, value_.list)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PopupActListModel)"
}
