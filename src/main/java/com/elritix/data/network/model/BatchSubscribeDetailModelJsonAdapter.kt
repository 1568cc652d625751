/*
 * Converts between BatchSubscribeDetailModel and JSON objects keyed book_id, chapter_id, cost_time
 * and chapter_title, using per-type adapters taken from the Moshi instance passed in. fromJson
 * reads the object once, stores each known value and clears that property's bit in a mask. The
 * mask then picks the plain constructor when all four keys arrived, or else a cached reflective
 * constructor that applies defaults. toJson writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BatchSubscribeDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatchSubscribeDetailModel>() {
    /**
     * Each key's position here is the index selectName returns, so the when branches and mask bits
     * in fromJson follow this order; reordering keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "chapter_id",
        "cost_time",
        "chapter_title"
    )

    /**
     * Shared by bookId and chapterId; the last argument only names the property in Moshi's error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "bookId"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "time"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "chapterTitle"
    )

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeDetailModel>? = null

    override fun fromJson(reader: JsonReader): BatchSubscribeDetailModel {
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var time: Long? = 0L
        var chapterTitle: String? = null
        // Starts with every bit set; reading a key clears its bit (0x1 bookId, 0x2 chapterId, 0x4
        // time, 0x8 chapterTitle), and a bit left set marks a property that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped with its value, so extra fields do not fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null result throws, naming both the Kotlin property and the JSON key; a
                    // repeated key overwrites the earlier value.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId",
                        "book_id",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterId",
                        "chapter_id",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time",
                        "cost_time",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    chapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterTitle",
                        "chapter_title",
                        reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }

        reader.endObject()

        // Every property was read, so the primary constructor can be used directly.
        return if (mask0 == -16) {
            // These casts hold because -16 means the low four bits were all cleared, so every
            // variable was assigned from JSON.
            BatchSubscribeDetailModel(
                bookId = bookId as Int,
                chapterId = chapterId as Int,
                time = time as Long,
                chapterTitle = chapterTitle as String
            )
        } else {
            // Example: if only book_id and cost_time arrive, mask0 is -1 & ~0x1 & ~0x4 = -6; bits
            // 0x2 and 0x8 stay set, so this constructor uses defaults for chapterId and
            // chapterTitle instead of the placeholder 0 and null passed.
            val localConstructor: Constructor<BatchSubscribeDetailModel> =
                constructorRef ?: BatchSubscribeDetailModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                bookId,
                chapterId,
                time,
                chapterTitle,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscribeDetailModel?): Unit {
        // Null is rejected rather than written as JSON null; callers who need null output wrap
        // this adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("cost_time")
        longAdapter.toJson(writer, value.time)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.endObject()

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BatchSubscribeDetailModel)"
    }
}
