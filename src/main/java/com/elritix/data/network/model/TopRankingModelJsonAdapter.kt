/*
 * Reads and writes TopRankingModel as a JSON object whose keys type, name and list map to the
 * type, name and data properties. fromJson collects values in any order and records the keys it
 * saw in a bit mask. It builds the model directly when all three appeared, and otherwise uses the
 * reflective default-argument constructor cached in constructorRef. toJson writes all three keys
 * in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopRankingModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopRankingModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "list")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "type"
    )
    /**
     * The parameterized List<RankBookModel> type lets Moshi supply a list adapter that reads each
     * element as a RankBookModel.
     */
    private val listOfRankBookModelAdapter: JsonAdapter<List<RankBookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RankBookModel::class.java), emptySet(),
        "data"
    )

    @Volatile
    private var constructorRef: Constructor<TopRankingModel>? = null

    override fun fromJson(reader: JsonReader): TopRankingModel {
        var type: String? = null
        var name: String? = null
        var data_: List<RankBookModel>? = null
        // Bits 0, 1 and 2 stand for type, name and list, and each is cleared as its key is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                    mask = mask and -2
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                    mask = mask and -3
                }
                2 -> {
                    data_ = listOfRankBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "list", reader
                    )
                    mask = mask and -5
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with no list key the mask ends as -1 and -2 and -3 = -4, which leaves bit 2
        // set, so the else branch runs and data takes its default emptyList().
        return if (mask == -8) {
            TopRankingModel(
                type = type!!,
                name = name!!,
                data = data_!!
            )
        } else {
            val localConstructor: Constructor<TopRankingModel> =
                this.constructorRef ?: TopRankingModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The mask tells the constructor which
            // arguments to replace with defaults, so the nulls passed for missing keys are not
            // used.
            localConstructor.newInstance(type, name, data_, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TopRankingModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("list")
        listOfRankBookModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TopRankingModel)"
    }
}
