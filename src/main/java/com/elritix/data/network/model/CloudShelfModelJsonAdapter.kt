/*
 * Converts between JSON objects and CloudShelfModel with Moshi, reading and writing twelve
 * snake_case keys through four shared value adapters. fromJson walks the object once, matches each
 * key to its options index, stores typed values in locals and clears one mask bit for each
 * defaulted property it reads. Once the object ends, the mask selects either the primary
 * constructor, used when every defaulted property was present, or a cached reflective call to the
 * synthetic defaults constructor, which fills in the rest. toJson writes the same keys back in a
 * fixed order. The cached constructor is the only state kept between calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudShelfModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudShelfModel>() {
    /**
     * Caches the reflective lookup of the defaults constructor. It is volatile so a value written
     * by one thread is seen by others; if two threads race, both find the same constructor and
     * either write can stand.
     */
    @Volatile
    private var constructorRef: Constructor<CloudShelfModel>? = null

    /**
     * Key order fixes the indexes that selectName returns, so the when branches and their mask
     * bits must be renumbered whenever a key is added, removed or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "fav_time",
        "book_name",
        "book_update",
        "last_chapter_id",
        "last_chapter_title",
        "book_cover",
        "isGive",
        "badge_text",
        "badge_color",
        "book_chapters",
        "book_status",
    )

    /**
     * This one adapter is shared by every Int property: book_id, last_chapter_id, isGive,
     * book_chapters and book_status.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "bookId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "favTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "bookName")

    /**
     * This is the only value adapter whose null result is accepted, so book_cover may be JSON null
     * without an error.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet<Annotation>(), "cover")

    override fun fromJson(reader: JsonReader): CloudShelfModel {
        // These values are placeholders. When a defaulted property is missing, the defaults
        // constructor ignores its placeholder and uses the declared default.
        var bookId: Int = 0
        var favTime: Long = 0L
        var bookName: String? = null
        var bookUpdate: Long = 0
        var lastChapterId: Int = 0
        var lastChapterTitle: String? = null
        var cover: ImageModel? = null
        var isGive: Int = 0
        var badgeText: String? = null
        var badgeColor: String? = null
        var bookChapters: Int = 0
        var bookStatus: Int = 0
        // Starts with every bit set. Reading the property at options index n clears bit n, and any
        // bit still set later tells the defaults constructor to use that property's default.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives the index of the next name in options, or -1 for an unknown name. A
            // key repeated in the object is read again, and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    favTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("favTime", "fav_time", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    bookName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    bookUpdate = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookUpdate", "book_update", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    lastChapterId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    // There is no null check here. An explicit null still clears bit 0x40, so the
                    // model gets a null cover instead of its default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    isGive = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGive", "isGive", reader)
                    mask = mask and 0x80.inv()
                }

                // badge_text and badge_color never clear a bit, so both stay required. A JSON null
                // throws here, and an absent key throws later through missingProperty.
                8 -> badgeText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)

                9 -> badgeColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)

                10 -> {
                    bookChapters = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookChapters", "book_chapters", reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    bookStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present, so the primary constructor can be used.
        if (mask == -3328) {
            // Reached only when mask is -3328, which is -1 with bits 0 to 7, 10 and 11 cleared (-1
            // minus 0xCFF). The casts of bookName and lastChapterTitle hold because their bits are
            // cleared only after a non-null read.
            return CloudShelfModel(
                bookId = bookId,
                favTime = favTime,
                bookName = bookName as String,
                bookUpdate = bookUpdate,
                lastChapterId = lastChapterId,
                lastChapterTitle = lastChapterTitle as String,
                cover = cover,
                isGive = isGive,
                badgeText = badgeText ?: throw Util.missingProperty("badgeText", "badge_text", reader),
                badgeColor = badgeColor ?: throw Util.missingProperty("badgeColor", "badge_color", reader),
                bookChapters = bookChapters,
                status = bookStatus
            )
        }
        // Missing properties fall back to their defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<CloudShelfModel> = this.constructorRef
            ?: CloudShelfModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                ImageModel::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments are the twelve values, then the mask, then null for the
        // DefaultConstructorMarker slot. Example: an object holding only book_id, book_name,
        // badge_text and badge_color gives mask -1 & ~1 & ~4 = -6, so the other eight defaulted
        // properties take their defaults.
        return localConstructor.newInstance(
            bookId,
            favTime,
            bookName,
            bookUpdate,
            lastChapterId,
            lastChapterTitle,
            cover,
            isGive,
            badgeText ?: throw Util.missingProperty("badgeText", "badge_text", reader),
            badgeColor ?: throw Util.missingProperty("badgeColor", "badge_color", reader),
            bookChapters,
            bookStatus,
            mask,
            null
        )
    }

    /**
     * Writes all twelve keys in options order whatever their values, with the model's status
     * property going to book_status. A null model throws before anything is written.
     */
    override fun toJson(writer: JsonWriter, value: CloudShelfModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()


        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)

        writer.name("fav_time")
        longAdapter.toJson(writer, value.favTime)

        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)

        writer.name("book_update")
        longAdapter.toJson(writer, value.bookUpdate)

        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value.lastChapterId)

        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value.lastChapterTitle)

        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)

        writer.name("isGive")
        intAdapter.toJson(writer, value.isGive)

        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)

        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)

        writer.name("book_chapters")
        intAdapter.toJson(writer, value.bookChapters)

        writer.name("book_status")
        intAdapter.toJson(writer, value.status)

        writer.endObject()
    }

    /**
     * This label is shown wherever the adapter itself is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CloudShelfModel)"
}
