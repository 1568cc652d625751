/*
 * Decodes and encodes ShelfQuickListModel with Moshi, keeping the class's default values for keys
 * the JSON omits. fromJson records in a bit mask which keys it read. When both keys were read, it
 * calls the primary constructor directly. Otherwise it reflectively calls the Kotlin constructor
 * that takes the mask and fills the missing properties from their defaults. That constructor is
 * looked up once and cached.
 */
package com.elritix.data.drawer.network.model

import androidx.appcompat.widget.h_2
import androidx.fragment.app.l_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ShelfQuickListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfQuickListModel>() {
    /**
     * Volatile, so a constructor cached by one thread is seen by others. A race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ShelfQuickListModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")
    private val listOfShelfQuickModelAdapter: JsonAdapter<List<ShelfQuickModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, ShelfQuickModel::class.java), emptySet(), "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")
    override fun fromJson(reader: JsonReader): ShelfQuickListModel {
        var total: Int? = l_2.b(reader, "reader", 0)
        // Each cleared bit marks a property that was read from the JSON
        var mask = -1
        var data: List<ShelfQuickModel>? = null
        while (reader.hasNext()) { when (reader.selectName(options)) {
            0 -> { data = listOfShelfQuickModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader); mask = mask and 1.inv() }
            1 -> { total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader); mask = mask and 2.inv() }
            -1 -> { reader.skipName(); reader.skipValue() }
        } }
        reader.endObject()
        // Starting from -1, reading data clears bit 0 and reading total clears bit 1, which leaves
        // -4. If only data was read, the mask is -2, and the set bit 1 tells the constructor to
        // use total's default of 0.
        if (mask == -4) {
            return ShelfQuickListModel(data as List<ShelfQuickModel>, total as Int)
        }
        val localConstructor: Constructor<ShelfQuickListModel> = this.constructorRef
            ?: ShelfQuickListModel::class.java.getDeclaredConstructor(List::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot of that constructor.
        return localConstructor.newInstance(data, total, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ShelfQuickListModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject().run {
            name("data"); listOfShelfQuickModelAdapter.toJson(writer, value.data)
            name("total"); h_2.h(value.total, intAdapter, writer)
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShelfQuickListModel)"
}
