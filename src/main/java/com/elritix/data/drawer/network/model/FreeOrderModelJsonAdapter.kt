/*
 * Converts FreeOrderModel to and from JSON by handing each of its three keys to a child adapter
 * taken from Moshi. Reading follows the same required-key pattern as the chapter adapter: explicit
 * nulls throw as they are met, absent keys throw after the object closes, and unknown keys are
 * skipped. An error raised inside a child adapter, such as a chapter lacking book_id, propagates
 * out of fromJson.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FreeOrderModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FreeOrderModel>() {
    private val options: Options =
        Options.of(
            "chapter_list",
            "event_info",
            "recommend_books",
        )

    /**
     * Types.newParameterizedType builds the runtime type List<FreeOrderChapterModel>. Moshi then
     * supplies a list adapter that decodes each element with the adapter it resolves for
     * FreeOrderChapterModel. An empty JSON array yields an empty list, which passes the null
     * checks.
     */
    private val listOfFreeOrderChapterModelAdapter: JsonAdapter<List<FreeOrderChapterModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FreeOrderChapterModel::class.java,
            ),
            emptySet(),
            "chapterList",
        )

    /**
     * EventInfoModel tolerates missing inner keys through its defaults, but the event_info key
     * itself is still required here.
     */
    private val eventInfoModelAdapter: JsonAdapter<EventInfoModel> =
        moshi.adapter(
            EventInfoModel::class.java,
            emptySet(),
            "eventInfo",
        )

    private val recommendBookModelsAdapter: JsonAdapter<RecommendBookModels> =
        moshi.adapter(
            RecommendBookModels::class.java,
            emptySet(),
            "recommendBooks",
        )

    override fun fromJson(reader: JsonReader): FreeOrderModel? {
        // Null means the key has not been read yet; values returned by the child adapters are
        // never stored as null.
        var chapterList: List<FreeOrderChapterModel>? = null
        var eventInfo: EventInfoModel? = null
        var recommendBooks: RecommendBookModels? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    chapterList =
                        listOfFreeOrderChapterModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterList",
                            "chapter_list",
                            reader,
                        )

                1 ->
                    eventInfo =
                        eventInfoModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "eventInfo",
                            "event_info",
                            reader,
                        )

                2 ->
                    recommendBooks =
                        recommendBookModelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "recommendBooks",
                            "recommend_books",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in parameter order, so if chapter_list and event_info are both absent, the
        // error names chapterList.
        return FreeOrderModel(
            chapterList =
                chapterList ?: throw Util.missingProperty(
                    "chapterList",
                    "chapter_list",
                    reader,
                ),
            eventInfo =
                eventInfo ?: throw Util.missingProperty(
                    "eventInfo",
                    "event_info",
                    reader,
                ),
            recommendBooks =
                recommendBooks ?: throw Util.missingProperty("recommendBooks", "recommend_books", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FreeOrderModel?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in declaration order, each through the same child adapter used for
        // reading.
        writer.beginObject()
        writer.name("chapter_list")
        listOfFreeOrderChapterModelAdapter.toJson(writer, value.chapterList)
        writer.name("event_info")
        eventInfoModelAdapter.toJson(writer, value.eventInfo)
        writer.name("recommend_books")
        recommendBookModelsAdapter.toJson(writer, value.recommendBooks)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FreeOrderModel").append(')')
    }
}
