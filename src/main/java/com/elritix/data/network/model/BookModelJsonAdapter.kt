/*
 * Turns a JSON object into a BookModel and back, with one JSON key for each constructor parameter
 * in a fixed order. Reading matches each key against a prebuilt options table, hands the value to
 * an adapter shared by every property of that type, and clears that key's bit in a 32-bit mask.
 * When every key was seen, the primary constructor is called directly. Otherwise the Kotlin
 * default-argument constructor is found by reflection, cached in constructorRef and given the
 * mask, so it fills missing keys from BookModel's default values. Writing emits all 32 keys in the
 * same order as the options table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookModel>() {

    /**
     * A key's position in this table is the index selectName returns, the branch that handles it,
     * and its mask bit. For example, "book_id" is index 0 and bit 1, and "vip_book_label" is index
     * 31 and bit 1 shl 31. Each bit also stands for the constructor parameter at the same
     * position. Inserting or reordering a key therefore shifts every later branch and bit, and the
     * reflected parameter list must move with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "section_id", "user_id", "book_name", "author_name", "book_label",
        "book_intro", "book_short_intro", "book_tags", "book_update", "book_chapters",
        "last_chapter_id", "last_chapter_title", "book_words", "book_status", "class_name",
        "subclass_name", "whole_subscribe", "vote_number", "read_num", "badge_text",
        "evaluation", "book_cover", "book_score", "book_addon_icon", "book_create_time",
        "copyright", "isOriginal", "age_class", "author_info", "total_pv",
        "vip_book_label"
    )

    /**
     * One adapter per value type is reused by every property of that type; intAdapter, for
     * example, reads book_id, section_id, user_id and every other Int key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "updateTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "wholeSubscribe")
    /**
     * The result of this adapter and of nullableAuthorModelAdapter is stored without a null check,
     * so a null from either becomes a null property rather than an error.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet(), "cover")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "score")
    private val nullableAuthorModelAdapter: JsonAdapter<AuthorModel?> = moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookModel)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): BookModel {
        // Locals start as placeholders. Primitives get 0, 0L, false or 0f, so that when a key is
        // absent the reflected constructor still receives a boxed value for its primitive
        // parameter, because passing null there makes newInstance fail. Strings and objects start
        // as null, which reference parameters accept. A set mask bit makes the constructor ignore
        // the placeholder in that position.
        var bookId: Int? = 0
        var sectionId: Int? = 0
        var userId: Int? = 0
        var bookName: String? = null
        var authorName: String? = null
        var label: String? = null
        var intro: String? = null
        var shortIntro: String? = null
        var tags: String? = null
        var updateTime: Long? = 0L
        var chapterCount: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var wordCount: Int? = 0
        var status: Int? = 0
        var className: String? = null
        var subclassName: String? = null
        var wholeSubscribe: Boolean? = false
        var voteNumber: Int? = 0
        var readNumber: Int? = 0
        var badgeText: String? = null
        var evaluation: String? = null
        var cover: ImageModel? = null
        var score: Float? = 0f
        var bookTag: String? = null
        var createTime: Long? = 0L
        var copyright: String? = null
        var isOriginal: Int? = 0
        var ageClass: String? = null
        var author: AuthorModel? = null
        var totalPv: String? = null
        var vipBookLabel: Int? = 0

        // One bit per field, cleared when the field is read; all cleared means every field was present
        var mask: Int = -1
        var constructor: Constructor<BookModel>?

        reader.beginObject()
        // Keys may arrive in any order. A key that appears twice is read twice: the later value
        // wins and its bit stays cleared.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key without
            // consuming it, which is why that branch skips the name before skipping the value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every non-null property follows this pattern. A JSON null stops parsing with
                    // the exception from Util.unexpectedNull, which names both the Kotlin property
                    // and the JSON key, instead of letting a null reach the model. 1.inv() has
                    // every bit set except bit 0, so the and clears only this key's bit.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "book_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "book_label", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortIntro", "book_short_intro", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime", "book_update", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    chapterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterCount", "book_chapters", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount", "book_words", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    voteNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteNumber", "vote_number", reader)
                    mask = mask and 262144.inv()
                }
                19 -> {
                    readNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readNumber", "read_num", reader)
                    mask = mask and 524288.inv()
                }
                20 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask = mask and 1048576.inv()
                }
                21 -> {
                    evaluation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluation", "evaluation", reader)
                    mask = mask and 2097152.inv()
                }
                22 -> {
                    // An explicit null for "book_cover" is kept and still clears bit 22, so the
                    // constructor receives null for cover instead of its default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 4194304.inv()
                }
                23 -> {
                    score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "book_score", reader)
                    mask = mask and 8388608.inv()
                }
                24 -> {
                    bookTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)
                    mask = mask and 16777216.inv()
                }
                25 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "book_create_time", reader)
                    mask = mask and 33554432.inv()
                }
                26 -> {
                    copyright = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("copyright", "copyright", reader)
                    mask = mask and 67108864.inv()
                }
                27 -> {
                    isOriginal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOriginal", "isOriginal", reader)
                    mask = mask and 134217728.inv()
                }
                28 -> {
                    ageClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ageClass", "age_class", reader)
                    mask = mask and 268435456.inv()
                }
                29 -> {
                    // Same as cover: a null "author_info" still clears bit 29 and passes null
                    // through to the model.
                    author = nullableAuthorModelAdapter.fromJson(reader)
                    mask = mask and 536870912.inv()
                }
                30 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and 1073741824.inv()
                }
                31 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    // Bit 31 is the sign bit, so 1 shl 31 is Int.MIN_VALUE, and 0x7fffffff is its
                    // inverse; the and clears just that bit. If only this key is missing, mask
                    // ends as Int.MIN_VALUE rather than 0, and the reflected path runs.
                    mask = mask and 0x7fffffff
                }
            }
        }
        reader.endObject()

        // Example: if all 32 keys were read, each and has cleared one bit and mask is 0. If only
        // "book_tags" (index 8) was missing, mask is 256 and the else branch runs.
        if (mask == 0) {
            // The !! and as String casts cannot fail here: mask 0 means each key was read, and
            // each non-null read either assigned a value or threw.
            return BookModel(
                bookId!!, sectionId!!, userId!!, bookName as String, authorName as String, label as String,
                intro as String, shortIntro as String, tags as String, updateTime!!, chapterCount!!, lastChapterId!!,
                lastChapterTitle as String, wordCount!!, status!!, className as String, subclassName as String,
                wholeSubscribe!!, voteNumber!!, readNumber!!, badgeText as String, evaluation as String,
                cover, score!!, bookTag as String, createTime!!, copyright as String, isOriginal!!,
                ageClass as String, author, totalPv as String, vipBookLabel!!
            )
        } else {
            // The shared field is read once into a local, so the null check and the later call see
            // the same value even if another thread writes the field in between. Two threads
            // racing here both look up the constructor, and the last write is the one kept.
            constructor = constructorRef
            if (constructor == null) {
                // The parameter list is BookModel's 32 property types in constructor order, then
                // an Int for the mask and the DEFAULT_CONSTRUCTOR_MARKER type that Kotlin appends
                // to its default-argument constructor. Any change to BookModel's properties, their
                // types or their order must be mirrored here, or getDeclaredConstructor throws
                // NoSuchMethodException.
                constructor = BookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, ImageModel::class.java, Float::class.javaPrimitiveType,
                    String::class.java, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, AuthorModel::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // Arguments follow the same order as the parameter list. Each set bit in mask tells
            // the constructor to ignore the value at that position and use the default, and the
            // trailing null fills the marker parameter.
            return constructor.newInstance(
                bookId, sectionId, userId, bookName, authorName, label,
                intro, shortIntro, tags, updateTime, chapterCount, lastChapterId,
                lastChapterTitle, wordCount, status, className, subclassName,
                wholeSubscribe, voteNumber, readNumber, badgeText, evaluation,
                cover, score, bookTag, createTime, copyright, isOriginal,
                ageClass, author, totalPv, vipBookLabel, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookModel?) {
        // Only non-null values are accepted; callers with nullable values need the nullSafe
        // wrapper named in the message.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        val bookModel = value
        // Every key is written on each call, with the same names as the options table so fromJson
        // recognizes each one. This includes book_cover and author_info, whose values go to their
        // nested adapters as they are, null or not.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.let { it.toJson(writer, bookModel.id) }
        writer.name("section_id")
        intAdapter.let { it.toJson(writer, bookModel.sectionId) }
        writer.name("user_id")
        intAdapter.let { it.toJson(writer, bookModel.userId) }
        writer.name("book_name")
        stringAdapter.let { it.toJson(writer, bookModel.name) }
        writer.name("author_name")
        stringAdapter.let { it.toJson(writer, bookModel.authorName) }
        writer.name("book_label")
        stringAdapter.let { it.toJson(writer, bookModel.label) }
        writer.name("book_intro")
        stringAdapter.let { it.toJson(writer, bookModel.intro) }
        writer.name("book_short_intro")
        stringAdapter.let { it.toJson(writer, bookModel.shortIntro) }
        writer.name("book_tags")
        stringAdapter.let { it.toJson(writer, bookModel.tags) }
        writer.name("book_update")
        longAdapter.let { it.toJson(writer, bookModel.updateTime) }
        writer.name("book_chapters")
        intAdapter.let { it.toJson(writer, bookModel.chapterCount) }
        writer.name("last_chapter_id")
        intAdapter.let { it.toJson(writer, bookModel.lastChapterId) }
        writer.name("last_chapter_title")
        stringAdapter.let { it.toJson(writer, bookModel.lastChapterTitle) }
        writer.name("book_words")
        intAdapter.let { it.toJson(writer, bookModel.wordCount) }
        writer.name("book_status")
        intAdapter.let { it.toJson(writer, bookModel.status) }
        writer.name("class_name")
        stringAdapter.let { it.toJson(writer, bookModel.className) }
        writer.name("subclass_name")
        stringAdapter.let { it.toJson(writer, bookModel.subclassName) }
        writer.name("whole_subscribe")
        booleanAdapter.let { it.toJson(writer, bookModel.wholeSubscribe) }
        writer.name("vote_number")
        intAdapter.let { it.toJson(writer, bookModel.voteNumber) }
        writer.name("read_num")
        intAdapter.let { it.toJson(writer, bookModel.readNumber) }
        writer.name("badge_text")
        stringAdapter.let { it.toJson(writer, bookModel.badgeText) }
        writer.name("evaluation")
        stringAdapter.let { it.toJson(writer, bookModel.evaluation) }
        writer.name("book_cover")
        nullableImageModelAdapter.let { it.toJson(writer, bookModel.cover) }
        writer.name("book_score")
        floatAdapter.let { it.toJson(writer, bookModel.score) }
        writer.name("book_addon_icon")
        stringAdapter.let { it.toJson(writer, bookModel.bookTag) }
        writer.name("book_create_time")
        longAdapter.let { it.toJson(writer, bookModel.createTime) }
        writer.name("copyright")
        stringAdapter.let { it.toJson(writer, bookModel.copyright) }
        writer.name("isOriginal")
        intAdapter.let { it.toJson(writer, bookModel.isOriginal) }
        writer.name("age_class")
        stringAdapter.let { it.toJson(writer, bookModel.ageClass) }
        writer.name("author_info")
        nullableAuthorModelAdapter.let { it.toJson(writer, bookModel.author) }
        writer.name("total_pv")
        stringAdapter.let { it.toJson(writer, bookModel.totalPv) }
        writer.name("vip_book_label")
        intAdapter.let { it.toJson(writer, bookModel.vipBookLabel) }
        writer.endObject()
    }
}
