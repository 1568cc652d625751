/*
 * Converts RankingSelectModel to and from JSON objects keyed "data_type", "rank_id" and
 * "rank_title". The model declares no defaults, so fromJson needs no bit mask or reflection. It
 * collects each value into a nullable local, then throws a missing-property error for the first
 * absent key in declaration order before calling the constructor. The two Int properties share one
 * adapter, and the title uses a String adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RankingSelectModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankingSelectModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("data_type", "rank_id", "rank_title")

    /**
     * One Int adapter serves both dataType and rankId. The "dataType" argument is only the field
     * name passed to the adapter lookup.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "dataType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rankTitle")

    override fun fromJson(reader: JsonReader): RankingSelectModel {
        var dataType: Int? = null
        var rankId: Int? = null
        var rankTitle: String? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, and unknown keys are skipped together with
        // their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataType", "data_type", reader
                    )
                }
                1 -> {
                    rankId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rankId", "rank_id", reader
                    )
                }
                2 -> {
                    rankTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rankTitle", "rank_title", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run in declaration order. If both data_type and rank_title are absent, the error
        // names dataType.
        if (dataType == null) {
            throw Util.missingProperty("dataType", "data_type", reader)
        }
        if (rankId == null) {
            throw Util.missingProperty("rankId", "rank_id", reader)
        }
        if (rankTitle == null) {
            throw Util.missingProperty("rankTitle", "rank_title", reader)
        }

        // All three locals are smart-cast to non-null by the checks above, so no !! is needed
        // here.
        return RankingSelectModel(
            dataType = dataType, rankId = rankId, rankTitle = rankTitle
        )
    }

    override fun toJson(writer: JsonWriter, value: RankingSelectModel?) {

        value.let {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("data_type")
            intAdapter.toJson(writer, value.dataType)
            writer.name("rank_id")
            intAdapter.toJson(writer, value.rankId)
            writer.name("rank_title")
            stringAdapter.toJson(writer, value.rankTitle)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(RankingSelectModel)"
}
