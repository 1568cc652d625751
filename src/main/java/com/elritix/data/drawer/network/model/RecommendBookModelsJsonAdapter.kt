/*
 * Reads and writes RecommendBookModels as JSON through Moshi. fromJson collects seven values keyed
 * by the options table, using ints, strings and the nested book list adapters built once in the
 * constructor. It builds the model only after endObject, when all seven are present. Each list
 * item is decoded by whatever adapter Moshi supplies for RecommendBookModel. toJson emits the keys
 * in the same order as the options table.
 */
package com.elritix.data.drawer.network.model

import androidx.recyclerview.widget.c0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendBookModelsJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendBookModels>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "posType", "pos_id", "title", "tjNum", "deep_link", "data")
    /**
     * One string adapter serves name, title and deepLink, and the int adapter below serves
     * posType, posId and tjNum.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "posType")
    /**
     * The parameterized List<RecommendBookModel> type lets Moshi supply a collection adapter that
     * decodes each element.
     */
    private val listOfRecommendBookModelAdapter: JsonAdapter<List<RecommendBookModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, RecommendBookModel::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): RecommendBookModels {
        var name: String? = null; var posType: Int? = null; var posId: Int? = null; var title: String? = null; var tjNum: Int? = null; var deepLink: String? = null; var data: List<RecommendBookModel>? = null
        // Indexes 0 to 6 follow the order of options. An unknown key (-1) has both its name and
        // value skipped, and a duplicated key keeps its last value.
        reader.beginObject(); while (reader.hasNext()) { when (reader.selectName(options)) {
            0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            1 -> posType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posType", "posType", reader)
            2 -> posId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posId", "pos_id", reader)
            3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            4 -> tjNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tjNum", "tjNum", reader)
            5 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
            // The property is reported as data_ while the JSON key is data. An explicit null fails
            // here rather than giving an empty list.
            6 -> data = listOfRecommendBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
            -1 -> { reader.skipName(); reader.skipValue() }
        } }; reader.endObject()
        // If any of the seven keys is missing, missingProperty is thrown. None has a default, so
        // an object without data cannot decode.
        return RecommendBookModels(name ?: throw Util.missingProperty("name", "name", reader), posType ?: throw Util.missingProperty("posType", "posType", reader), posId ?: throw Util.missingProperty("posId", "pos_id", reader), title ?: throw Util.missingProperty("title", "title", reader), tjNum ?: throw Util.missingProperty("tjNum", "tjNum", reader), deepLink ?: throw Util.missingProperty("deepLink", "deep_link", reader), data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: RecommendBookModels?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject().run {
            name("name"); stringAdapter.toJson(writer, value.name); name("posType"); c0_2.h(value.posType, intAdapter, writer, "pos_id"); c0_2.h(value.posId, intAdapter, writer, "title"); stringAdapter.toJson(writer, value.title); name("tjNum"); c0_2.h(value.tjNum, intAdapter, writer, "deep_link"); stringAdapter.toJson(writer, value.deepLink); name("data"); listOfRecommendBookModelAdapter.toJson(writer, value.data); endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecommendBookModels)"
}
