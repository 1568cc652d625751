/*
 * Handles ReadingPrefersModel as a JSON object with a "list" array of PreferModel items, decoding
 * them through a parameterised list adapter. fromJson tracks in bit 0 of a mask whether "list" is
 * present. If it is present, fromJson calls the constructor directly. If it is absent, the
 * reflective default-argument constructor fills in emptyList(). toJson writes the list back under
 * the same key.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPrefersModel>() {

    private val options = JsonReader.Options.of("list")

    /**
     * The List<PreferModel> type is built at runtime because generic type arguments are erased.
     */
    private val listOfPreferModelAdapter: JsonAdapter<List<PreferModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PreferModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<ReadingPrefersModel>? = null

    override fun fromJson(reader: JsonReader): ReadingPrefersModel {
        reader.beginObject()
        var constructorMask = -1
        var list: List<PreferModel>? = null

        // Keys other than "list" are skipped along with their values; if "list" appears twice, the
        // later array wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfPreferModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    constructorMask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        if (constructorMask == 0xfffffffe.toInt()) {
            // The cast holds because the mask reaches 0xfffffffe only after a non-null list was
            // assigned.
            @Suppress("UNCHECKED_CAST")
            return ReadingPrefersModel(list as List<PreferModel>)
        } else {
            val localConstructor: Constructor<ReadingPrefersModel> =
                constructorRef ?: ReadingPrefersModel::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // For {}, list is null and the mask is -1, so the constructor ignores the null and
            // uses its default.
            return localConstructor.newInstance(list, constructorMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingPrefersModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfPreferModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(ReadingPrefersModel)")
        }
    }
}
