/*
 * Converts one JSON object of book data into a BookModel and back, mapping each snake_case key to
 * one of 32 constructor parameters. fromJson walks the object and reads each known key through a
 * per-type delegate adapter. For each parameter it fills, it clears one bit of a 32-bit mask. When
 * every bit is cleared it calls the BookModel constructor directly. Otherwise it calls, through
 * reflection, the mask-taking constructor, which applies defaults where bits are still set. That
 * constructor is cached in one volatile field shared by all calls, and toJson writes the fields
 * back under the same keys.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * An instance can serve any number of reads and writes, because its only mutable state is the
 * cached constructor.
 */
class BookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookModel>() {
    /**
     * The positions in this list are the indices selectName returns in fromJson, so book_id is 0
     * and vip_book_label is 31. The when branches and mask bits follow these positions, so
     * inserting or reordering a key here shifts values into the wrong fields unless the branches
     * move with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "section_id",
        "user_id",
        "book_name",
        "author_name",
        "book_label",
        "book_intro",
        "book_short_intro",
        "book_tags",
        "book_update",
        "book_chapters",
        "last_chapter_id",
        "last_chapter_title",
        "book_words",
        "book_status",
        "class_name",
        "subclass_name",
        "whole_subscribe",
        "vote_number",
        "read_num",
        "badge_text",
        "evaluation",
        "book_cover",
        "book_score",
        "book_addon_icon",
        "book_create_time",
        "copyright",
        "isOriginal",
        "age_class",
        "author_info",
        "total_pv",
        "vip_book_label"
    )

    /**
     * One Int adapter is shared by every Int field, not only book_id, and the last argument is
     * just a name handed to Moshi. Each use still checks the result for null, so a JSON null on
     * any Int key fails the read.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "name"
    )

    /**
     * Shared by both Long fields, book_update and book_create_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "updateTime"
    )
    /**
     * Used only for whole_subscribe.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(),
        "wholeSubscribe"
    )
    /**
     * Unlike most delegates, this adapter's result is stored without a null check, so book_cover
     * may be JSON null and leave cover null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")
    /**
     * Used only for book_score.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "score")
    /**
     * As with the cover adapter, a null result is kept, so author_info may be null.
     */
    private val nullableAuthorModelAdapter: JsonAdapter<AuthorModel?> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")
    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    /**
     * Reads exactly one JSON object. A null on any non-null key ends in an exception rather than a
     * partial BookModel. Keys may arrive in any order and unknown keys are skipped. A repeated key
     * overwrites the earlier value, and its mask bit simply stays cleared.
     */
    override fun fromJson(reader: JsonReader): BookModel {
        // For a key that never appears, the value set here is passed along with its mask bit still
        // set, which tells the mask-taking constructor to apply its default for that slot.
        var id: Int? = 0
        var sectionId: Int? = 0
        var userId: Int? = 0
        var name: String? = null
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
        // Bits still set in mask0 mark parameters left to their default values
        var mask0 = -1
        // beginObject throws if the next token is not an object, so a bare value or array never
        // reaches the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its whole value, nested content included, are consumed so
                    // the loop can move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws at once, naming both the Kotlin name id and the JSON
                    // key book_id. Null therefore never replaces the local value.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "book_id", reader)
                    // Each branch clears exactly the bit equal to its option index. Here 1.inv()
                    // is all ones except bit 0, so bit 0 turns off to record that id came from the
                    // JSON.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sectionId",
                        "section_id", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId",
                        "user_id", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "book_name", reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorName",
                        "author_name", reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "label", "book_label", reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "intro", "book_intro", reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shortIntro", "book_short_intro",
                        reader
                    )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tags", "book_tags", reader
                    )
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updateTime",
                        "book_update", reader
                    )
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    chapterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterCount",
                        "book_chapters", reader
                    )
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastChapterId",
                        "last_chapter_id", reader
                    )
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastChapterTitle", "last_chapter_title",
                        reader
                    )
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wordCount",
                        "book_words", reader
                    )
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "book_status", reader
                    )
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "className", "class_name",
                        reader
                    )
                    // From bit 15 on, the masks are written as negative literals, and the pattern
                    // is the same. For example, -32769 equals 32768.inv(), which is every bit set
                    // except bit 15.
                    mask0 = mask0 and -32769
                }
                16 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subclassName",
                        "subclass_name", reader
                    )
                    mask0 = mask0 and -65537
                }
                17 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wholeSubscribe", "whole_subscribe", reader
                    )
                    mask0 = mask0 and -131073
                }
                18 -> {
                    voteNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "voteNumber",
                        "vote_number", reader
                    )
                    mask0 = mask0 and -262145
                }
                19 -> {
                    readNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "readNumber",
                        "read_num", reader
                    )
                    mask0 = mask0 and -524289
                }
                20 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeText",
                        "badge_text", reader
                    )
                    mask0 = mask0 and -1048577
                }
                21 -> {
                    evaluation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "evaluation", "evaluation", reader
                    )
                    mask0 = mask0 and -2097153
                }
                22 -> {
                    // With no null check, a JSON null leaves cover null and still clears bit 22.
                    // The explicit null is then passed instead of the constructor's default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and -4194305
                }
                23 -> {
                    score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "score", "book_score",
                        reader
                    )
                    mask0 = mask0 and -8388609
                }
                24 -> {
                    bookTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookTag",
                        "book_addon_icon", reader
                    )
                    mask0 = mask0 and -16777217
                }
                25 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createTime",
                        "book_create_time", reader
                    )
                    mask0 = mask0 and -33554433
                }
                26 -> {
                    copyright = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "copyright", "copyright", reader
                    )
                    mask0 = mask0 and -67108865
                }
                27 -> {
                    isOriginal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isOriginal",
                        "isOriginal", reader
                    )
                    mask0 = mask0 and -134217729
                }
                28 -> {
                    ageClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ageClass", "age_class", reader
                    )
                    mask0 = mask0 and -268435457
                }
                29 -> {
                    // As with cover, a JSON null clears bit 29, so the model gets null for author
                    // rather than its default.
                    author = nullableAuthorModelAdapter.fromJson(reader)
                    mask0 = mask0 and -536870913
                }
                30 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalPv", "total_pv", reader
                    )
                    mask0 = mask0 and -1073741825
                }
                31 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipBookLabel", "vip_book_label", reader
                    )
                    // Int.MAX_VALUE is every bit except the sign bit, so this clears bit 31. After
                    // all 32 keys have been read, mask0 is exactly 0.
                    mask0 = mask0 and Int.MAX_VALUE
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for whatever code
        // called fromJson.
        reader.endObject()
        // mask0 is 0 only when all 32 keys were seen. In that case every local holds a read value
        // and none of the !! operators can fail; cover and author skip !! because null is valid
        // for them. For example, a body with only book_id and book_name gives -1 and 1.inv() and
        // 8.inv() = -10, so it takes the reflective path.
        return if (mask0 == 0) {
            BookModel(
                id = id!!,
                sectionId = sectionId!!,
                userId = userId!!,
                name = name!!,
                authorName = authorName!!,
                label = label!!,
                intro = intro!!,
                shortIntro = shortIntro!!,
                tags = tags!!,
                updateTime = updateTime!!,
                chapterCount = chapterCount!!,
                lastChapterId = lastChapterId!!,
                lastChapterTitle = lastChapterTitle!!,
                wordCount = wordCount!!,
                status = status!!,
                className = className!!,
                subclassName = subclassName!!,
                wholeSubscribe = wholeSubscribe!!,
                voteNumber = voteNumber!!,
                readNumber = readNumber!!,
                badgeText = badgeText!!,
                evaluation = evaluation!!,
                cover = cover,
                score = score!!,
                bookTag = bookTag!!,
                createTime = createTime!!,
                copyright = copyright!!,
                isOriginal = isOriginal!!,
                ageClass = ageClass!!,
                author = author,
                totalPv = totalPv!!,
                vipBookLabel = vipBookLabel!!
            )
        } else {
            // The types are the 32 parameter types in declaration order, then an Int for the mask,
            // then the marker type. The two Int entries before the marker are vipBookLabel and the
            // mask. Dropping or reordering any type makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<BookModel> =
                this.constructorRef ?: BookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    ImageModel::class.java,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    AuthorModel::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Arguments follow the same order as the types above, and reflection unboxes the boxed
            // locals into the primitive slots. Slots whose mask bit is still set get the
            // constructor's default instead of the local passed here, and the final null fills the
            // marker slot.
            localConstructor.newInstance(
                /* id = */ id,
                /* sectionId = */ sectionId,
                /* userId = */ userId,
                /* name = */ name,
                /* authorName = */ authorName,
                /* label = */ label,
                /* intro = */ intro,
                /* shortIntro = */ shortIntro,
                /* tags = */ tags,
                /* updateTime = */ updateTime,
                /* chapterCount = */ chapterCount,
                /* lastChapterId = */ lastChapterId,
                /* lastChapterTitle = */ lastChapterTitle,
                /* wordCount = */ wordCount,
                /* status = */ status,
                /* className = */ className,
                /* subclassName = */ subclassName,
                /* wholeSubscribe = */ wholeSubscribe,
                /* voteNumber = */ voteNumber,
                /* readNumber = */ readNumber,
                /* badgeText = */ badgeText,
                /* evaluation = */ evaluation,
                /* cover = */ cover,
                /* score = */ score,
                /* bookTag = */ bookTag,
                /* createTime = */ createTime,
                /* copyright = */ copyright,
                /* isOriginal = */ isOriginal,
                /* ageClass = */ ageClass,
                /* author = */ author,
                /* totalPv = */ totalPv,
                /* vipBookLabel = */ vipBookLabel,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    /**
     * Writes every BookModel property under the key fromJson reads it from, in the same order as
     * options.
     */
    override fun toJson(
        writer: JsonWriter,
        value: BookModel?
    ) {
        // A null model is rejected here rather than written as JSON null. Callers that may pass
        // null wrap this adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every name and value is written unconditionally, so non-null fields appear even when
            // they equal their defaults.
            writer.beginObject()
            writer.name("book_id")
            intAdapter.toJson(writer, value.id)
            writer.name("section_id")
            intAdapter.toJson(writer, value.sectionId)
            writer.name("user_id")
            intAdapter.toJson(writer, value.userId)
            writer.name("book_name")
            stringAdapter.toJson(writer, value.name)
            writer.name("author_name")
            stringAdapter.toJson(writer, value.authorName)
            writer.name("book_label")
            stringAdapter.toJson(writer, value.label)
            writer.name("book_intro")
            stringAdapter.toJson(writer, value.intro)
            writer.name("book_short_intro")
            stringAdapter.toJson(writer, value.shortIntro)
            writer.name("book_tags")
            stringAdapter.toJson(writer, value.tags)
            writer.name("book_update")
            longAdapter.toJson(
                writer,
                value.updateTime
            )
            writer.name("book_chapters")
            intAdapter.toJson(writer, value.chapterCount)
            writer.name("last_chapter_id")
            intAdapter.toJson(writer, value.lastChapterId)
            writer.name("last_chapter_title")
            stringAdapter.toJson(writer, value.lastChapterTitle)
            writer.name("book_words")
            intAdapter.toJson(writer, value.wordCount)
            writer.name("book_status")
            intAdapter.toJson(writer, value.status)
            writer.name("class_name")
            stringAdapter.toJson(writer, value.className)
            writer.name("subclass_name")
            stringAdapter.toJson(writer, value.subclassName)
            writer.name("whole_subscribe")
            booleanAdapter.toJson(writer, value.wholeSubscribe)
            writer.name("vote_number")
            intAdapter.toJson(writer, value.voteNumber)
            writer.name("read_num")
            intAdapter.toJson(writer, value.readNumber)
            writer.name("badge_text")
            stringAdapter.toJson(writer, value.badgeText)
            writer.name("evaluation")
            stringAdapter.toJson(writer, value.evaluation)
            writer.name("book_cover")
            // cover and author go through the nullable adapters, so a null value is handed to them
            // rather than rejected here.
            nullableImageModelAdapter.toJson(
                writer,
                value.cover
            )
            writer.name("book_score")
            floatAdapter.toJson(writer, value.score)
            writer.name("book_addon_icon")
            stringAdapter.toJson(writer, value.bookTag)
            writer.name("book_create_time")
            longAdapter.toJson(
                writer,
                value.createTime
            )
            writer.name("copyright")
            stringAdapter.toJson(writer, value.copyright)
            writer.name("isOriginal")
            intAdapter.toJson(writer, value.isOriginal)
            writer.name("age_class")
            stringAdapter.toJson(writer, value.ageClass)
            writer.name("author_info")
            nullableAuthorModelAdapter.toJson(
                writer,
                value.author
            )
            writer.name("total_pv")
            stringAdapter.toJson(writer, value.totalPv)
            writer.name("vip_book_label")
            intAdapter.toJson(writer, value.vipBookLabel)
            writer.endObject()
        }
    }

    /**
     * Fixed label naming the model type, shown when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BookModel)"
    }
}
