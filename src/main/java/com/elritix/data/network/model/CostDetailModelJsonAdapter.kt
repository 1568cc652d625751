/*
 * Converts between JSON objects and CostDetailModel using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options list and decodes its value with an int, long
 * or string adapter taken from Moshi. Each property it reads clears one bit in a mask. When all
 * nine keys were present, the model is built directly. Otherwise a reflective constructor that
 * takes the mask fills in the model's defaults for the missing properties, and that constructor is
 * looked up once and cached. toJson writes the nine properties back under the same snake_case
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CostDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CostDetailModel>() {

    @Volatile
    private var constructorRef: Constructor<CostDetailModel>? = null

    /**
     * Key order fixes the index selectName returns and the bit each property clears: index n
     * clears bit 1 shl n, so is_batch at index 8 clears 0x100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "book_id",
        "chapter_id",
        "coin",
        "premium",
        "cost_time",
        "chapter_title",
        "reduction_coin",
        "is_batch"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "costTime"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "chapterTitle"
    )

    override fun fromJson(reader: JsonReader): CostDetailModel {
        var id = 0
        var bookId = 0
        var chapterId = 0
        var coin = 0
        var premium = 0
        var costTime = 0L
        // Nullable only until it is read; a JSON null for chapter_title throws rather than being
        // stored.
        var chapterTitle: String? = null
        var discountCoin = 0
        var batch = 0
        // A cleared bit marks a property read from the JSON; set bits fall back to the model's defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options. A repeated key is decoded again, and
            // its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    chapterId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    costTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costTime", "cost_time", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    chapterTitle =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterTitle",
                            "chapter_title",
                            reader
                        )
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    discountCoin =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountCoin",
                            "reduction_coin",
                            reader
                        )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    batch = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batch", "is_batch", reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    // An unknown key is consumed with its whole value, nested objects and arrays
                    // included, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the low nine bits cleared, so every key was read and chapterTitle holds
        // a decoded string; the primary constructor then needs no defaults.
        if (mask == -512) {
            return CostDetailModel(
                id = id,
                bookId = bookId,
                chapterId = chapterId,
                coin = coin,
                premium = premium,
                costTime = costTime,
                chapterTitle = chapterTitle as String,
                discountCoin = discountCoin,
                batch = batch
            )
        }
        // Ten parameters come before the marker: the nine properties in declaration order, then
        // the mask as an int.
        val localConstructor: Constructor<CostDetailModel> = this.constructorRef
            ?: CostDetailModel::class.java.getDeclaredConstructor(
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Long::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set mask bits mark the arguments whose defaults the constructor should use. For example,
        // JSON missing only premium gives -512 or 0x10 = -496, so premium takes its declared
        // default and the other eight keep their parsed values.
        return localConstructor.newInstance(
            id,
            bookId,
            chapterId,
            coin,
            premium,
            costTime,
            chapterTitle,
            discountCoin,
            batch,
            mask,
            null
        )
    }

    /**
     * Writes every property in the same key order as options. A null model throws instead of
     * writing JSON null, which needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: CostDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("cost_time")
        longAdapter.toJson(writer, value.costTime)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.name("reduction_coin")
        intAdapter.toJson(writer, value.discountCoin)
        writer.name("is_batch")
        intAdapter.toJson(writer, value.batch)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CostDetailModel)"
    }
}
