/*
 * Converts ActAllListModel to and from a JSON object that holds a data array of ActAllModel and an
 * integer next_id. Moshi builds the list adapter for List<ActAllModel>, and that adapter parses
 * each element with ActAllModel's adapter. Each key that is seen clears one bit of mask. Once the
 * object ends, the mask chooses between the primary constructor and the cached reflective
 * constructor that applies defaults. toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActAllListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActAllListModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "data",
            "next_id"
        )

    private val listOfActAllModelAdapter: JsonAdapter<List<ActAllModel>> =
        moshi.adapter<List<ActAllModel>>(Types.newParameterizedType(List::class.java, ActAllModel::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(),
        "nextId"
    )

    @Volatile
    private var constructorRef: Constructor<ActAllListModel>? = null

    override fun fromJson(reader: JsonReader): ActAllListModel? {
        var list: List<ActAllModel>? = null
        // The 0 only fills the primitive slot. If next_id is absent, its mask bit stays set and
        // the constructor uses the declared default instead.
        var nextId = 0
        // A cleared bit marks a field that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfActAllModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "data", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    nextId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nextId", "next_id", reader
                    )
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"next_id": 5} clears only bit 1, so mask is ~2, not ~3. The reflective path
        // runs, list becomes its emptyList() default, and nextId is 5.
        if (mask == 3.inv()) {
            return ActAllListModel(list as List<ActAllModel>, nextId)
        } else {
            // The parameter types must match the order in the data class: the list, the Int
            // nextId, then the Int mask and the marker.
            val localConstructor: Constructor<ActAllListModel> =
                this.constructorRef ?: ActAllListModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(list, nextId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActAllListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfActAllModelAdapter.toJson(writer, value_.list)
        writer.name("next_id")
        intAdapter.toJson(writer, value_.nextId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActAllListModel)"
    }
}
