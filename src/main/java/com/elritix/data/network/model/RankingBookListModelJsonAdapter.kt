/*
 * Converts RankingBookListModel to and from JSON with keys "list" and "rank_type_title". List
 * elements go to whatever adapter Moshi supplies for List<RankBookModel>, and the title goes to a
 * String adapter. fromJson tracks present keys in a bit mask. Unless both keys were read, it
 * builds the object through the Kotlin default-argument constructor, which is found by reflection
 * on first need and then cached. A JSON null for either key throws instead of falling back to the
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankingBookListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "rank_type_title")

    /**
     * Built from a parameterized List<RankBookModel> type so Moshi resolves the element adapter
     * for RankBookModel.
     */
    private val listOfRankBookModelAdapter: JsonAdapter<List<RankBookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankBookModel::class.java),
            emptySet(), "list")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rankTypeTitle")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others. Until it is set,
     * each call that needs it repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RankingBookListModel>? = null

    override fun fromJson(reader: JsonReader): RankingBookListModel {
        var list: List<RankBookModel>? = null
        var rankTypeTitle: String? = null
        // A bit stays set for each property missing from the JSON, so its default is used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfRankBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    rankTypeTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rankTypeTitle", "rank_type_title", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed whole, including nested objects or arrays, so the
                    // reader stays positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask == 0xfffffffc.toInt()) {
            RankingBookListModel(list!!, rankTypeTitle!!)
        } else {
            val localConstructor =
                constructorRef ?: RankingBookListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The mask's set bits tell the constructor which arguments to replace with defaults.
            // For example, mask 0xfffffffe (list read, title missing) passes a null title that
            // becomes "". The trailing null fills the marker parameter.
            localConstructor.newInstance(list, rankTypeTitle, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RankingBookListModel?) {

        value.let {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("list")
            listOfRankBookModelAdapter.toJson(writer, value.list)
            writer.name("rank_type_title")
            stringAdapter.toJson(writer, value.rankTypeTitle)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingBookListModel)"
}
