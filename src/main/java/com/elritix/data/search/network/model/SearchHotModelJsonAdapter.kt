/*
 * Converts SearchHotModel to and from a JSON object with the single key "words". fromJson reads
 * that key as a list of strings, throws on an explicit null and records in a one-bit mask whether
 * the key appeared. If it did, the model is built directly. If not, a cached constructor receives
 * the mask, so the declared empty-list default applies. Unknown keys are skipped, and toJson
 * always writes "words".
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHotModel>() {

    /**
     * Index 0 is "words", the only branch besides -1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("words")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(),
                    "words"
            )

    @Volatile
    private var constructorRef: Constructor<SearchHotModel>? = null

    override fun fromJson(reader: JsonReader): SearchHotModel {
        var words: List<String>? = null
        // Clearing bit 0 turns -1 into -2, the value checked after the loop.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    words = listOfStringAdapter.fromJson(reader)
                    if (words == null) {
                        throw Util.unexpectedNull("words", "words", reader)
                    }
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // An object such as {} leaves the mask at -1, so the reflective branch runs and words ends
        // up as the empty list.
        return if (mask == -2) {
            // all parameters were read, so the constructor is called directly
            SearchHotModel(
                    words = words as List<String>
            )
        } else {
            //lazily initialize the constructor
            val localConstructor = constructorRef
                    ?: SearchHotModel::class.java.getDeclaredConstructor(
                            List::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Bit 0 still set in the mask makes the constructor use the default; the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                    words,
                    mask,
                    null
            )

        }
    }

    override fun toJson(writer: JsonWriter, value: SearchHotModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("words")
        listOfStringAdapter.toJson(writer, value.words)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchHotModel)"
    }
}
