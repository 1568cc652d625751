/*
 * Converts a PreferenceModel to and from a JSON object with one "list" key, passing the array to a
 * Moshi list adapter for BookLabelModel. fromJson scans the object's keys and records in a bit
 * mask whether "list" was seen. If it was, fromJson calls the constructor directly. If the key was
 * absent, it calls Kotlin's synthetic default-argument constructor through reflection, so the
 * declared default applies. toJson always writes the single key.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferenceModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceModel>() {

    /**
     * selectName returns 0 for "list" and -1 for any name not in this set.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfBookLabelModelAdapter: JsonAdapter<List<BookLabelModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookLabelModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<PreferenceModel>? = null

    override fun fromJson(reader: JsonReader): PreferenceModel {
        reader.beginObject()
        // Starts at -1 with all bits set; in Kotlin's default-argument constructor a set bit asks
        // for that parameter's default, so clearing bit 0 marks "list" as supplied.
        var constructorMask = -1
        var list: List<BookLabelModel>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its value are consumed so the reader stays on the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "list" throws instead of falling back to the default, and a
                    // repeated "list" key overwrites the earlier value.
                    list = listOfBookLabelModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    constructorMask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        if (constructorMask == 0xfffffffe.toInt()) {
            return PreferenceModel(list as List<BookLabelModel>)
        } else {
            // Reached only when "list" never appeared, e.g. for {}: the mask stays -1, list is
            // passed as null and the constructor substitutes its default. The constructor found
            // here is cached in the volatile field for later calls.
            val localConstructor: Constructor<PreferenceModel> =
                constructorRef ?: PreferenceModel::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(list, constructorMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PreferenceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookLabelModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(PreferenceModel)")
        }
    }
}
