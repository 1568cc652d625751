/*
 * Converts between CloudBookShelfModel and its JSON object with Moshi. fromJson walks the object
 * once and matches each key by its position in options. It stores each value in a local and clears
 * one bit of mask0 for each key it sees. The final mask then selects either the plain constructor
 * or the cached Kotlin default-argument constructor. toJson writes all sixteen keys in a fixed
 * order, using per-type adapters that are fetched once from the Moshi instance and shared by every
 * property of that type.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CloudBookShelfModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloudBookShelfModel>() {
    /**
     * The default-argument constructor is looked up by reflection and then kept here. Volatile
     * makes the stored value visible to other threads; if two threads race, both simply perform
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfModel>? = null

    /**
     * Key order here fixes the index that selectName returns, and both the when branches in
     * fromJson and their mask bits depend on it. For example, tid is index 0 and bit 0x1, and top
     * is index 15 and bit 0x8000. Inserting or reordering a key without renumbering both breaks
     * the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid",
            "name",
            "section_id",
            "book_status",
            "book_update",
            "book_chapters",
            "last_chapter_id",
            "last_chapter_title",
            "isGive",
            "book_cover",
            "book_score",
            "badge_text",
            "badge_color",
            "order",
            "order_file",
            "top")

    /**
     * A single String adapter serves all six String properties; the name passed is just that of
     * the first property using it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "sectionId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "bookUpdate")

    /**
     * This is the only adapter whose result may be null, which matches the nullable cover
     * property.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "order")

    override fun toString(): String = "GeneratedJsonAdapter(CloudBookShelfModel)"

    override fun fromJson(reader: JsonReader): CloudBookShelfModel {
        // String locals start as null and primitives as zero, but these values are only
        // placeholders. A property whose key never appears keeps its mask bit set and receives its
        // declared default instead.
        var tId: String? = null
        var bookName: String? = null
        var sectionId: Int = 0
        var bookStatus: Int = 0
        var bookUpdate: Long = 0L
        var bookChapters: Int = 0
        var lastChapterId: Int = 0
        var lastChapterTitle: String? = null
        var isGive: Int = 0
        var cover: ImageModel? = null
        var bookScore: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var order: Float = 0f
        var orderFile: Float = 0f
        var top: Int = 0
        // A cleared bit marks a property read from the JSON; set bits leave the constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property is not replaced by the default.
                    // Util.unexpectedNull builds an exception naming the property, the key and the
                    // reader path, and parsing stops.
                    tId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tId",
                            "tid", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("bookName", "name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("bookStatus", "book_status", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    bookUpdate = longAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("bookUpdate", "book_update", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("bookChapters", "book_chapters", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isGive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGive",
                            "isGive", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // Here a JSON null is accepted and still clears bit 0x200, so cover counts as
                    // read even when it is null.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    bookScore = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("bookScore", "book_score", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    order = floatAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    orderFile = floatAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("orderFile", "order_file", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top",
                            "top", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace once hasNext reports that no members remain.
        reader.endObject()
        // Clearing all sixteen low bits leaves exactly 0xffff0000. For example, a body with only
        // tid and name clears 0x1 and 0x2, giving 0xfffffffc, so the else branch runs and the
        // other fourteen properties take their defaults. A repeated key overwrites its local and
        // clears the same bit again, so the last value wins.
        if (mask0 == 0xffff0000.toInt()) {
            // Every property was present, so the primary constructor is enough.
            return CloudBookShelfModel(
                    tId = tId as String,
                    bookName = bookName as String,
                    sectionId = sectionId,
                    bookStatus = bookStatus,
                    bookUpdate = bookUpdate,
                    bookChapters = bookChapters,
                    lastChapterId = lastChapterId,
                    lastChapterTitle = lastChapterTitle as String,
                    isGive = isGive,
                    cover = cover,
                    bookScore = bookScore as String,
                    badgeText = badgeText as String,
                    badgeColor = badgeColor as String,
                    order = order,
                    orderFile = orderFile,
                    top = top
            )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
            val localConstructor: Constructor<CloudBookShelfModel> = this.constructorRef
                    ?: CloudBookShelfModel::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            ImageModel::class.java, String::class.java, String::class.java,
                            String::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the Kotlin default-argument constructor: the sixteen properties
            // in declaration order, then the Int mask, then a null DefaultConstructorMarker.
            // Values whose bit is still set, such as a null tId, are ignored and replaced by the
            // declared defaults. A change to the property list of CloudBookShelfModel must be
            // matched both here and in the getDeclaredConstructor types above.
            return localConstructor.newInstance(
                    tId,
                    bookName,
                    sectionId,
                    bookStatus,
                    bookUpdate,
                    bookChapters,
                    lastChapterId,
                    lastChapterTitle,
                    isGive,
                    cover,
                    bookScore,
                    badgeText,
                    badgeColor,
                    order,
                    orderFile,
                    top,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Unlike fromJson, this never leaves out a property: every one is written in the same order as
     * options, whether or not it holds its default. A null model is rejected outright, so callers
     * that need nulls must use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: CloudBookShelfModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value.tId)
        writer.name("name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_status")
        intAdapter.toJson(writer, value.bookStatus)
        writer.name("book_update")
        longAdapter.toJson(writer, value.bookUpdate)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value.bookChapters)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value.lastChapterTitle)
        writer.name("isGive")
        intAdapter.toJson(writer, value.isGive)
        writer.name("book_cover")
        // cover is the only value here that may be null; it goes through the nullable adapter
        // rather than being rejected.
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        stringAdapter.toJson(writer, value.bookScore)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("order")
        floatAdapter.toJson(writer, value.order)
        writer.name("order_file")
        floatAdapter.toJson(writer, value.orderFile)
        writer.name("top")
        intAdapter.toJson(writer, value.top)
        writer.endObject()
    }
}
