/*
 * Reads and writes UpdateBookListModel as a JSON object with a title string and a list of
 * BookModel. fromJson collects both keys in any order and tracks which arrived in a bit mask. It
 * then uses the plain constructor when both arrived, or the cached default-filling constructor
 * otherwise. toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class UpdateBookListModelJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<UpdateBookListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * Decoding of each element is left to whatever adapter this Moshi instance supplies for
     * BookModel.
     */
    private val listOfBookModelAdapter =
        moshi.adapter<List<BookModel>>(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<UpdateBookListModel>? = null

    override fun toString(): String =
        buildString(46) { append("GeneratedJsonAdapter(").append("UpdateBookListModel").append(')') }

    override fun fromJson(reader: JsonReader): UpdateBookListModel {
        var _title: String? = null
        var _list: List<BookModel>? = null
        // A cleared bit marks a field read from JSON; set bits take the constructor's default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    // An explicit JSON null list throws; only an absent key yields the empty
                    // default.
                    _list = listOfBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4. If only list is present the mask is -3, bit 0 stays
        // set, and title defaults to an empty string.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return UpdateBookListModel(
                title = _title as String,
                list = _list as List<BookModel>
            )
        }
        // Looked up once and cached in the volatile field. The extra int and marker parameters
        // belong to Kotlin's default-argument constructor, which reads the mask to decide which
        // defaults to apply.
        val localConstructor = this.constructorRef
            ?: UpdateBookListModel::class.java.getDeclaredConstructor(
                String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(_title, _list, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UpdateBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        listOfBookModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
