/*
 * Reads and writes SameAuthorBooksModel as a JSON object with the keys author, books, books_total
 * and app_link. As fromJson reads books, total and link, it clears mask bits 0x2, 0x4 and 0x8.
 * Author has no bit because it has no default and must always appear. Once the object closes, a
 * mask with all three bits cleared takes the direct constructor. Any other mask goes through a
 * cached reflective constructor that fills each unread parameter with its default. toJson writes
 * all four keys in a fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SameAuthorBooksModelJsonAdapter(moshi: Moshi) : JsonAdapter<SameAuthorBooksModel>() {

    /**
     * The index order must match the when branches in fromJson: 0 is author, 1 is books, 2 is
     * books_total and 3 is app_link.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("author", "books", "books_total", "app_link")

    private val authorModelAdapter: JsonAdapter<AuthorModel> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookModel::class.java),
        emptySet(),
        "books"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "total")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<SameAuthorBooksModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SameAuthorBooksModel)"

    override fun fromJson(reader: JsonReader): SameAuthorBooksModel {
        // total starts at 0, not null. On the direct path it has always been read. If it was not
        // read, bit 0x4 stays set and the default replaces the value passed.
        var total: Int? = 0
        // Each cleared bit marks a parameter read from JSON; the rest take their defaults.
        var mask0 = -1
        reader.beginObject()
        var author: AuthorModel? = null
        var books: List<BookModel>? = null
        var link: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> author = authorModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                1 -> {
                    books = listOfBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "books_total", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("link", "app_link", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has bits 1 to 3 cleared, meaning books, total and link were all read. For
        // example, JSON with only author and books gives mask0 = 0xfffffffd, so the else branch
        // runs, total becomes 0 and link becomes an empty string.
        if (mask0 == 0xfffffff1.toInt()) {
            return SameAuthorBooksModel(
                author = author ?: throw Util.missingProperty("author", "author", reader),
                books = books as List<BookModel>,
                total = total!!,
                link = link as String
            )
        } else {
            val localConstructor = constructorRef
                ?: SameAuthorBooksModel::class.java.getDeclaredConstructor(
                    AuthorModel::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // author is checked here too, so a missing author throws missingProperty on both
            // paths. The final null fills the marker parameter.
            return localConstructor.newInstance(
                author ?: throw Util.missingProperty("author", "author", reader),
                books,
                total,
                link,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SameAuthorBooksModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("author")
        authorModelAdapter.toJson(writer, value.author)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("books_total")
        intAdapter.toJson(writer, value.total)
        writer.name("app_link")
        stringAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
