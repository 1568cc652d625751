/*
 * Maps ChapterBatchModel to and from a JSON object with keys book_id, chapter_id, spread_shield
 * and batch. bookId and chapterIds reject JSON null, while shield and batch go through nullable
 * adapters and accept it. Present keys are tracked in a mask that decides between the direct
 * constructor and a reflected, cached defaults constructor. Writing passes every property to its
 * adapter in one fixed key order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class ChapterBatchModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterBatchModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "chapter_id",
            "spread_shield", "batch")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
            emptySet(), "chapterIds")

    /**
     * Built from the boxed Boolean type so that null passes through as a value instead of being
     * treated as an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shield")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "batch")

    @Volatile
    private var constructorRef:
            Constructor<ChapterBatchModel>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ChapterBatchModel").append(')') }

    override fun fromJson(reader: JsonReader): ChapterBatchModel {
        var bookId: Int? = 0
        var chapterIds: IntArray? = null
        var shield: Boolean? = null
        var batch: Int? = null
        // Each key read clears one bit: book_id bit 0, chapter_id bit 1, spread_shield bit 2,
        // batch bit 3. Bits left set select defaults in the reflected constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        // book_id and chapter_id must not be JSON null; either one throws a
                        // JsonDataException with the key and reader path.
                        bookId =
                                intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId", "book_id",
                                reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                1 -> {
                    chapterIds = intArrayAdapter.fromJson(reader) ?: throw
                            unexpectedNull("chapterIds", "chapter_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null is accepted and still clears the bit, so shield ends up
                    // null, which matches its default anyway.
                    shield = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    batch = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"book_id":7,"chapter_id":[1,2]} gives mask0 0xfffffffc, so shield and batch
        // take their null defaults through the reflected constructor; the direct call is used only
        // when all four keys came in.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ChapterBatchModel(
                bookId = bookId!!,
                chapterIds = chapterIds as IntArray,
                shield = shield,
                batch = batch
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ChapterBatchModel> =
                this.constructorRef ?:
                ChapterBatchModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    IntArray::class.java, Boolean::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    kotlin.jvm.internal.DefaultConstructorMarker::class.java).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                bookId,
                chapterIds,
                shield,
                batch,
                mask0,
                null
            )
        }
    }

    /**
     * A null shield or batch goes to its nullable adapter; whether the key then appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ChapterBatchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("chapter_id")
        intArrayAdapter.toJson(writer, value_.chapterIds)
        writer.name("spread_shield")
        nullableBooleanAdapter.toJson(writer, value_.shield)
        writer.name("batch")
        nullableIntAdapter.toJson(writer, value_.batch)
        writer.endObject()
    }
}
