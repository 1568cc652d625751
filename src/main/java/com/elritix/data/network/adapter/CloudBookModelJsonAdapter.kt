/*
 * Decodes one bookshelf JSON object into either a folder or a single book, both returned as
 * BookShelfItem. fromJson first peeks ahead for an "items" key to choose the shape. It then reads
 * the real reader once with the matching name table, filling locals and a bitmask of the keys
 * seen. The locals and mask go to that model's synthetic default-argument constructor, which is
 * looked up by reflection on first use and cached in a volatile field per model type. toJson
 * writes an empty object whatever the value holds.
 */
package com.elritix.data.network.adapter

import bookshelf.BookShelfItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import java.lang.reflect.Constructor
import java.util.Objects

/**
 * Adapters are fetched from Moshi once at construction; the only mutable state shared across reads
 * is the two cached constructor references.
 */
class CloudBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfItem>() {

    /**
     * Folder keys: selectName returns an index in this order, so the folder branches 0–4 and their
     * mask bits 0x1–0x10 must stay aligned with it.
     */
    private val options =
        JsonReader.Options.of("tid", "name", "order", "top", "items")

    /**
     * Book keys, indexed 0–15 in this order; index n selects one when branch and clears mask bit 1
     * shl n (15 clears 0x8000), so inserting a name shifts both the branches and the bits.
     */
    private val optionsBook =
        JsonReader.Options.of(
            "tid",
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
            "top"
        )

    /**
     * Shared by all string keys in both paths; a JSON null for any of them is turned into a
     * JsonDataException by the fromJson branches through unexpectedNull.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tid")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "order")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "top")

    /**
     * Reads the folder's "items" array, handing each element to the adapter Moshi holds for
     * CloudBookShelfModel.
     */
    private val listOfCloudBookShelfModelAdapter =
        moshi.adapter<List<CloudBookShelfModel>>(
            Types.newParameterizedType(
                List::class.java,
                CloudBookShelfModel::class.java
            ), emptySet(), "books"
        )

