/*
 * Converts between SearchBookModel and JSON book objects with fifteen known keys, sharing one
 * adapter per value type: Int, String, nullable ImageModel and Float. fromJson reads keys in any
 * order, skips unknown keys and records each key it reads in a 15-bit mask. It rejects JSON null
 * for every field except book_cover. When all fifteen keys were read, it calls the constructor
 * directly. Otherwise it calls Kotlin's defaults constructor by reflection and caches the lookup,
 * so missing fields receive SearchBookModel's defaults. toJson writes all fifteen keys in a fixed
 * order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

public class SearchBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchBookModel>() {
    /**
     * selectName returns each key's position in this list, and the when branches 0 to 14 and the
     * mask bits 2^0 to 2^14 follow that position. Inserting a key shifts every later branch and
     * bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id",
            "section_id", "book_name", "author_name", "book_label", "book_intro", "book_words",
            "book_status", "book_tags", "book_addon_icon", "class_name", "subclass_name",
            "book_cover", "book_score", "total_pv")

    /**
     * Shared by the four Int fields: book_id, section_id, book_words and book_status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "id")

    /**
     * Shared by the nine String fields, each of which rejects a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "name")

    /**
     * This is the only adapter whose null result is accepted, because book_cover may be null both
     * in the JSON and in the model.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter(ImageModel::class.java, setOf(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, setOf(),
            "bookScore")

    /**
     * Caches the reflective defaults constructor. Volatile makes it visible to other threads, and
     * concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchBookModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SearchBookModel)"

    override fun fromJson(reader: JsonReader): SearchBookModel {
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
        var bookScore: Float? = 0f
        var totalPv: String? = null
        // Each key read clears one bit: book_id clears 1, section_id clears 2, and so on up to
        // total_pv, which clears 16384 (2^14). Any bit still set after the loop tells the defaults
        // constructor to use SearchBookModel's default for that property.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Every non-null field follows this pattern: a JSON null throws through
                    // Util.unexpectedNull, naming the local name and the JSON key, before the mask
                    // bit is cleared.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "book_id", reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sectionId", "section_id", reader)

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "book_name", reader)

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    authorName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("authorName", "author_name", reader)

                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("label", "book_label", reader)

                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    intro = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("intro", "book_intro", reader)

                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    wordCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wordCount", "book_words", reader)

                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    status = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "book_status", reader)

                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tags", "book_tags", reader)

                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    // book_addon_icon is read into the local bookTag, which is then passed to the
                    // model as bookAddonIcon.
                    bookTag = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)

                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    className = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("className", "class_name", reader)

                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    subclassName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subclassName", "subclass_name", reader)

                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    // There is no null check here. An explicit null is stored and still clears bit
                    // 4096, so the constructor receives null instead of a default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    bookScore = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bookScore", "book_score", reader)

                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    totalPv = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalPv", "total_pv", reader)

                    mask0 = mask0 and 16384.inv()
                }
                -1 -> {
                    // An unknown key is skipped together with its entire value, including any
                    // nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with its fifteen low bits cleared. For example, a response with only
        // book_id and book_name gives -1 & ~1 & ~4 = -6, which takes the reflective path and
        // defaults every other field.
        if (mask0 == -32768) {
          return SearchBookModel(
              bookId = id!!,
              sectionId = sectionId!!,
              bookName = name!!,
              authorName = authorName!!,
              bookLabel = label!!,
              bookIntro = intro!!,
              wordCount = wordCount!!,
              bookStatus = status!!,
              bookTags = tags!!,
              bookAddonIcon = bookTag!!,
              className = className!!,
              subclassName = subclassName!!,
              bookCover = cover,
              bookScore = bookScore!!,
              totalPv = totalPv!!
          )
        } else {
          val localConstructor: Constructor<SearchBookModel>? = constructorRef
          // The type list mirrors SearchBookModel's fifteen constructor parameters in order,
          // followed by the Int mask and DefaultConstructorMarker. If a model property is
          // reordered, added or retyped, this list and the argument list below must change to
          // match, or the lookup throws NoSuchMethodException on the first incomplete object.
          val constructor = localConstructor ?: SearchBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, ImageModel::class.java, Float::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
              // Any argument whose mask bit is still set is ignored in favour of the model's
              // default, and the final null fills the marker parameter.
              return constructor.newInstance(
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
              mask0,
              null
          )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchBookModel?) {
        // A null model is refused with NullPointerException. Wrap the adapter with nullSafe() to
        // write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("book_label")
        stringAdapter.toJson(writer, value.bookLabel)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.bookIntro)
        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("book_status")
        intAdapter.toJson(writer, value.bookStatus)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.bookTags)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookAddonIcon)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_cover")
        // bookCover may be null here, while every other field is non-null by type.
        nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.bookScore)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.endObject()
    }
}
