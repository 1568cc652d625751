/*
 * Converts SearchHotBookModel to and from a JSON object with the keys "pos_id", "title" and
 * "books". fromJson matches each key, reads its value through the int, string or list adapter and
 * throws on an explicit null. It also clears one bit of a mask for each field it reads. That mask
 * then decides between a direct constructor call and a cached reflective constructor that takes
 * the mask. toJson writes the three keys in a fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHotBookModel>() {

    /**
     * The position of each name here is the index selectName returns, so branches 0, 1 and 2 below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pos_id", "title", "books")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "posId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfSearchBookModelAdapter: JsonAdapter<List<SearchBookModel>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, SearchBookModel::class.java),
                    emptySet(),
                    "books"
            )

    @Volatile
    private var constructorRef: Constructor<SearchHotBookModel>? = null

    override fun fromJson(reader: JsonReader): SearchHotBookModel {
        // Starts at 0 rather than null so a primitive int can go to the reflective constructor
        // when "pos_id" is absent; bit 0 of the mask stays set then.
        var posId: Int? = 0
        var title: String? = null
        var books: List<SearchBookModel>? = null
        // Bit i is cleared once field i has been read; -1 means no field has been seen yet.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its whole value are skipped, so extra fields in the
                    // response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    posId = intAdapter.fromJson(reader)
                    if (posId == null) {
                        throw Util.unexpectedNull("posId", "pos_id", reader)
                    }
                    // Example: reading only "title" and "books" gives -1 and ~2 = -3, then -3 and
                    // ~4 = -7, so the reflective branch below is taken.
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    books = listOfSearchBookModelAdapter.fromJson(reader)
                    if (books == null) {
                        throw Util.unexpectedNull("books", "books", reader)
                    }
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared, so every field appeared; a repeated key clears
        // the same bit again and keeps its last value.
        return if (mask == -8) {
            // all parameters were read, so the constructor is called directly
            SearchHotBookModel(
                    posId = posId!!,
                    title = title as String,
                    books = books as List<SearchBookModel>
            )
        } else {
            //lazily initialize the constructor
            val localConstructor = constructorRef
                    ?: SearchHotBookModel::class.java.getDeclaredConstructor(
                            java.lang.Integer.TYPE,
                            String::class.java,
                            List::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // The mask tells the constructor which parameters were not read so the model's
            // declared defaults apply to them; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    posId,
                    title,
                    books,
                    mask,
                    null
            )

        }
    }

    override fun toJson(writer: JsonWriter, value: SearchHotBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("books")
        listOfSearchBookModelAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchHotBookModel)"
    }
}
