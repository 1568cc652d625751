/*
 * Reads and writes CostBookModel JSON through Moshi using eleven snake_case keys. fromJson seeds
 * one local per field with a fallback value and overwrites it when the matching key is read. It
 * then calls the constructor once at the end, passing every argument, so no bit mask or reflection
 * is needed. toJson writes every key in the same order as options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel

class CostBookModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CostBookModel>() {
    /**
     * Each name's position is the index selectName returns and must match the when branches below;
     * for example, cost_time is 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin", "premium", "cost_num", "book_id",
            "book_name", "author_name", "is_discount", "book_cover", "whole_subscribe",
            "cost_time", "section_id")

    /**
     * One Int adapter serves coin, premium, cost_num, book_id and section_id; the name argument
     * only labels lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "coin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "bookName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "isDiscount")

    /**
     * Typed as nullable because book_cover is the only key whose JSON null is accepted.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, kotlin.collections.emptySet(), "bookCover")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, kotlin.collections.emptySet(), "costTime")

    override fun fromJson(reader: JsonReader): CostBookModel? {
        // The numeric and Boolean seeds equal the model defaults, so an absent key keeps them. A
        // repeated key overwrites its local, so the last occurrence wins.
        var coin: Int? = 0
        var premium: Int? = 0
        var costNum: Int? = 0
        var bookId: Int? = 0
        var bookName: String? = null
        var authorName: String? = null
        var isDiscount: Boolean? = false
        var bookCover: ImageModel? = null
        var entireSubscription: Boolean? = false
        var costTime: Long? = 0
        var sectionId: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-nullable field throws instead of falling back to
                // the default.
                0 -> coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
                1 -> premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
                2 -> costNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costNum", "cost_num", reader)
                3 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                4 -> bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                5 -> authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                6 -> isDiscount = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDiscount", "is_discount", reader)
                // There is no null check, so a null or missing cover leaves bookCover null.
                7 -> bookCover = nullableImageModelAdapter.fromJson(reader)
                8 -> entireSubscription = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entireSubscription", "whole_subscribe", reader)
                9 -> costTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costTime", "cost_time", reader)
                // The error reports the property name section, not the local name sectionId.
                10 -> sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For the Int, Boolean and Long locals these fallbacks repeat the seeds. bookName and
        // authorName start null, so here an absent name becomes the empty string.
        return CostBookModel(
                coin = coin ?: 0,
                premium = premium ?: 0,
                costNum = costNum ?: 0,
                bookId = bookId ?: 0,
                bookName = bookName ?: "",
                authorName = authorName ?: "",
                isDiscount = isDiscount ?: false,
                bookCover = bookCover,
                entireSubscription = entireSubscription ?: false,
                costTime = costTime ?: 0,
                section = sectionId ?: 0
        )
    }

    override fun toJson(writer: JsonWriter, value: CostBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("cost_num")
        intAdapter.toJson(writer, value.costNum)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("is_discount")
        booleanAdapter.toJson(writer, value.isDiscount)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.name("whole_subscribe")
        booleanAdapter.toJson(writer, value.entireSubscription)
        writer.name("cost_time")
        longAdapter.toJson(writer, value.costTime)
        writer.name("section_id")
        intAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    /**
     * This is only a label for debugging output and does not affect parsing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CostBookModel)"
}
