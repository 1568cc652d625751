/*
 * Maps SameAuthorBooksModel to and from a JSON object whose author, books, books_total and
 * app_link keys go through Moshi adapters for AuthorModel, a BookModel list, Int and String.
 * fromJson gathers the values and a presence mask and requires author on every path. It then picks
 * either the direct constructor or a cached constructor that fills in defaults. toJson writes
 * every key in declaration order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SameAuthorBooksModelJsonAdapter(moshi: Moshi) : JsonAdapter<SameAuthorBooksModel>() {

    private val options = JsonReader.Options.of("author", "books", "books_total", "app_link")

    private val authorModelAdapter: JsonAdapter<AuthorModel> = moshi.adapter(
        AuthorModel::class.java, emptySet(), "author"
    )

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookModel::class.java),
        emptySet(), "books"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "total"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "link"
    )

    /**
     * Filled on the first call that lacks an optional key and reused after that; volatile makes
     * the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SameAuthorBooksModel>? = null

    override fun fromJson(reader: JsonReader): SameAuthorBooksModel {
        var author: AuthorModel? = null
        var books: List<BookModel>? = null
        var total = 0
        var link: String? = null
        // Bit 1 belongs to author, which has no default, so it is never cleared; bits 2, 4 and 8
        // track books, books_total and app_link.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The mask does not change here, because author's presence is checked by the
                    // null test after the loop.
                    author = authorModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author", "author", reader)
                }
                1 -> {
                    books = listOfBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("books", "books", reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "books_total", reader)
                    _mask = _mask and 4.inv()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("link", "app_link", reader)
                    _mask = _mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 2, 4 and 8 cleared, meaning every optional key arrived. A payload
        // with only author and books gives -3 and takes the reflective path.
        val result = if (_mask == -15) {
            SameAuthorBooksModel(
                author ?: throw Util.missingProperty("author", "author", reader),
                books as List<BookModel>, total, link as String
            )
        } else {
            // Some properties were absent: let the synthetic constructor fill in their defaults.
            val localConstructor: Constructor<SameAuthorBooksModel> = constructorRef
                ?: SameAuthorBooksModel::class.java.getDeclaredConstructor(
                    AuthorModel::class.java, List::class.java, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Bit 1 is still set in the mask, and the constructor ignores it because the author
            // parameter has no default.
            localConstructor.newInstance(
                author ?: throw Util.missingProperty("author", "author", reader),
                books, total, link, _mask, null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: SameAuthorBooksModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(SameAuthorBooksModel)"
    }
}
