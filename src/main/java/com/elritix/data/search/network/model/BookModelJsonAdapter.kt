/*
 * Converts between JSON objects and BookModel using Moshi, mapping snake_case keys such as book_id
 * or author_info to the model's properties. fromJson walks the object once and matches each key
 * against options by index. It decodes the value with the delegate adapter for its type and clears
 * that index's bit in a 32-bit presence mask. When every key appeared it calls the BookModel
 * constructor directly; otherwise it passes the mask to Kotlin's synthetic default-argument
 * constructor, which is looked up by reflection once and cached. toJson writes all 32 keys in the
 * same order as options.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

/**
 * Built from a Moshi instance that resolves the delegate adapters once, when the adapter is
 * constructed; after that, the only state that changes is the cached constructor.
 */
class BookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookModel>() {

    /**
     * Key names in the order that fixes their indices: selectName returns position i, the when in
     * fromJson branches on i, and branch i clears bit i of the mask. Adding, removing or
     * reordering a key must be mirrored in all three places and in the constructor argument order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "section_id", "user_id", "book_name", "author_name", "book_label", "book_intro",
        "book_short_intro", "book_tags", "book_update", "book_chapters", "last_chapter_id",
        "last_chapter_title", "book_words", "book_status", "class_name", "subclass_name",
        "whole_subscribe", "vote_number", "read_num", "badge_text", "evaluation", "book_cover",
        "book_score", "book_addon_icon", "book_create_time", "copyright", "isOriginal",
        "age_class", "author_info", "total_pv", "vip_book_label"
    )

    /**
     * Delegate adapters, one per value type and shared by every property of that type, so
     * intAdapter serves book_id as well as vip_book_label; the last argument is a single property
     * name that Moshi uses in error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "name")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet<Annotation>(), "updateTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "wholeSubscribe")
    /**
     * Nullable delegates: book_cover and author_info are the only keys whose JSON null is kept
     * rather than rejected with unexpectedNull.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet<Annotation>(), "cover")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet<Annotation>(), "score")
    private val nullableAuthorModelAdapter: JsonAdapter<AuthorModel?> = moshi.adapter(AuthorModel::class.java, emptySet<Annotation>(), "author")

    /**
     * Reflected default-argument constructor, filled in on the first read that lacks a key and
     * reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookModel)"

    /**
     * Expects the reader to be positioned at a JSON object. A null for any property except cover
     * or author throws the JsonDataException built by Util.unexpectedNull, naming both the
     * property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): BookModel {
        reader.beginObject()
        // Locals start at placeholder values (0, 0L, false, 0f, null). A placeholder reaches
        // BookModel only through the synthetic constructor, whose mask bit for that argument makes
        // it use the default instead.
        var id = 0
        var sectionId = 0
        var userId = 0
        var name: String? = null
        var authorName: String? = null
        var label: String? = null
        var intro: String? = null
        var shortIntro: String? = null
        var tags: String? = null
        var updateTime: Long = 0L
        var chapterCount = 0
        var lastChapterId = 0
        var lastChapterTitle: String? = null
        var wordCount = 0
        var status = 0
        var className: String? = null
        var subclassName: String? = null
        var wholeSubscribe = false
        var voteNumber = 0
        var readNumber = 0
        var badgeText: String? = null
        var evaluation: String? = null
        var cover: ImageModel? = null
        var score = 0f
        var bookTag: String? = null
        var createTime: Long = 0L
        var copyright: String? = null
        var isOriginal = 0
        var ageClass: String? = null
        var author: AuthorModel? = null
        var totalPv: String? = null
        var vipBookLabel = 0
        // Each cleared bit marks a property read from the JSON
        var mask = -1

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and clearing
        // its already cleared bit changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index i clears bit i: 0xfffffffe is all ones except bit 0, so reading book_id
                // moves mask from -1 to 0xfffffffe, which is -2.
                0 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "book_id", reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader); mask = mask and 0xfffffff7.toInt() }
                4 -> { authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader); mask = mask and 0xffffffef.toInt() }
                5 -> { label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "book_label", reader); mask = mask and 0xffffffdf.toInt() }
                6 -> { intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader); mask = mask and 0xffffffbf.toInt() }
                7 -> { shortIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortIntro", "book_short_intro", reader); mask = mask and 0xffffff7f.toInt() }
                8 -> { tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "book_tags", reader); mask = mask and 0xfffffeff.toInt() }
                9 -> { updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime", "book_update", reader); mask = mask and 0xfffffdff.toInt() }
                10 -> { chapterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterCount", "book_chapters", reader); mask = mask and 0xfffffbff.toInt() }
                11 -> { lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader); mask = mask and 0xfffff7ff.toInt() }
                12 -> { lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader); mask = mask and 0xffffefff.toInt() }
                13 -> { wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount", "book_words", reader); mask = mask and 0xffffdfff.toInt() }
                14 -> { status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "book_status", reader); mask = mask and 0xffffbfff.toInt() }
                15 -> { className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("className", "class_name", reader); mask = mask and 0xffff7fff.toInt() }
                16 -> { subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader); mask = mask and 0xfffeffff.toInt() }
                17 -> { wholeSubscribe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader); mask = mask and 0xfffdffff.toInt() }
                18 -> { voteNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteNumber", "vote_number", reader); mask = mask and 0xfffbffff.toInt() }
                19 -> { readNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readNumber", "read_num", reader); mask = mask and 0xfff7ffff.toInt() }
                20 -> { badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader); mask = mask and 0xffefffff.toInt() }
                21 -> { evaluation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluation", "evaluation", reader); mask = mask and 0xffdfffff.toInt() }
                // A JSON null for book_cover is stored and still clears bit 22, so it overrides
                // whatever default the constructor has for cover.
                22 -> { cover = nullableImageModelAdapter.fromJson(reader); mask = mask and 0xffbfffff.toInt() }
                23 -> { score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "book_score", reader); mask = mask and 0xff7fffff.toInt() }
                24 -> { bookTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookTag", "book_addon_icon", reader); mask = mask and 0xfeffffff.toInt() }
                25 -> { createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "book_create_time", reader); mask = mask and 0xfdffffff.toInt() }
                26 -> { copyright = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("copyright", "copyright", reader); mask = mask and 0xfbffffff.toInt() }
                27 -> { isOriginal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOriginal", "isOriginal", reader); mask = mask and 0xf7ffffff.toInt() }
                28 -> { ageClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ageClass", "age_class", reader); mask = mask and 0xefffffff.toInt() }
                // As with cover, a null author is kept and its bit is cleared, so an explicit null
                // is not replaced by a default.
                29 -> { author = nullableAuthorModelAdapter.fromJson(reader); mask = mask and 0xdfffffff.toInt() }
                30 -> { totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv", "total_pv", reader); mask = mask and 0xbfffffff.toInt() }
                // Index 31 clears the sign bit. With 32 keys the mask uses every bit of one Int,
                // so mask reaches 0 exactly when all keys were read.
                31 -> { vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader); mask = mask and 0x7fffffff.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace so the reader stands after this object when control returns
        // to whatever adapter called this one.
        reader.endObject()

        // Fast path with no reflection. A mask of 0 means every string local was assigned a
        // non-null value, because each string branch throws on null, so the as String casts cannot
        // fail.
        if (mask == 0) {
            return BookModel(
                id, sectionId, userId, name as String, authorName as String, label as String, intro as String, shortIntro as String, tags as String,
                updateTime, chapterCount, lastChapterId, lastChapterTitle as String, wordCount, status,
                className as String, subclassName as String, wholeSubscribe, voteNumber, readNumber, badgeText as String, evaluation as String, cover,
                score, bookTag as String, createTime, copyright as String, isOriginal, ageClass as String, author, totalPv as String, vipBookLabel
            )
        }

        // Reached whenever a key is missing. For example, JSON holding only book_id and book_name
        // leaves mask 0xfffffff6: bits 0 and 3 are cleared and the other 30 are set.
        var ctor = constructorRef
        if (ctor == null) {
            // Kotlin's default-argument constructor takes the 32 properties in declaration order,
            // then the Int mask whose set bits mark arguments to default, then a marker parameter.
            // The type list must match BookModel exactly, or the lookup throws
            // NoSuchMethodException.
            ctor = BookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, ImageModel::class.java, Float::class.javaPrimitiveType, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                AuthorModel::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // Concurrent first calls may each look up the constructor, and each stores an
            // equivalent one; @Volatile makes the stored reference visible to other threads.
            constructorRef = ctor
        }
        // Arguments whose mask bit is set are placeholders that the constructor replaces with
        // defaults. The trailing null fills the marker parameter, and the primitives are boxed for
        // newInstance.
        return ctor.newInstance(
            id, sectionId, userId, name, authorName, label, intro, shortIntro, tags,
            updateTime, chapterCount, lastChapterId, lastChapterTitle, wordCount, status,
            className, subclassName, wholeSubscribe, voteNumber, readNumber, badgeText,
            evaluation, cover, score, bookTag, createTime, copyright, isOriginal,
            ageClass, author, totalPv, vipBookLabel, mask, null
        )
    }

    /**
     * Key names here must match options exactly; a mismatched name would make the written JSON
     * read back through fromJson with that property defaulted.
     */
    override fun toJson(writer: JsonWriter, value: BookModel?) {
        // Throws before anything is written, so a null value leaves the writer untouched.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
        longAdapter.toJson(writer, value.updateTime)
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
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookTag)
        writer.name("book_create_time")
        longAdapter.toJson(writer, value.createTime)
        writer.name("copyright")
        stringAdapter.toJson(writer, value.copyright)
        writer.name("isOriginal")
        intAdapter.toJson(writer, value.isOriginal)
        writer.name("age_class")
        stringAdapter.toJson(writer, value.ageClass)
        writer.name("author_info")
        nullableAuthorModelAdapter.toJson(writer, value.author)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.name("vip_book_label")
        // vip_book_label is written last, matching its index 31 in options.
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.endObject()
    }
}
