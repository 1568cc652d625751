/*
 * Converts between a book's JSON object and SearchBookModel with Moshi, mapping snake_case keys
 * such as "book_id" onto the model's constructor parameters. fromJson matches each key to its
 * index in options, reads the value through one of four delegate adapters, and clears that index's
 * bit in a mask. When every key was seen, the mask selects the plain constructor; otherwise it
 * selects the reflective defaults constructor, cached in constructorRef. toJson writes all sixteen
 * keys in options order. The delegates are fetched once from the given Moshi at construction, so
 * one instance serves any number of reads and writes.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class SearchBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchBookModel>() {

    @Volatile
    private var constructorRef: Constructor<SearchBookModel>? = null

    /**
     * The index of each name here is what selectName returns and what the when branches and mask
     * bits in fromJson depend on. Reordering or inserting names means renumbering those branches
     * and bits too.
     */
    private val options = JsonReader.Options.of(
        "book_id",
        "section_id",
        "book_name",
        "author_name",
        "book_label",
        "book_intro",
        "book_words",
        "book_status",
        "book_tags",
        "book_addon_icon",
        "class_name",
        "subclass_name",
        "book_cover",
        "book_score",
        "total_pv",
        "vip_book_label"
    )

    /**
     * One adapter serves every Int property. The third argument only labels the property in
     * Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    /**
     * Shared by all String properties. A JSON null yields null here, and the ?: throw after each
     * read turns that into a JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * This is the only delegate whose null result is kept, so book_cover may be JSON null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * Used only for book_score.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "bookScore"
    )

    /**
     * Keys may arrive in any order, and unknown keys are skipped. If a key repeats, the later
     * value overwrites the earlier one, and clearing its bit again changes nothing. A missing key
     * is not an error; its parameter takes the model's declared default through the reflective
     * path.
     */
    override fun fromJson(reader: JsonReader): SearchBookModel {
        // Each bit cleared marks a property read from the JSON.
        var mask = -1
        // Primitive-typed locals start at 0 rather than null because newInstance unboxes them into
        // primitive parameters, where a null would fail. While a parameter's bit stays set, the
        // defaults constructor ignores this placeholder and uses the declared default.
        var id: Int? = 0
        var sectionId: Int? = 0
        var name: String? = null
        var authorName: String? = null
        var label: String? = null
        var intro: String? = null
        var wordCount: Int? = 0
        var status: Int? = 0
        var tags: String? = null
        var bookTag: String? = null
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var bookScore: Float? = 0.0f
        var totalPv: String? = null
        var vipBookLabel: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well, or the next selectName would land on a
                    // value instead of a name.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "book_id",
                        reader
                    )
                    // Bit n stands for constructor parameter n, in options order. book_id clears
                    // 0x1 and vip_book_label clears 0x8000.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sectionId",
                            "section_id",
                            reader
                        )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "name",
                            "book_name",
                            reader
                        )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    authorName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "authorName",
                            "author_name",
                            reader
                        )
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "label",
                            "book_label",
                            reader
                        )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    intro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "intro",
                            "book_intro",
                            reader
                        )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    wordCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "wordCount",
                            "book_words",
                            reader
                        )
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "status",
                            "book_status",
                            reader
                        )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tags",
                            "book_tags",
                            reader
                        )
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    bookTag = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "bookTag",
                            "book_addon_icon",
                            reader
                        )
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "className",
                            "class_name",
                            reader
                        )
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    subclassName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "subclassName",
                            "subclass_name",
                            reader
                        )
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    // No null check here. A JSON null still clears bit 12, so an explicit null
                    // replaces the default rather than falling back to it.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    bookScore = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "bookScore",
                            "book_score",
                            reader
                        )
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    totalPv = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalPv",
                            "total_pv",
                            reader
                        )
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    vipBookLabel = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "vipBookLabel",
                            "vip_book_label",
                            reader
                        )
                    mask = mask and 0x8000.inv()
                }
            }
        }
        reader.endObject()
        // -1 is 0xFFFFFFFF, and clearing bits 0x1 through 0x8000 leaves 0xFFFF0000. Only then has
        // every local been read, so the !! and casts below cannot fail. For example, if only
        // book_cover is absent, the mask is 0xFFFF1000 and the reflective path runs.
        return if (mask == 0xffff0000.toInt()) {
            // All parameters specified.
            SearchBookModel(
                bookId = id!!,
                sectionId = sectionId!!,
                name = name as String,
                authorName = authorName as String,
                label = label as String,
                intro = intro as String,
                bookWords = wordCount!!,
                bookStatus = status!!,
                tags = tags as String,
                bookTag = bookTag as String,
                className = className as String,
                subclassName = subclassName as String,
                bookCover = cover,
                bookScore = bookScore!!,
                totalPv = totalPv as String,
                vipBookLabel = vipBookLabel!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val constructor = this.constructorRef
                ?: SearchBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ImageModel::class.java,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // The cache spares later objects that lack keys from repeating the
                    // getDeclaredConstructor lookup. That lookup asks for the sixteen property
                    // types, then an Int mask and the marker type.
                    this.constructorRef = it
                }
            // After the sixteen values come the mask, whose set bits mark parameters that take
            // their declared defaults, and null for the marker parameter.
            val instance: SearchBookModel = constructor.newInstance(
                id,
                sectionId,
                name,
                authorName,
                label,
                intro,
                wordCount,
                status,
                tags,
                bookTag,
                className,
                subclassName,
                cover,
                bookScore,
                totalPv,
                vipBookLabel,
                mask,
                null
            )
            instance
        }
    }

    /**
     * Writes every property, with no check for defaults. A null bookCover is handed to
     * nullableImageModelAdapter to write.
     */
    override fun toJson(writer: JsonWriter, value: SearchBookModel?) {
        if (value == null) {
            // A null top-level value is refused here. Callers that need JSON null must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("book_label")
        stringAdapter.toJson(writer, value.label)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("book_words")
        intAdapter.toJson(writer, value.bookWords)
        writer.name("book_status")
        intAdapter.toJson(writer, value.bookStatus)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookTag)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.bookScore)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.endObject()
    }

    override fun toString(): String {
        // The argument is only the builder's starting capacity. The text names the model so Moshi
        // messages show which adapter is in use.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("SearchBookModel").append(')')
        }
    }
}
