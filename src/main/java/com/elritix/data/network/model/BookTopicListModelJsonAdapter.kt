/*
 * Converts BookTopicListModel to and from JSON with Moshi, reading topic_info as a nullable
 * BookTopicModel and book_list as a list of TopicBookModel. fromJson marks each key it sees in a
 * bitmask. When both keys appeared, it calls the primary constructor. Otherwise it calls the
 * cached synthetic defaults constructor, so an absent key takes the data class default: null for
 * the topic and an empty list for the books.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookTopicListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookTopicListModel>() {

    override fun toString(): String = "GeneratedJsonAdapter(${"BookTopicListModel"})"

    /**
     * Index 0 is topic_info and index 1 is book_list, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topic_info", "book_list")

    private val nullableBookTopicModelAdapter: JsonAdapter<BookTopicModel?> =
        moshi.adapter(BookTopicModel::class.java, emptySet(), "bookSelection")

    private val listOfTopicBookModelAdapter: JsonAdapter<List<TopicBookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TopicBookModel::class.java),
        emptySet(),
        "bookList"
    )


    @Volatile
    private var constructorRef: Constructor<BookTopicListModel>? = null

    override fun fromJson(reader: JsonReader): BookTopicListModel {
        var bookSelection: BookTopicModel? = null
        var bookList: List<TopicBookModel>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike book_list, an explicit null here is stored as is, since the property
                    // is nullable.
                    bookSelection = nullableBookTopicModelAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    // An explicit null book_list throws; only a missing key yields the empty-list
                    // default.
                    bookList = listOfTopicBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookList", "book_list", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, i.e. both keys read. With only book_list
        // present the mask is 0xfffffffd, bit 0 is still set, and the defaults constructor
        // supplies null for bookSelection.
        if (mask == 0xfffffffc.toInt()) {
            return BookTopicListModel(
                bookSelection,
                bookList!!
            )
        } else {
            // The parameters are the two properties, the mask as an Int and the marker type; the
            // cached reference means the reflective lookup runs once per adapter in the usual
            // case.
            val localConstructor = constructorRef ?: BookTopicListModel::class.java.getDeclaredConstructor(
                BookTopicModel::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                bookSelection,
                bookList,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookTopicListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written in options order, so the output read back through fromJson
        // clears both mask bits.
        writer.beginObject()
        writer.name("topic_info")
        nullableBookTopicModelAdapter.toJson(writer, value_.bookSelection)
        writer.name("book_list")
        listOfTopicBookModelAdapter.toJson(writer, value_.bookList)
        writer.endObject()
    }

}
