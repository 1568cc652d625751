/*
 * Converts EndPageBookModel to and from a JSON object whose snake_case keys differ from the
 * property names. Child adapters for Int, String, Float, ImageModel and the chapter list are
 * fetched from the Moshi instance once, at construction, and fromJson and toJson hand each value
 * to them. fromJson records in a bit mask which of the 24 keys it met. When every key was present
 * it calls the constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor
 * through reflection, so the class supplies its own defaults for the missing keys, and caches that
 * constructor in constructorRef for later calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class EndPageBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndPageBookModel>() {
    /**
     * The position of each name here is the index selectName returns, the branch number in
     * fromJson and the bit of mask0 cleared for that key, so inserting or reordering a name means
     * renumbering all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id",
        "book_words",
        "book_label",
        "book_status",
        "subclass_id",
        "author_name",
        "book_short_intro",
        "section_id",
        "last_chapter_id",
        "last_chapter_title",
        "book_name",
        "book_addon_icon",
        "book_intro",
        "subclass_name",
        "read_num",
        "book_cover",
        "total_rows",
        "pos_id",
        "continue_chapter_id",
        "badge_text",
        "recommend_text",
        "chapters",
        "book_score",
        "total_pv")

    /**
     * This one Int adapter serves every Int property, not just bookId, and stringAdapter likewise
     * serves every String property; the trailing name argument does not limit where the adapter is
     * used.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    /**
     * This is the only child adapter whose result is stored without a null check, so a JSON null
     * for book_cover yields a null cover.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * It is built from a parameterized List type so that the element type
     * EndPageChapterContentModel reaches Moshi's adapter lookup.
     */
    private val listOfEndPageChapterContentModelAdapter:
            JsonAdapter<List<EndPageChapterContentModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            EndPageChapterContentModel::class.java), emptySet(), "chapters")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "score")

    @Volatile
    private var constructorRef: Constructor<EndPageBookModel>? = null

    /**
     * Reads one JSON object. Keys may come in any order, unknown keys are skipped together with
     * their values, and a repeated key overwrites the earlier value while its mask bit simply
     * stays cleared.
     */
    override fun fromJson(reader: JsonReader): EndPageBookModel {
        // Int and Float locals start at 0 rather than null because the reflective path passes them
        // to primitive constructor parameters even when their key was absent, and a null there
        // would make newInstance fail. The mask tells the constructor to ignore these placeholder
        // values.
        var bookId: Int? = 0
        var wordCount: Int? = 0
        var label: String? = null
        var bookStatus: Int? = 0
        var subclassId: Int? = 0
        var authorName: String? = null
        var shortIntro: String? = null
        var sectionId: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var name: String? = null
        var bookAddonIcon: String? = null
        var intro: String? = null
        var subclassName: String? = null
        var readNum: Int? = 0
        var cover: ImageModel? = null
        var totalRows: Int? = 0
        var posId: Int? = 0
        var continueChapterId: Int? = 0
        var badgeText: String? = null
        var recommendText: String? = null
        var chapters: List<EndPageChapterContentModel>? = null
        var score: Float? = 0f
        var totalPv: String? = null
        // -1 has all 32 bits set. Bit n stays set while the key at index n of options has not been
        // seen, and in the synthetic constructor a set bit means use the default for that
        // parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any non-nullable property throws the exception built by
                    // unexpectedNull, which names both the property and the JSON key, instead of
                    // falling back to the default.
                    bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("bookId",
                        "book_id", reader)
                    // This clears bit 0. Each later branch clears the bit of its own index; for
                    // example, index 14, read_num, clears 16384 = 1 shl 14.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("wordCount",
                        "book_words", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label",
                        "book_label", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("status",
                        "book_status", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    subclassId = intAdapter.fromJson(reader) ?: throw unexpectedNull("subclassId",
                        "subclass_id", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("authorName",
                        "author_name", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw unexpectedNull("shortIntro",
                        "book_short_intro", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw unexpectedNull("sectionId",
                        "section_id", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw unexpectedNull("lastChapterId",
                            "last_chapter_id", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("lastChapterTitle",
                            "last_chapter_title", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "book_name",
                        reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    bookAddonIcon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookAddonIcon",
                            "book_addon_icon", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw unexpectedNull("intro", "book_intro",
                        reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subclassName",
                        "subclass_name", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    readNum = intAdapter.fromJson(reader) ?: throw unexpectedNull("readNumber",
                        "read_num", reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    // There is no null check here, so an explicit null still clears bit 15 and
                    // cover becomes null instead of the class default. An absent key leaves the
                    // bit set.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    totalRows = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalRows",
                        "total_rows", reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    posId = intAdapter.fromJson(reader) ?: throw unexpectedNull("posId", "pos_id",
                        reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    continueChapterId = intAdapter.fromJson(reader) ?: throw unexpectedNull("continueChapterId",
                         "continue_chapter_id", reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("badgeText",
                        "badge_text", reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    recommendText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("recommendText",
                        "recommend_text", reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    // As with the scalar fields, a JSON null list throws, while an empty JSON
                    // array is accepted.
                    chapters = listOfEndPageChapterContentModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("chapters", "chapters", reader)

                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    score = floatAdapter.fromJson(reader) ?: throw unexpectedNull("score",
                        "book_score", reader)
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw unexpectedNull("totalPv",
                        "total_pv", reader)
                    mask0 = mask0 and 8388608.inv()
                }
            }
        }
        reader.endObject()
        // The 24 keys own bits 0 to 23, so with every key seen only the high eight bits remain,
        // giving 0xff000000. For example, if only book_id and book_cover were missing, mask0 would
        // be 0xff008001 and the reflective branch would run.
        if (mask0 == 0xff000000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return EndPageBookModel(
                bookId = bookId as Int,
                wordCount = wordCount as Int,
                label = label as String,
                status = bookStatus as Int,
                subclassId = subclassId as Int,
                authorName = authorName as String,
                shortIntro = shortIntro as String,
                sectionId = sectionId as Int,
                lastChapterId = lastChapterId as Int,
                lastChapterTitle = lastChapterTitle as String,
                name = name as String,
                bookAddonIcon = bookAddonIcon as String,
                intro = intro as String,
                subclassName = subclassName as String,
                readNumber = readNum as Int,
                cover = cover,
                totalRows = totalRows as Int,
                posId = posId as Int,
                continueChapterId = continueChapterId as Int,
                badgeText = badgeText as String,
                recommendText = recommendText as String,
                chapters = chapters as List<EndPageChapterContentModel>,
                score = score as Float,
                totalPv = totalPv as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, it is cached
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: EndPageBookModel::class.java.getDeclaredConstructor(Integer.TYPE,
                    Integer.TYPE, String::class.java,
                    Integer.TYPE, Integer.TYPE,
                    String::class.java, String::class.java,
                    Integer.TYPE, Integer.TYPE,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java,
                    String::class.java, Integer.TYPE,
                    ImageModel::class.java,
                    Integer.TYPE, Integer.TYPE,
                    Integer.TYPE,
                    String::class.java, String::class.java,
                    List::class.java,
                    java.lang.Float.TYPE, String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments follow the declared parameter order, then mask0 so the constructor
            // substitutes defaults for every set bit, then null for the DEFAULT_CONSTRUCTOR_MARKER
            // slot.
            return localConstructor.newInstance(bookId, wordCount, label, bookStatus, subclassId,
                authorName, shortIntro, sectionId, lastChapterId, lastChapterTitle, name,
                bookAddonIcon, intro, subclassName, readNum, cover, totalRows, posId,
                continueChapterId, badgeText, recommendText, chapters, score, totalPv, mask0,
                null)
        }
    }

    /**
     * Writes all 24 keys in the same order as options, whether or not their values equal the class
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value: EndPageBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)

        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)

        writer.name("book_label")
        stringAdapter.toJson(writer, value.label)

        writer.name("book_status")
        intAdapter.toJson(writer, value.status)

        writer.name("subclass_id")
        intAdapter.toJson(writer, value.subclassId)

        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)

        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value.shortIntro)

        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)

        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value.lastChapterId)

        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value.lastChapterTitle)

        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)

        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookAddonIcon)

        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)

        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)

        writer.name("read_num")
        intAdapter.toJson(writer, value.readNumber)

        // This is the only value that may be null; what is written for a null cover is left to
        // nullableImageModelAdapter.
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)

        writer.name("total_rows")
        intAdapter.toJson(writer, value.totalRows)

        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)

        writer.name("continue_chapter_id")
        intAdapter.toJson(writer, value.continueChapterId)

        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)

        writer.name("recommend_text")
        stringAdapter.toJson(writer, value.recommendText)

        writer.name("chapters")
        listOfEndPageChapterContentModelAdapter.toJson(writer, value.chapters)

        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)

        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type this adapter handles.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(EndPageBookModel)"
    }
}
