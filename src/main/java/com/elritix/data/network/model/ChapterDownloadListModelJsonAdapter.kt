/*
 * Converts JSON objects with the keys data, whole_subscribe and dedicated_premium to and from
 * ChapterDownloadListModel. One list adapter handles data, and one Int adapter handles both
 * integer fields in both directions. fromJson reads keys in any order and records in a bit mask
 * which of the two defaulted fields appeared. It then builds the model with the public
 * constructor, or, when a defaulted field was absent, through a constructor found by reflection
 * that applies defaults and is cached in constructorRef. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class ChapterDownloadListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterDownloadListModel>() {

    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
        "whole_subscribe",
        "dedicated_premium")

    private val listOfChapterDownloadItemModelAdapter:
            JsonAdapter<List<ChapterDownloadItemModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ChapterDownloadItemModel::class.java), emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "wholeSubscribe")

    @Volatile
    private var constructorRef: Constructor<ChapterDownloadListModel>? = null

    override fun fromJson(reader: JsonReader): ChapterDownloadListModel {
        var data: List<ChapterDownloadItemModel>? = null
        // These are placeholders: on the defaults path, a null data or this 0 is passed only where
        // its mask bit is still set, and the constructor replaces it with the declared default.
        var wholeSubscribe: Int? = 0
        // dedicated_premium has no mask bit, so it is required, and its absence ends in
        // Util.missingProperty on either construction path.
        var dedicatedPremium: Int? = null
        // One bit per parameter with a default value; a bit is cleared once its value was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null throws through Util.unexpectedNull instead of
                    // falling back to the default.
                    data = listOfChapterDownloadItemModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    wholeSubscribe = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> dedicatedPremium = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both data and whole_subscribe were read and no
        // defaults are needed. Example: {"dedicated_premium":3} leaves mask0 at -1 and takes the
        // reflective path below.
        if (mask0 == -4) {
            return ChapterDownloadListModel(
                data = data as List<ChapterDownloadItemModel>,
                wholeSubscribe = wholeSubscribe as Int,
                dedicatedPremium = dedicatedPremium ?: throw Util.missingProperty("dedicatedPremium",
                        "dedicated_premium", reader)
            )
        }
        // Some values were absent: the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<ChapterDownloadListModel> = this.constructorRef
                ?: ChapterDownloadListModel::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Arguments go in declared parameter order, then the mask whose set bits select defaults,
        // then null for the marker parameter.
        return localConstructor.newInstance(
            data,
            wholeSubscribe,
            dedicatedPremium ?: throw Util.missingProperty("dedicatedPremium",
                    "dedicated_premium", reader),
            mask0,
            null
        )
    }

    /**
     * A null model throws, so nullable values need nullSafe() wrapping; every key is written,
     * defaults included.
     */
    override fun toJson(writer: JsonWriter, value: ChapterDownloadListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfChapterDownloadItemModelAdapter.toJson(writer, value.data)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value.wholeSubscribe)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ChapterDownloadListModel").append(')') }
}
