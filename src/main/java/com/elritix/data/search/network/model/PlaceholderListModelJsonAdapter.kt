/*
 * Reads and writes PlaceholderListModel as a JSON object with the single key list. When list is
 * present, fromJson calls the model constructor directly. When list is absent, fromJson uses the
 * constructor that takes a default mask, so the Kotlin default of an empty list applies.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PlaceholderListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceholderListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfBookNameModelAdapter: JsonAdapter<List<BookNameModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookNameModel::class.java),
        emptySet(),
        "list"
    )

    /**
     * The reflective constructor is looked up the first time it is needed and then cached. Two
     * first calls at once may both do the lookup, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<PlaceholderListModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PlaceholderListModel)"

    override fun fromJson(reader: JsonReader): PlaceholderListModel {
        var list: List<BookNameModel>? = null
        // Each cleared bit marks a parameter read from JSON; the rest take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfBookNameModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so list was read and no default is needed. The cast
        // holds because that bit is cleared only after a non-null read.
        if (mask0 == 0xfffffffe.toInt()) {
            return PlaceholderListModel(list as List<BookNameModel>)
        } else {
            val localConstructor = constructorRef
                ?: PlaceholderListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Here mask0 is still -1 with bit 0 set, which tells the constructor to use the
            // default for list in place of the null passed.
            return localConstructor.newInstance(list, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PlaceholderListModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("list")
        listOfBookNameModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