    /**
     * The only adapter whose null result is kept rather than rejected, so book_cover may be JSON
     * null.
     */
    private val nullableImageModelAdapter =
        moshi.adapter<ImageModel?>(ImageModel::class.java, emptySet(), "cover")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "bookUpdate")

    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null

    /**
     * Kept apart from the folder cache because the two paths need different constructor
     * signatures.
     */
    @Volatile
    private var constructorRefBook: Constructor<CloudBookShelfModel>? = null

    /**
     * Consumes exactly one JSON object from reader and leaves it positioned after that object; any
     * non-null key other than book_cover that holds null raises JsonDataException.
     */
    override fun fromJson(reader: JsonReader): BookShelfItem {
        // An object with an "items" entry is a folder, any other object is a book.
        val isFolder = reader.peekJson().run {
            var isFolder = false
            beginObject()
            while (hasNext()) {
                if (nextName() == "items") {
                    // Only the key's presence counts: "items": null still selects the folder path,
                    // where reading the list then throws for the null value.
                    isFolder = true
                    skipValue()
                    break
                } else {
                    skipValue()
                }
            }
            // Reached only after a full scan, where endObject matches the object's end; after a
            // break the peek cursor stays mid-object and is simply dropped.
            if (!isFolder) {
                endObject()
            }
            isFolder
        }
        return if (!isFolder) {
            // Placeholders for absent keys; they are still passed to the constructor, but any
            // parameter with a declared default ignores them while its mask bit stays set.
            var tId: String? = null
            var bookName: String? = null
            var sectionId = 0
            var bookStatus = 0
            var bookUpdate = 0L
            var bookChapters = 0
            var lastChapterId = 0
            var lastChapterTitle: String? = null
            var isGive = 0
            var cover: ImageModel? = null
            var bookScore: String? = null
            var badgeText: String? = null
            var badgeColor: String? = null
            var order = 0f
            var orderFile = 0f
            var top = 0
            // All bits start set and each key read clears its own bit, so bits still set at the
            // end mark absent keys for the synthetic constructor. With only tid and name present,
            // mask0 ends as 0xFFFFFFFC, and the other 14 parameters fall back to their defaults.
            var mask0 = -1
            reader.beginObject()
            while (reader.hasNext()) {
                // Index follows optionsBook; -1 means the name is not in the table and has not
                // been consumed yet, hence skipName before skipValue.
                when (reader.selectName(optionsBook)) {
                    0 -> {
                        tId = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("tId", "tid", reader)
                        mask0 = mask0 and 0x1.inv()
                    }
                    1 -> {
                        bookName = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("bookName", "name", reader)
                        mask0 = mask0 and 0x2.inv()
                    }
                    2 -> {
                        sectionId = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("sectionId", "section_id", reader)
                        mask0 = mask0 and 0x4.inv()
                    }
                    3 -> {
                        bookStatus = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("bookStatus", "book_status", reader)
                        mask0 = mask0 and 0x8.inv()
                    }
                    4 -> {
                        bookUpdate = longAdapter.fromJson(reader)
                            ?: throw unexpectedNull("bookUpdate", "book_update", reader)
                        mask0 = mask0 and 0x10.inv()
                    }
                    5 -> {
                        bookChapters = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("bookChapters", "book_chapters", reader)
                        mask0 = mask0 and 0x20.inv()
                    }
                    6 -> {
                        lastChapterId = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("lastChapterId", "last_chapter_id", reader)
                        mask0 = mask0 and 0x40.inv()
                    }
                    7 -> {
                        lastChapterTitle = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "lastChapterTitle",
                                "last_chapter_title",
                                reader
                            )
                        mask0 = mask0 and 0x80.inv()
                    }
                    8 -> {
                        isGive = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isGive", "isGive", reader)
                        mask0 = mask0 and 0x100.inv()
                    }
                    9 -> {
                        // An explicit null is accepted and still clears bit 0x200, so
                        // "book_cover": null yields a null cover rather than the parameter's
                        // default.
                        cover = nullableImageModelAdapter.fromJson(reader)
                        mask0 = mask0 and 0x200.inv()
                    }
                    10 -> {
                        bookScore = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("bookScore", "book_score", reader)
                        mask0 = mask0 and 0x400.inv()
                    }
                    11 -> {
                        badgeText = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("badgeText", "badge_text", reader)
                        mask0 = mask0 and 0x800.inv()
                    }
                    12 -> {
                        badgeColor = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("badgeColor", "badge_color", reader)
                        mask0 = mask0 and 0x1000.inv()
                    }
                    13 -> {
                        // order and order_file go through the Float adapter, so an integer JSON
                        // value such as 3 is stored as 3.0f.
                        order = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("order", "order", reader)
                        mask0 = mask0 and 0x2000.inv()
                    }
                    14 -> {
                        orderFile = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("orderFile", "order_file", reader)
                        mask0 = mask0 and 0x4000.inv()
                    }
                    15 -> {
                        top = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("top", "top", reader)
                        mask0 = mask0 and 0x8000.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Types must match the declared constructor exactly: the 16 field types in read order,
            // then the Int mask and Moshi's marker class; Int::class.java, Float::class.java and
            // Long::class.java resolve to primitive classes here.
            val localConstructor: Constructor<CloudBookShelfModel> =
                this.constructorRefBook ?: CloudBookShelfModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Long::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    ImageModel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.java,
                    Float::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRefBook = it
                }
            // Arguments follow the signature order; mask0 tells the constructor which parameters
            // to default, and the trailing null fills the marker slot.
            localConstructor.newInstance(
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
                null
            )
        } else {
            var tid: String? = null
            var folderName: String? = null
            var order = 0f
            var top = 0
            var books: List<CloudBookShelfModel>? = null
            // Same scheme with five bits. For example, an object with tid, name and items ends as
            // 0xFFFFFFEC, leaving 0x4 and 0x8 set, so order and top take their defaults.
            var mask0 = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        tid = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("tid", "tid", reader)
                        mask0 = mask0 and 0x1.inv()
                    }
                    1 -> {
                        folderName = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("folderName", "name", reader)
                        mask0 = mask0 and 0x2.inv()
                    }
                    2 -> {
                        order = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("order", "order", reader)
                        mask0 = mask0 and 0x4.inv()
                    }
                    3 -> {
                        top = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("top", "top", reader)
                        mask0 = mask0 and 0x8.inv()
                    }
                    4 -> {
                        // Throws for a null list even though the peek already chose this path on
                        // the key alone.
                        books = listOfCloudBookShelfModelAdapter.fromJson(reader)
                            ?: throw unexpectedNull("books", "items", reader)
                        mask0 = mask0 and 0x10.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            val localConstructor: Constructor<CloudBookShelfFolderModel> =
                this.constructorRef ?: CloudBookShelfFolderModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // books is null only when "items" was absent, in which case bit 0x10 is still set and
            // the constructor's default replaces it.
            localConstructor.newInstance(
                tid,
                folderName,
                order,
                top,
                books,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws NullPointerException with a hint to use nullSafe(); any other value is
     * written as {} with no fields.
     */
    override fun toJson(writer: JsonWriter, value: BookShelfItem?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CloudBookModel)"
}
